/*
 * Renders AutoSearchCompleteView with a word list under MODEL_KEY and checks that each word is
 * written followed by CRLF, encoded as UTF-8.
 */
package tframe.web.mvc.support.views;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class AutoSearchCompleteViewTest {

	@Test
	public void writesOneWordALineInUtf8() throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		new AutoSearchCompleteView().render(
				Collections.singletonMap(AutoSearchCompleteView.MODEL_KEY, Arrays.asList("apple", "사과")),
				new MockHttpServletRequest(), response);
		// The Korean word makes the check depend on the encoding; with a single-byte charset its
		// bytes would differ.
		assertArrayEquals("apple\r\n사과\r\n".getBytes("UTF-8"), response.getContentAsByteArray());
	}
}
