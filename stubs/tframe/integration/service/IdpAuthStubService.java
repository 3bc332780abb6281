/*
 * IdP 대역 (stand-in): 실제 IdP 대신 설정에 적은 사용자만 인증한다.
 * 아이디와 비밀번호가 맞으면 result "1000", 아니면 "2000".
 */
package tframe.integration.service;

import java.util.HashMap;
import java.util.Map;

import tframe.integration.info.idp.IdpSendAuthInfo;

public class IdpAuthStubService implements IntegrationService {

	private Map<String, String> users = new HashMap<String, String>();

	public Object send(Object sendInfo) {
		IdpSendAuthInfo authInfo = (IdpSendAuthInfo) sendInfo;
		String password = users.get(authInfo.getId());
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("result", password != null && password.equals(authInfo.getPassword()) ? "1000" : "2000");
		result.put("id", authInfo.getId());
		return result;
	}

	public void setUsers(Map<String, String> users) {
		this.users = users;
	}
}
