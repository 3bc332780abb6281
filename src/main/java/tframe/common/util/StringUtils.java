package tframe.common.util;

import org.springframework.web.util.HtmlUtils;

public class StringUtils {

	/**
	 * HTML 특수문자를 엔티티로 바꿔 태그가 문자로 보이게 한다.
	 */
	public static String replaceHtml2String(String value) {
		return HtmlUtils.htmlEscape(value);
	}
}
