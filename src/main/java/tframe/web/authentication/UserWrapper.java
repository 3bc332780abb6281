/*
 * A Spring Security user that also carries the answer map returned by the IdP, so code holding the
 * principal can read fields such as "result" after sign-in.
 */
package tframe.web.authentication;

import java.util.Map;

import org.springframework.security.GrantedAuthority;
import org.springframework.security.userdetails.User;

/**
 * IdP 인증을 마친 사용자, IdP의 응답을 함께 가진다.
 */
public class UserWrapper extends User {

	private static final long serialVersionUID = 1L;
	/**
	 * Raw map of the IdP response; it stays null until setIdpInfo is called, since the constructor
	 * does not set it.
	 */
	private Map idpInfo;

	public UserWrapper(String username, String password, boolean enabled, boolean accountNonExpired,
			boolean credentialsNonExpired, boolean accountNonLocked, GrantedAuthority[] authorities) {
		super(username, password, enabled, accountNonExpired, credentialsNonExpired, accountNonLocked, authorities);
	}

	public Map getIdpInfo() {
		return idpInfo;
	}
	public void setIdpInfo(Map idpInfo) {
		this.idpInfo = idpInfo;
	}
}
