/*
 * Rewrites the String and String[] properties of a wrapped object in place. getReplaceInfo scans
 * the object's declared getters, reads each value through reflection, passes it through
 * StringUtils.replaceHtml2String and hands the result to the matching setter. The same instance is
 * returned, so callers see the changes on the object they passed in.
 */
package tframe.web.mvc.support.utils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.springframework.util.ReflectionUtils;

import tframe.common.util.StringUtils;

public class InfoReplace<E> {
	
	protected E infoObject;
	
	public InfoReplace(E info) {
		this.infoObject = info;
	}
	
	public E getReplaceInfo() {
		Method[] methods = infoObject.getClass().getDeclaredMethods();
		for (int i = 0; i < methods.length; i++) {
			String methodName = methods[i].getName();
			int methodModifier = methods[i].getModifiers();
			String methodReturnType = methods[i].getReturnType().getSimpleName();
			// Only public, non-final, non-native get-methods returning String or String[] pass,
			// and getDeclaredMethods yields only those declared on the object's own class, not
			// inherited ones.
			if(null != methodReturnType && 
					methodName.startsWith("get") &&
					Modifier.isPublic(methodModifier) &&
					!Modifier.isFinal(methodModifier) &&
					(methodReturnType.equals("String") || methodReturnType.equals("String[]")) &&
					!Modifier.isNative(methodModifier)){
				setMethod(methods[i], getMethod(methods[i]), methodReturnType);
			}
		}
		return infoObject;
	}
	
	private Object getMethod(Method method) {
		return  ReflectionUtils.invokeMethod(method, this.infoObject);
	}
	
	private void setMethod(Method method,Object value,String methodReturnType) {
		if(null != value){
			String methodName = method.getName();
			// The getter's suffix is kept, so getTitle maps to setTitle.
			methodName = "set" + methodName.substring(3);
			Class[] paramClass = new Class[1];
			Object[] paramObj = new Object[1];
			// Only String and String[] get past the filter, so anything other than String is an
			// array.
			if(!methodReturnType.equals("String")){
				String[] valueArray = (String[])value;
				for (int j = 0; j < valueArray.length; j++) {
					if(null != valueArray[j] && valueArray[j].length() > 0)
						valueArray[j] = StringUtils.replaceHtml2String(valueArray[j]);
				}
				paramClass[0] = String[].class;
				paramObj[0] = valueArray;
			}else{
				paramClass[0] = String.class;
				paramObj[0] = StringUtils.replaceHtml2String((String)value);
			}
			// The lookup uses the exact parameter type, so a setter taking a different type is not
			// found.
			Method setter = ReflectionUtils.findMethod(this.infoObject.getClass(), methodName, paramClass);
			// A property with no setter is skipped.
			if(null != setter)
				ReflectionUtils.invokeMethod(setter, this.infoObject, paramObj);
		}
	}
}
