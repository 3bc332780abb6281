package tframe.web.mvc.support.service;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * <pre> 파일다운로드 처리를 위한 서비스
 */
public interface FileDownloadService {
    
    /**
     * Builds the file information that FileDownloadController passes to the download view as
     * "fileInfo".
     */
    Map<?, ?> getFileInfo(HttpServletRequest request) throws Exception;
    
}
