package tframe.common.configuration;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.configuration.XMLConfiguration;
import org.springframework.core.io.Resource;

/**
 * XML 설정 파일의 값을 읽는 서비스
 * 키는 요소 경로를 '.'으로 이은 것 (예: mobile.exclude-url-pattern.value)
 */
public class ConfigurationService {

	private XMLConfiguration configuration;

	/** 값이 없으면 null */
	public String getString(String key) {
		return configuration.getString(key);
	}

	/** 값이 없으면 빈 목록 */
	public List<String> getList(String key) {
		List<String> list = new ArrayList<String>();
		for (Object value : configuration.getList(key)) {
			list.add(String.valueOf(value));
		}
		return list;
	}

	public void setConfigLocation(Resource configLocation) throws Exception {
		this.configuration = new XMLConfiguration(configLocation.getURL());
	}
}
