/*
 * Stores, reads and removes HTTP session attributes through one shared instance.
 */
package tframe.web.session;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 요청의 HTTP 세션에 값을 저장, 조회, 삭제한다.
 */
public class SessionHandler<T> {

	private static final SessionHandler<?> INSTANCE = new SessionHandler<Object>();

	@SuppressWarnings("unchecked")
	public static <T> SessionHandler<T> getInstance() {
		// Generic types are erased at runtime, so the single instance serves every T; the cast
		// only changes the compile-time type.
		return (SessionHandler<T>) INSTANCE;
	}

	public void setSessionInfo(HttpServletRequest request, String key, T value) {
		// getSession() creates a session if the request has none, so a write always has a session
		// to land in.
		request.getSession().setAttribute(key, value);
	}

	@SuppressWarnings("unchecked")
	public T getSessionInfo(HttpServletRequest request, String key) {
		// getSession(false) never creates a session, so a read on a request without one returns
		// null.
		HttpSession session = request.getSession(false);
		return session == null ? null : (T) session.getAttribute(key);
	}

	public void removeSessionInfo(HttpServletRequest request, String key) {
		HttpSession session = request.getSession(false);
		if (session != null) {
			session.removeAttribute(key);
		}
	}
}
