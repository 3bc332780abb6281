/*
 * Feeds user-agent strings, and optionally a CLIENT_ID header, to MobileParser and checks the
 * fields it reads. The fields are the fixed-position head, the number tail, and the ';'-separated
 * network values chosen by the service type.
 */
package tframe.web.mobile;

import static org.junit.Assert.*;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import tframe.web.mobile.info.UserAgentInfo;

public class MobileParserTest {

	// 고정 위치 25자 + 번호 뒷자리 8자, 그 뒤 ';'로 나뉜 망 정보
	private static final String HEAD = "SKT%s1SSOPOP01240320160816";

	/**
	 * Adds CLIENT_ID only when one is given, so a null argument leaves the phone number to come
	 * from the agent string.
	 */
	private UserAgentInfo parse(String userAgent, String clientId) {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addHeader("User-Agent", userAgent);
		if (clientId != null) {
			request.addHeader("CLIENT_ID", clientId);
		}
		return MobileParser.INSTANCE.parse(request);
	}

	@Test
	public void cdmaAgentGivesFixedFieldsNetworkAndPhoneNumberFromAgent() {
		// The service type "1" is set through the %s slot; the expectations show the first network
		// field read as nid and the fifth as sid, with nodeBId left null.
		UserAgentInfo info = parse(String.format(HEAD, "1") + "01234567;10;20;30;40;50;Opera 9.5", null);
		assertTrue(info.isMobile());
		assertEquals("SKT", info.getCdmaMinPrefix());
		assertEquals("1", info.getServiceType());
		assertEquals("SS", info.getPhoneCompany());
		assertEquals("240320", info.getScreenPixelSize());
		assertEquals("1608", info.getScreenCharacterSize());
		assertEquals("16", info.getMaxColorDepth());
		assertEquals("01234567", info.getCdmaMinExceptPrefix());
		assertEquals("10", info.getNid());
		assertEquals("50", info.getSid());
		assertNull(info.getNodeBId());
		assertEquals("0111234567", info.getPhoneNumber());
	}

	@Test
	public void wcdmaAgentGivesNetworkAndPhoneNumberFromClientId() {
		// With service type "6", the same field positions are expected as nodeBId and mcc instead,
		// and the phone number is taken from CLIENT_ID up to the '+'.
		UserAgentInfo info = parse(String.format(HEAD, "6") + "01234567;11;22;33;44;55;Opera 9.5", "01098765432+SKT");
		assertTrue(info.isMobile());
		assertEquals("11", info.getNodeBId());
		assertEquals("55", info.getMcc());
		assertNull(info.getNid());
		assertEquals("01098765432", info.getPhoneNumber());
	}

	@Test
	public void iphoneIsMobileAndDesktopIsNot() {
		assertTrue(parse("Mozilla/5.0 (iPhone; CPU iPhone OS 16_0 like Mac OS X) Mobile/15E148", null).isMobile());
		assertFalse(parse("Mozilla/5.0 (Windows NT 10.0; Win64; x64) Firefox/120.0", null).isMobile());
		// A request with no User-Agent header at all must also parse as not mobile.
		assertFalse(MobileParser.INSTANCE.parse(new MockHttpServletRequest()).isMobile());
	}
}
