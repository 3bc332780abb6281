/*
 * Authenticates username/password logins against an external identity provider, with a user cache
 * checked first. authenticate keeps a cached user only if the SHA-256 hex digest of the submitted
 * password equals that user's stored password. Otherwise it sends the credentials through
 * idpAuthApiService, and on result code "1000" it builds a ROLE_USER UserWrapper that carries the
 * provider's response map, then caches it. setIdpAuthApiService must be called before
 * authenticate. The default NullUserCache stores nothing, so until another cache is set, every
 * login goes to the provider.
 */
package tframe.web.authentication;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationServiceException;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.GrantedAuthorityImpl;
import org.springframework.security.providers.AuthenticationProvider;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.springframework.security.providers.dao.UserCache;
import org.springframework.security.providers.dao.cache.NullUserCache;
import org.springframework.security.userdetails.UserDetails;
import org.springframework.security.userdetails.UsernameNotFoundException;

import tframe.integration.info.idp.IdpSendAuthInfo;
import tframe.integration.service.IntegrationService;

public class IdpAuthenticationProvider implements AuthenticationProvider {
	//Service 처리 후 성공 코드
	private static final String CODE_IDP_AUTH_SUCCESS = "1000";
	private UserCache userCache = new NullUserCache();
	/**
	 * If this is never set, the send call throws inside the try block and the login fails with
	 * AuthenticationServiceException.
	 */
	private IntegrationService idpAuthApiService;
	
	public Authentication authenticate(Authentication authentication) {
		String username = authentication.getPrincipal().toString();
		String password = authentication.getCredentials().toString();

		UserDetails user = userCache.getUserFromCache(username);
		// The digest is computed even on a cache miss, because it becomes the stored password that
		// later logins are compared against.
		String passwordDigest = digest(password);

		// A cached user whose stored digest does not match the submitted password is discarded, so
		// the provider is asked again rather than the login failing outright.
		if (user != null && !passwordDigest.equals(user.getPassword())) {
			user = null;
		}

		if (user == null) {
			UserWrapper userWrapper = null;
			Map idpInfo = null;
			String result = null;
			try {
				//Idp 인증 호출
				IdpSendAuthInfo idpSendAuthInfo = new IdpSendAuthInfo();
				idpSendAuthInfo.setSearchObject("webLoginAuth::getId::getPassword");
				idpSendAuthInfo.setId(username);
				idpSendAuthInfo.setPassword(password);
				// A null or non-HashMap reply, or a non-String result, throws here and is reported
				// through the catch below.
				idpInfo = (HashMap)idpAuthApiService.send(idpSendAuthInfo);
				result  = (String)idpInfo.get("result");
			} catch (Exception e) {
				e.printStackTrace();
				// An IdP that fails or cannot be reached is reported as such, not as an unknown user.
				throw new AuthenticationServiceException("IdP authentication failed", e);
			}

			// Any other code, including a missing result, is treated as an unknown user.
			if (!CODE_IDP_AUTH_SUCCESS.equals(result)) {
				throw new UsernameNotFoundException("Username not found");
			}
			
			// The password stored on the user is the digest, never the raw password, so it matches
			// the comparison against the cache.
			userWrapper = new UserWrapper(
				username, passwordDigest, true, true, true, true, 
				new GrantedAuthority[] { 
					new GrantedAuthorityImpl("ROLE_USER") 
				}
			);
			userWrapper.setIdpInfo(idpInfo);
			user = userWrapper;
			userCache.putUserInCache(user);
		}

		return new UsernamePasswordAuthenticationToken(
			user, authentication.getCredentials(),	user.getAuthorities()
		);
	}

	/**
	 * Renders each hash byte as two lowercase hex digits, giving 64 characters; for example a byte
	 * of -1 masks to 255 and becomes "ff".
	 */
	private static String digest(String value) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			byte[] hash = md.digest(value.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : hash) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public boolean supports(Class authentication) {
		return UsernamePasswordAuthenticationToken.class.isAssignableFrom(authentication);
	}
	public void setUserCache(UserCache userCache) {
		this.userCache = userCache;
	}
	public void setIdpAuthApiService(IntegrationService idpAuthApiService) {
		this.idpAuthApiService = idpAuthApiService;
	}
}
