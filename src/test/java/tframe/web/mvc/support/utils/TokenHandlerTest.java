/*
 * Checks that TokenHandler keeps tokens in the request's session under the given key, matches them
 * exactly, and forgets them on removeKey.
 */
package tframe.web.mvc.support.utils;

import static org.junit.Assert.*;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class TokenHandlerTest {

	@Test
	public void tokenIsKeptInSessionMatchedAndRemoved() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		TokenHandler handler = new TokenHandler(request);
		assertFalse(handler.equals("form", "1"));

		String token = handler.getNewToken("form");

		assertEquals(token, request.getSession().getAttribute("form"));
		// A new handler on the same request still matches, which shows that the token lives in the
		// session and not in the handler.
		assertTrue(new TokenHandler(request).equals("form", token));
		assertFalse(handler.equals("form", token + "1"));
		assertFalse(handler.equals("form", null));
		handler.removeKey("form");
		assertFalse(handler.equals("form", token));
	}
}
