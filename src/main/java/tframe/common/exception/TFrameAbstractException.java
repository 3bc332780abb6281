package tframe.common.exception;

/**
 * tframe 예외의 상위 클래스
 * 하위 클래스가 에러 코드와 메시지 인자를 정한다.
 */
public abstract class TFrameAbstractException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public abstract String getErrorCode();

	public abstract Object[] getErrorMessageElement();
}
