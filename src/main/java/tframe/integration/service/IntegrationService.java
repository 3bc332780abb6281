package tframe.integration.service;

/**
 * 외부 시스템 연동 서비스
 */
public interface IntegrationService {

	/**
	 * 요청 정보를 외부 시스템에 보내고 그 응답을 돌려준다.
	 */
	Object send(Object sendInfo) throws Exception;
}
