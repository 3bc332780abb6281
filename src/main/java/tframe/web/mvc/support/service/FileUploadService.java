package tframe.web.mvc.support.service;

import org.springframework.web.multipart.MultipartFile;

/**
 * 파일처리를 위한 서비스
 */
public interface FileUploadService {

    /**
     * 업로드된 파일에 대한 처리 작업을 수행
     * @param uploadedFiles
     *          업로드된 파일
     * @param uploadPath
     *          파일 업로드 경로
     * @return
     *          작업처리 결과
     * @throws java.lang.Exception
     *          작업처리 실패시
     */
    Object processUpload(MultipartFile uploadedFiles, String uploadPath) throws Exception;
}
