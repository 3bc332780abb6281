/*
 * Holds the search object, id and password sent to an IntegrationService as an IdP authentication
 * request; IdpAuthStubService reads only the id and password to decide its result.
 */
package tframe.integration.info.idp;

/**
 * IdP 인증 요청 정보
 */
public class IdpSendAuthInfo {
	private String searchObject;
	private String id;
	private String password;

	public String getSearchObject() {
		return searchObject;
	}
	public void setSearchObject(String searchObject) {
		this.searchObject = searchObject;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
}
