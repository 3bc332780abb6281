package tframe.web.mobile;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import tframe.web.mobile.info.UserAgentInfo;

public enum MobileParser {

	INSTANCE;

	Log logger = LogFactory.getLog(this.getClass()); 

	private static final String USER_AGENT = "USER-AGENT";
	private static final String CLIENT_ID = "CLIENT_ID";
	private static final String DEFAULT_PHONE_NUMBER = "0000000000";
	
	private static final Map<String, String> MOBILE_CORP_DDD_MAP = new HashMap<String, String>() {
		{
			put("010", "010");
			put("SKT", "011");
			put("STI", "017");
			put("KTF", "016");
			put("HSP", "018");
			put("LGT", "019");
	  }
	};
	
	private static final Set<String> CDMA = new HashSet<String>() {
		{
			add("1");add("2");add("3");add("4");add("5");
		}
	};
	
	private static final Set<String> WCDMA = new HashSet<String>() {
		{
			add("6");
		}
	};
	
	public UserAgentInfo parse(HttpServletRequest request) {
		
		String userAgent = request.getHeader(USER_AGENT);
		String clientId = request.getHeader(CLIENT_ID);
		UserAgentInfo info = null;
		
		// 모바일일 경우..
		if (isMobile(userAgent)) {
			info = getUserAgentInfo(userAgent, clientId);
		} 
		
		return info != null ? info : new UserAgentInfo();
	}

	/**
	 * 모바일인지 PC인지 판단
	 * Opera이면서 SKT인 것을 먼저 matching하고,
	 * 그렇지 않을 경우 iPhone으로 matching함
	 */
	public boolean isMobile(String userAgent) {
		if( userAgent == null ) {
			return false;
		}
		if( userAgent.indexOf("Opera") > -1 && userAgent.indexOf("SKT") > -1 || userAgent.indexOf("iPhone") > -1 ) {
			return true;
		} else { //PC
			return false;
		}
	}
	
	/**
	 * 사용자정보에 대한 파싱
	 * 
	 */
	public UserAgentInfo getUserAgentInfo(String userAgent, String clientId) {
		
		// 유저에이전트값 상세분석
		String[] userAgentToken = userAgent.split(";");
		UserAgentInfo info = new UserAgentInfo();
		info.setMobile(true);
		info.setClientId(clientId);
		info.setUserAgent(userAgent);
		info.setCdmaMinPrefix(userAgent.substring(0, 3));//사업자별 DDD번호			[0:3]
		info.setServiceType(userAgent.substring(3, 4));	//서비스 타입			[3:4]
		info.setPhoneType(userAgent.substring(4, 5));	//디바이스 종류			[4:5]
		info.setPhoneCompany(userAgent.substring(5, 7));	//디바이스 제조사			[5:7]
		info.setPhoneTypeCompany(userAgent.substring(7, 9));	//디바이스의 브라우저정보	[7:9]
		info.setBrowserType(userAgent.substring(9, 11));	//디바이스의 브라우저 		타입	[9:11]
		info.setPhoneVersion(userAgent.substring(11, 13));	//디바이스 버전			[11:13]
		info.setScreenPixelSize(userAgent.substring(13, 19));//단말기 픽셀이 몇 X 몇 인지	[13:19]
		info.setScreenCharacterSize(userAgent.substring(19, 23));//화면에 보여지는 글자 수	[19:23]
		info.setMaxColorDepth(userAgent.substring(23, 25));//화면의 색의 종류		[23:25]

		info.setCdmaMinExceptPrefix(userAgent.substring(25, 33));//지역국정보		[25:33]
		

		String serviceType = userAgent.substring(3, 4);
		
		if( WCDMA.contains(serviceType) ) {
			// SKT Mobile Data Service - W(WCDMA)
			info.setNodeBId(userAgentToken[1]);		//NodeB ID
			info.setRncId(userAgentToken[2]);		//RNC ID
			info.setMscId(userAgentToken[3]);		//MSC ID
			info.setMnc(userAgentToken[4]);			//Mobile Network Code
			info.setMcc(userAgentToken[5]);			//Mobile Country	Code
			
			info.setPhoneNumber(getSKTPhoneNumber(userAgent, info.getClientId()));
			
		} else if ( CDMA.contains(serviceType) ) {
			// SKT Mobile Data Service - C(CDMA)
			info.setNid(userAgentToken[1]);			//Network ID
			info.setRegZone(userAgentToken[2]);		//Registration Zone
			info.setBaseId(userAgentToken[3]);		//Base Station ID
			info.setPilotPn(userAgentToken[4]);		//Base Station PN
			info.setSid(userAgentToken[5]);			//System ID
			
			info.setPhoneNumber(getSKTPhoneNumber(userAgent, info.getClientId()));
		} 

		return info;
	}
	
	/**
	 * 단말의 전화번호를 구함
	 * client_id가 존재할경우 client_id에서 전화번호 추출,
	 * 없을 경우 유저에이전트 정보에서 전화번호 조합함
	 */
	public String getSKTPhoneNumber(String userAgent, String clientId) {
		String phoneNumber = DEFAULT_PHONE_NUMBER;
		if(clientId == null ) {
			String cdmaMinPrefix = userAgent.substring(0, 3);
			String cdmaMinPrefixNumber = "000";
			if(MOBILE_CORP_DDD_MAP.containsKey(cdmaMinPrefix)) {
				cdmaMinPrefixNumber = MOBILE_CORP_DDD_MAP.get(cdmaMinPrefix);
			} else if("I".equalsIgnoreCase(cdmaMinPrefix.substring(0,1))) { // IPH011이용한경우
				cdmaMinPrefixNumber = cdmaMinPrefix;
			}

			// 25번째 위치부터 첫 ';' 전까지가 번호 뒷자리
			int numSuffixLocation = userAgent.indexOf(";");
			String numSuffix = userAgent.substring(25,numSuffixLocation);
			if("0".equals(numSuffix.substring(0,1))) {
				phoneNumber = cdmaMinPrefixNumber + numSuffix.substring(1);
			} else {
				phoneNumber = cdmaMinPrefixNumber + numSuffix;
			}

		}else {
			int loc = clientId.indexOf("+");
			phoneNumber = clientId.substring(0,loc);
		}
		
		return phoneNumber;
	}
}
