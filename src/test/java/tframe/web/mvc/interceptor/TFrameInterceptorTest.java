/*
 * Runs requests through the interceptors that the handlerMapping bean in tframe-servlet.xml
 * attaches, without a real controller. The tests check that a mobile client gets the "mobile/"
 * view prefix, except on excluded URLs and for redirect, download, view-object or missing views.
 * They also check that the request locale is bound to the thread and not to the JVM default.
 */
package tframe.web.mvc.interceptor;

import static org.junit.Assert.*;

import java.util.Locale;

import org.junit.Test;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.support.XmlWebApplicationContext;
import org.springframework.web.servlet.HandlerExecutionChain;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.HandlerMapping;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.RedirectView;

import tframe.web.mobile.MobileMetaSession;

public class TFrameInterceptorTest {

	private static final String IPHONE = "Mozilla/5.0 (iPhone; CPU iPhone OS 16_0 like Mac OS X) Mobile/15E148";
	private static final String DESKTOP = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) Firefox/120.0";

	private HandlerMapping handlerMapping;

	/**
	 * Builds a full web application context from the servlet configuration, so the interceptor
	 * list and exclude rules come from that file.
	 */
	public TFrameInterceptorTest() {
		XmlWebApplicationContext context = new XmlWebApplicationContext();
		context.setServletContext(new MockServletContext());
		context.setConfigLocation("file:src/main/webapp/WEB-INF/tframe-servlet.xml");
		context.refresh();
		handlerMapping = context.getBean("handlerMapping", HandlerMapping.class);
	}

	/** 매핑된 인터셉터들로 요청 하나를 처리하고 뷰 이름을 돌려준다 */
	private String handle(String uri, String userAgent, ModelAndView modelAndView) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", uri);
		request.addHeader("User-Agent", userAgent);
		MockHttpServletResponse response = new MockHttpServletResponse();
		HandlerExecutionChain chain = handlerMapping.getHandler(request);
		// Each interceptor runs preHandle, postHandle and afterCompletion before the next
		// interceptor starts, which differs from DispatcherServlet's order of all preHandles first
		// and the rest in reverse.
		for (HandlerInterceptor interceptor : chain.getInterceptors()) {
			interceptor.preHandle(request, response, chain.getHandler());
			interceptor.postHandle(request, response, chain.getHandler(), modelAndView);
			interceptor.afterCompletion(request, response, chain.getHandler(), null);
		}
		// After afterCompletion the thread-bound user-agent info must be cleared, so no request's
		// data stays on a pooled thread.
		assertNull(MobileMetaSession.getUserAgentInfo());
		return modelAndView == null ? null : modelAndView.getViewName();
	}

	@Test
	public void mobileClientGetsThePrefixedView() throws Exception {
		assertEquals("mobile/index", handle("/index.do", IPHONE, new ModelAndView("index")));
	}

	@Test
	public void excludeListsDesktopAndMissingViewNameKeepTheView() throws Exception {
		// "/file/upload.do" is expected to sit in the exclude list, so even an iPhone keeps the
		// unprefixed view.
		assertEquals("upload", handle("/file/upload.do", IPHONE, new ModelAndView("upload")));
		assertEquals("redirect:/index.do", handle("/index.do", IPHONE, new ModelAndView("redirect:/index.do")));
		assertEquals("downloadView", handle("/index.do", IPHONE, new ModelAndView("downloadView")));
		assertEquals("index", handle("/index.do", DESKTOP, new ModelAndView("index")));
		// A ModelAndView that holds a View object has a null view name, and a null name must stay
		// null.
		assertNull(handle("/index.do", IPHONE, new ModelAndView(new RedirectView("/index.do"))));
		assertNull(handle("/index.do", IPHONE, null));
	}

	@Test
	public void requestLocaleIsKeptForItsThreadAlone() throws Exception {
		Locale before = Locale.getDefault();
		// The other locale is picked to differ from the JVM default; otherwise the default-locale
		// assertion could not fail.
		Locale other = Locale.KOREA.equals(before) ? Locale.FRANCE : Locale.KOREA;
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/index.do");
		request.addPreferredLocale(other);
		HandlerExecutionChain chain = handlerMapping.getHandler(request);
		for (HandlerInterceptor interceptor : chain.getInterceptors()) {
			// Only preHandle runs here, so the thread-bound state is reset by hand below.
			interceptor.preHandle(request, new MockHttpServletResponse(), chain.getHandler());
		}
		assertEquals(before, Locale.getDefault());
		assertEquals(other, LocaleContextHolder.getLocale());
		LocaleContextHolder.resetLocaleContext();
		MobileMetaSession.remove();
	}
}
