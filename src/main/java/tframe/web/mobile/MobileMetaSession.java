/*
 * Keeps one UserAgentInfo per thread, so later code on the same thread can read it; remove()
 * clears it so a reused thread starts empty.
 */
package tframe.web.mobile;

import tframe.web.mobile.info.UserAgentInfo;

public class MobileMetaSession {
	private static ThreadLocal<UserAgentInfo> session = new ThreadLocal<UserAgentInfo>();
	
	public static UserAgentInfo getUserAgentInfo(){
		return session.get();
	}
	
	public static void setMobileMetaSession(UserAgentInfo userAgentInfo){
		session.set(userAgentInfo);
	}

	public static void remove(){
		session.remove();
	}
}
