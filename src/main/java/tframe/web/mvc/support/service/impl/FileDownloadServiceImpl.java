/*
 * Turns the "fileName" request parameter into a map with the bare file name and a File under the
 * configured upload path, which FileDownloadView reads as "fileInfo".
 */
package tframe.web.mvc.support.service.impl;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.util.StringUtils;

import tframe.web.mvc.support.beans.FileUploadProperty;
import tframe.web.mvc.support.service.FileDownloadService;

/**
 * 요청 파라미터 fileName의 파일을 업로드 경로에서 찾아 "fileName"과 "file"로 돌려준다.
 */
public class FileDownloadServiceImpl implements FileDownloadService {

	private FileUploadProperty fileUploadProperty;

	public Map<?, ?> getFileInfo(HttpServletRequest request) throws Exception {
		// cleanPath normalizes separators and ".." segments, and getFilename keeps only the part
		// after the last '/', so "dir/a.txt" becomes "a.txt".
		String fileName = StringUtils.getFilename(StringUtils.cleanPath(request.getParameter("fileName")));
		Map<String, Object> fileInfo = new HashMap<String, Object>();
		fileInfo.put("fileName", fileName);
		// The upload path and name are joined as plain strings; no separator is added here.
		fileInfo.put("file", new File(fileUploadProperty.getUploadPath() + fileName));
		return fileInfo;
	}

	public void setFileUploadProperty(FileUploadProperty fileUploadProperty) {
		this.fileUploadProperty = fileUploadProperty;
	}
}
