/*
 * Signs in through the AuthenticationManager built from security-context.xml and checks the
 * principal, its role and the IdP answer, as well as refusal of a wrong password and the
 * provider's use of its user cache.
 */
package tframe.web.authentication;

import static org.junit.Assert.*;

import org.junit.Test;
import org.springframework.context.support.FileSystemXmlApplicationContext;
import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationException;
import org.springframework.security.AuthenticationManager;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.config.BeanIds;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.springframework.security.providers.dao.UserCache;
import org.springframework.security.userdetails.UserDetails;

public class IdpAuthenticationProviderTest {

	/**
	 * JUnit creates a new test instance for each test method, so every test gets a fresh context,
	 * and the cache swapped in by one test does not leak into the others.
	 */
	private FileSystemXmlApplicationContext context = new FileSystemXmlApplicationContext("src/main/webapp/WEB-INF/security-context.xml");
	private AuthenticationManager manager = (AuthenticationManager) context.getBean(BeanIds.AUTHENTICATION_MANAGER);

	private Authentication signIn(String password) {
		return manager.authenticate(new UsernamePasswordAuthenticationToken("user", password));
	}

	@Test
	public void rightPasswordSignsInWithRoleUserAndTheIdpAnswer() {
		UserWrapper user = (UserWrapper) signIn("password").getPrincipal();
		assertEquals("user", user.getUsername());
		assertEquals("ROLE_USER", user.getAuthorities()[0].getAuthority());
		// The IdP answer map reaches the principal through UserWrapper.setIdpInfo, and "1000" is
		// the result code this setup gives for a match.
		assertEquals("1000", user.getIdpInfo().get("result"));
	}

	@Test(expected = AuthenticationException.class)
	public void wrongPasswordIsRefused() {
		signIn("wrong");
	}

	@Test
	public void cachedUserWithAnotherDigestIsAskedForAgain() {
		final UserDetails[] cached = new UserDetails[1];
		((IdpAuthenticationProvider) context.getBean("idpAuthenticationProvider")).setUserCache(new UserCache() {
			public UserDetails getUserFromCache(String username) { return cached[0]; }
			public void putUserInCache(UserDetails user) { cached[0] = user; }
			public void removeUserFromCache(String username) { cached[0] = null; }
		});
		// The cached user has the right name but a password that differs from what the provider
		// stores, so the test expects the provider to authenticate again instead of reusing it.
		UserDetails stale = new UserWrapper("user", "old-digest", true, true, true, true, new GrantedAuthority[0]);
		cached[0] = stale;

		Object principal = signIn("password").getPrincipal();

		// The stale entry must be replaced by a new principal, and that principal must be what the
		// cache now holds.
		assertNotSame(stale, principal);
		assertSame(principal, cached[0]);
		// A second sign-in with the same password is expected to return the cached object itself.
		assertSame(principal, signIn("password").getPrincipal());
	}
}
