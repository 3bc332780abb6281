/*
 * An application exception with a fixed error code and no message arguments, raised for
 * unsupported service types.
 */
package tframe.web.mobile.exception;

import tframe.common.exception.TFrameAbstractException;

public class NoSupportedServiceTypeException extends TFrameAbstractException{

	private static final long serialVersionUID = 1L;
	public Object[] getErrorMessageElement(){ return null; }
	public String getErrorCode(){ return "TFRAME_9999998"; }
}
