/*
 * Carries what MobileParser extracts from a request's USER-AGENT and CLIENT_ID headers. The
 * positional fields are fixed character ranges of the user-agent. The network fields are
 * semicolon-separated tokens, and only one group is filled: the WCDMA group for service type "6",
 * or the CDMA group for "1" to "5". A fresh instance, which is what non-mobile requests get, has
 * isMobile false and every string null.
 */
package tframe.web.mobile.info;

/**
 * 모바일헤더 파싱정보를 추출
 * 
 */
public class UserAgentInfo {
	/**
	 * Set only when the WCDMA or CDMA group is filled. It is the CLIENT_ID text before "+";
	 * without CLIENT_ID it is the carrier prefix code plus user-agent characters 25 up to the
	 * first ';', dropping one leading zero. For example, prefix "SKT" maps to "011", and suffix
	 * "01234567" then gives "0111234567". A prefix that is not in the map and does not start with
	 * "I" yields "000".
	 */
	private String phoneNumber;
	/**
	 * Raw CLIENT_ID header value; it is null when the header is absent, which switches phone
	 * number derivation to the user-agent.
	 */
	private String clientId;
	
	/**
	 * The bracketed ranges on the fields below are substring start and end indexes into this
	 * string.
	 */
	private String userAgent; //유저에이전트
	/**
	 * Also the key into the carrier prefix map when building the phone number.
	 */
	private String cdmaMinPrefix; //사업자별 DDD번호			[0:3]
	/**
	 * Decides which group of network fields below is filled; any value outside "1" to "6" leaves
	 * both groups null.
	 */
	private String serviceType; //서비스 타입			[3:4]
 	private String phoneType; //디바이스 종류			[4:5]
	private String phoneCompany; //디바이스 제조사			[5:7]
	private String phoneTypeCompany; //디바이스의 브라우저정보	[7:9]
	private String browserType; //디바이스의 브라우저 		타입	[9:11]
	private String phoneVersion; //디바이스 버전			[11:13]
	private String screenPixelSize; //단말기 픽셀이 몇 X 몇 인지	[13:19]
	private String screenCharacterSize; //화면에 보여지는 글자 수	[19:23]
	private String maxColorDepth; //화면의 색의 종류		[23:25]
	/**
	 * Always eight characters. The phone number suffix instead runs from index 25 to the first
	 * ';', so the two can differ.
	 */
	private String cdmaMinExceptPrefix; //지역국정보		[25:33]
	// SKT Mobile Data Service - W(WCDMA)
	private String nodeBId; //NodeB ID
	/**
	 * With nodeBId above and the three fields below, these are user-agent tokens 1 to 5 split on
	 * ';', set only for service type "6".
	 */
	private String rncId; //RNC ID
	private String mscId; //MSC ID
	private String mnc; //Mobile Network Code
	private String mcc; //Mobile Country	Code
	// SKT Mobile Data Service - C(CDMA)
	private String nid; //Network ID
	/**
	 * With nid above and the fields below, these are user-agent tokens 1 to 5 split on ';', set
	 * only for service types "1" to "5".
	 */
	private String regZone; //Registration Zone
	private String baseId; //Base Station ID
	private String pilotPn; //Base Station PN
	private String sid; //System ID
	/**
	 * Becomes true only when MobileParser recognises the user-agent and parses it.
	 */
	private boolean isMobile = false; //모바일 여부 판단

	public boolean isMobile() {
		return isMobile;
	}
	public void setMobile(boolean isMobile) {
		this.isMobile = isMobile;
	}
	
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public String getClientId() {
		return clientId;
	}
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
	public String getUserAgent() {
		return userAgent;
	}
	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}
	public String getCdmaMinPrefix() {
		return cdmaMinPrefix;
	}
	public void setCdmaMinPrefix(String cdmaMinPrefix) {
		this.cdmaMinPrefix = cdmaMinPrefix;
	}
	public String getServiceType() {
		return serviceType;
	}
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
	public String getPhoneType() {
		return phoneType;
	}
	public void setPhoneType(String phoneType) {
		this.phoneType = phoneType;
	}
	public String getPhoneCompany() {
		return phoneCompany;
	}
	public void setPhoneCompany(String phoneCompany) {
		this.phoneCompany = phoneCompany;
	}
	public String getPhoneTypeCompany() {
		return phoneTypeCompany;
	}
	public void setPhoneTypeCompany(String phoneTypeCompany) {
		this.phoneTypeCompany = phoneTypeCompany;
	}
	public String getBrowserType() {
		return browserType;
	}
	public void setBrowserType(String browserType) {
		this.browserType = browserType;
	}
	public String getPhoneVersion() {
		return phoneVersion;
	}
	public void setPhoneVersion(String phoneVersion) {
		this.phoneVersion = phoneVersion;
	}
	public String getScreenPixelSize() {
		return screenPixelSize;
	}
	public void setScreenPixelSize(String screenPixelSize) {
		this.screenPixelSize = screenPixelSize;
	}
	public String getScreenCharacterSize() {
		return screenCharacterSize;
	}
	public void setScreenCharacterSize(String screenCharacterSize) {
		this.screenCharacterSize = screenCharacterSize;
	}
	public String getMaxColorDepth() {
		return maxColorDepth;
	}
	public void setMaxColorDepth(String maxColorDepth) {
		this.maxColorDepth = maxColorDepth;
	}
	public String getCdmaMinExceptPrefix() {
		return cdmaMinExceptPrefix;
	}
	public void setCdmaMinExceptPrefix(String cdmaMinExceptPrefix) {
		this.cdmaMinExceptPrefix = cdmaMinExceptPrefix;
	}
	public String getNodeBId() {
		return nodeBId;
	}
	public void setNodeBId(String nodeBId) {
		this.nodeBId = nodeBId;
	}
	public String getRncId() {
		return rncId;
	}
	public void setRncId(String rncId) {
		this.rncId = rncId;
	}
	public String getMscId() {
		return mscId;
	}
	public void setMscId(String mscId) {
		this.mscId = mscId;
	}
	public String getMnc() {
		return mnc;
	}
	public void setMnc(String mnc) {
		this.mnc = mnc;
	}
	public String getMcc() {
		return mcc;
	}
	public void setMcc(String mcc) {
		this.mcc = mcc;
	}
	public String getNid() {
		return nid;
	}
	public void setNid(String nid) {
		this.nid = nid;
	}
	public String getRegZone() {
		return regZone;
	}
	public void setRegZone(String regZone) {
		this.regZone = regZone;
	}
	public String getBaseId() {
		return baseId;
	}
	public void setBaseId(String baseId) {
		this.baseId = baseId;
	}
	public String getPilotPn() {
		return pilotPn;
	}
	public void setPilotPn(String pilotPn) {
		this.pilotPn = pilotPn;
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}	
}
