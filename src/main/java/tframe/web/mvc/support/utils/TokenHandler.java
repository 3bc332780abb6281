/*
 * Issues and checks per-session tokens for one request. getNewToken makes a random value, stores
 * it in the session under the caller's key through SessionHandler and returns it. equals compares
 * a submitted value with that stored copy, and removeKey drops it.
 */
package tframe.web.mvc.support.utils;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import tframe.web.session.SessionHandler;

/**
 * 该类实现了Token机制。 <br>
 * Token(令牌)由一个key和创建时间，额外信息经过计算生成Code码。 <br>
 * 
 *
 */
public class TokenHandler {
	private static final SecureRandom RANDOM = new SecureRandom();
	/**
	 * keyTemp为用于生成token的一个关键码，String类型，如：userName。
	 */
	private String keyTemp;
	/**
	 * 当前时间毫秒数，Token的创建时间
	 */
	private long keyCreationTime;
	/**
	 * 附加信息，String类型，如：token 
	 */
	private String extendedInformation = "token";
	/**
	 * 服务器生成的code码
	 */
	private String token;
	private SessionHandler<String> sh;
	private HttpServletRequest request;

	public TokenHandler(HttpServletRequest request) {
		this.request = request;
		sh = SessionHandler.getInstance();
	}

	/**
	 * 生成Token，key为生成Token的字符串<br>
	 * 
	 * @param key
	 *            Token生成的字符串
	 * @return Token
	 */
	public String getNewToken(String key) {
		this.keyTemp = key;
		this.keyCreationTime = new Date().getTime();
		// makeCode must run first, since setToken stores whatever this.token holds.
		makeCode();
		setToken(key);
		return this.token;
	}
	/**
	 * 删除指定关键字的Token
	 * 
	 * @param key
	 */
	public void removeKey(String key){
		sh.removeSessionInfo(request, key);
	}
	/**
	 * 将当前Token以指定关键字存入Session
	 * 
	 * @param key
	 */
	private void setToken(String key) {
		sh.setSessionInfo(request, key,this.token);
	}

	/**
	 * key为生成Token所用的字符串 <br>
	 * value为待校验的Token值 <br>
	 * 判断value是否与Session中该key对应的Token相同。 <br>
	 * 
	 * @param key
	 * @param value
	 * @return Token相同时为true
	 */
	public boolean equals(String key, String value) {
		String sessionValue = sh.getSessionInfo(request, key);
		// A missing session entry or a null value gives false, so a key never issued cannot match.
		if (value != null && sessionValue != null && value.equals(sessionValue)) {
			return true;
		}
		return false;
	}

	/**
	 * 利用随机数生成验证码
	 * 
	 * @return 生成的验证码
	 */
	protected int makeCode() {
		// 160 random bits give a decimal token of up to 49 digits. The returned int keeps the low
		// 32 bits with the sign bit cleared, from 0 to Integer.MAX_VALUE.
		BigInteger code = new BigInteger(160, RANDOM);
		this.token = code.toString();
		return code.intValue() & Integer.MAX_VALUE;
	}

}
