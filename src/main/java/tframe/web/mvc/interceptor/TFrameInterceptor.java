/*
 * Runs around every Spring MVC handler to log the user-agent header, keep the request's locale for
 * the current thread, and send mobile clients to a prefixed view name. preHandle parses the
 * request into a UserAgentInfo and stores it through MobileMetaSession. postHandle reads it back,
 * after three configurable exclusion checks, to decide whether to rewrite the view name.
 * afterCompletion removes that stored info, so the calls must happen in that order for each
 * request.
 */
package tframe.web.mvc.interceptor;

import java.util.Enumeration;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.util.AntPathMatcher;
import org.springframework.util.PathMatcher;
import org.springframework.util.StringUtils;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;
import org.springframework.web.servlet.support.RequestContextUtils;

import tframe.common.configuration.ConfigurationService;
import tframe.web.mobile.MobileMetaSession;
import tframe.web.mobile.MobileParser;
import tframe.web.mobile.info.UserAgentInfo;

public class TFrameInterceptor extends HandlerInterceptorAdapter {
    
    /**
     * Not static: the logger is created per instance and named after the runtime class, so a
     * subclass logs under its own name.
     */
    Log logger = LogFactory.getLog(this.getClass());
    
    /**
     * Configuration keys, looked up through ConfigurationService on every postHandle call rather
     * than cached in fields.
     */
    private static final String MOBILE_PATH_PREFIX = "mobile.path-prefix";
    private static final String MOBILE_EXCLUDE_URL = "mobile.exclude-url-pattern.value";
    private static final String MOBILE_EXCLUDE_CHAR = "mobile.exclude-character.value";
    private static final String MOBILE_EXCLUDE_VIEW = "mobile.exclude-view.value";
    
    /**
     * Injected by bean name; every exclusion check and the path prefix lookup depend on it.
     */
    @Resource(name="configurationService")
    private ConfigurationService config;
    
    /* 요청 받기 전 */
    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        // Walks all header names but logs, at debug level, only a header whose name equals
        // "user-agent" exactly, including its case.
        Enumeration<?> he = request.getHeaderNames();
        while (he.hasMoreElements()) {
            String header = (String) he.nextElement();
            if ("user-agent".equals(header)) {
                logger.debug("\n\n\n***************************************************************************\n"
                        + "Name : " + header + "\n" + "Value  : " + request.getHeader(header) + "\n"
                        + "***************************************************************************" + "\n\n\n");
            }
        }
        // The request's locale is kept for this thread alone; the JVM-wide default is left as it is.
        LocaleContextHolder.setLocale(RequestContextUtils.getLocale(request));
        
        // 해당 요청의 user agent 분석 및 user-agent 정보를 ThreadLocal 변수에 담는 작업
        UserAgentInfo userAgent = MobileParser.INSTANCE.parse(request);
        // postHandle reads this back through MobileMetaSession.getUserAgentInfo(), so it has to be
        // set before the handler runs.
        MobileMetaSession.setMobileMetaSession(userAgent);
        // Always true: this interceptor never stops the chain, it only records request data.
        return true;
    }
    
    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception {
        // modelAndView is null when the handler wrote the response itself; the log is skipped and
        // the later checks also treat null as "nothing to rewrite".
        if (modelAndView != null) {
            logger.debug("\n\n\n***************************************************************************\n"
                    + "postHandle\n" + "modelAndView : " + modelAndView + "\n" + "viewName     : " + modelAndView.getViewName() + "\n"
                    + "isReference  : " + modelAndView.isReference() + "\n" + "getModel     : " + modelAndView.getModel() + "\n"
                    + "hasView      : " + modelAndView.hasView() + "\n" + "isEmpty      : " + modelAndView.isEmpty() + "\n"
                    + "wasCleared   : " + modelAndView.wasCleared() + "\n" + "***************************************************************************"
                    + "\n\n\n");
        }
        
        // Bypass preference
        if (mobileExcludeCharacterPatternCheck(request, modelAndView) // check exclude character list
                || mobileExcludeURIPatternCheck(request, modelAndView) // check exclude URI list
                || mobileExcludeViewCheck(request, modelAndView) // check exclude View list
        ) {
            // exclude case
            return;
        }
        else {
            // include case
            if (!MobileMetaSession.getUserAgentInfo().isMobile() // web일 경우 리턴
                    || modelAndView == null || !StringUtils.hasText(modelAndView.getViewName()) // view name이 아니면(redirect 등) 리턴
            ) {
                // Reached for non-mobile agents and for handlers with no view name, such as a null
                // ModelAndView or a direct View object.
                return;
            }
            // convert to mobile view name
            String mobilePathPrefix = config.getString(MOBILE_PATH_PREFIX);
            // A null or blank prefix becomes "", so the view name still gains a leading slash, for
            // example "board/list" becomes "/board/list".
            mobilePathPrefix = (StringUtils.hasText(mobilePathPrefix)) ? mobilePathPrefix : "";
            // With prefix "/mobile" and view "board/list", the view resolved becomes
            // "/mobile/board/list".
            modelAndView.setViewName(mobilePathPrefix + "/" + modelAndView.getViewName());
            super.postHandle(request, response, handler, modelAndView);
        }
    }
    
    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler
               , Exception ex) {
        // Runs after the view renders, even when the handler threw, so the stored user-agent info
        // does not outlive this request.
        MobileMetaSession.remove();
    }
    
    /**
     * Each configured entry is matched as a plain substring of the view name, not as a pattern;
     * with no ModelAndView or no view name this always returns false.
     */
    private boolean mobileExcludeCharacterPatternCheck(HttpServletRequest request, ModelAndView modelAndView) {
        List<String> mobileExcludeCharPatterns = config.getList(MOBILE_EXCLUDE_CHAR);
        for (String excludePattern : mobileExcludeCharPatterns) {
            if (modelAndView != null && modelAndView.getViewName() != null && modelAndView.getViewName().indexOf(excludePattern) > -1) return true;
        }
        return false;
    }
    
    /**
     * Same substring test as the character check but under a different key; an entry "popup"
     * excludes a view named "board/popupView".
     */
    private boolean mobileExcludeViewCheck(HttpServletRequest request, ModelAndView modelAndView) {
        List<String> mobileExcludeViews = config.getList(MOBILE_EXCLUDE_VIEW);
        for (String excludeView : mobileExcludeViews) {
            if (modelAndView != null && modelAndView.getViewName() != null && modelAndView.getViewName().indexOf(excludeView) > -1) return true;
        }
        return false;
    }
    
    private boolean mobileExcludeURIPatternCheck(HttpServletRequest request, ModelAndView modelAndView) {
        PathMatcher matcher = new AntPathMatcher();
        List<String> mobileExcludeUrlPatterns = config.getList(MOBILE_EXCLUDE_URL);
        String requestedUrl = getRequestedAction(request);
        for (String pattern : mobileExcludeUrlPatterns) {
            if (mobileExcludeUrlPatterns != null && matcher.match(pattern, requestedUrl)) return true;
        }
        return false;
    }

    /**
     * Removes the context path from the URI: context "/app" and URI "/app/board/list.do" give
     * "/board/list.do"; with an empty context path, substring(0) returns the whole URI.
     */
    private String getRequestedAction(HttpServletRequest request) {
        String contextPath = request.getContextPath();        
        String requestedUri = request.getRequestURI();
        return "/".equals(contextPath) ? requestedUri : requestedUri.substring(contextPath.length());
    }
}
