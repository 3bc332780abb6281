package tframe.web.mvc.support.beans;

import java.io.File;
import java.util.Collections;
import java.util.Set;

/**
 * <pre>
 * 파일업로드 정책에 대한 설정을 위한 빈
 * </pre>
 */
public class FileUploadProperty {
    
    /** 파일 업로드 허용 최대크기 (Default 5MB) */
    private Long maximumSize = 5242880L;
    
    /** 파일 업로드 경로 */
    private String uploadPath;
    
    /** 파일 업로드 허용 MIME TYPE */
    private Set<String> uploadAllowedTypes;
    
    /** 파일 업로드 허용 확장자 */
    private Set<String> uploadAllowedExtensions;

    /**
     * Defaults are empty allowed-type and allowed-extension sets and upload path "."; maximumSize
     * starts at 5242880 bytes, which is 5 * 1024 * 1024.
     */
    public FileUploadProperty() {
        this.uploadAllowedTypes = Collections.emptySet();
        this.uploadAllowedExtensions = Collections.emptySet();
        this.uploadPath = ".";
    }
    
    /***************************
     * GETTER & SETTER
     ******************************/
    
    /**
     * @return the maximumSize
     */
    public Long getMaximumSize() {
        return maximumSize;
    }

    /**
     * @param maximumSize the maximumSize to set
     */
    public void setMaximumSize(Long maximumSize) {
        this.maximumSize = maximumSize;
    }

    /**
     * @return the uploadPath
     */
    public String getUploadPath() {
        // uploadPath가 설정이 안되어 있으면 Default '.'을 사용
        if (uploadPath == null || "".equals(uploadPath)) {
            File defaultPath = new File(".");
            // A null or empty path yields "." plus the separator, e.g. "./" on Unix.
            return defaultPath.getPath() + File.separator;
        }
        // java.io.File drops a trailing separator, so "/data/upload/" and "/data/upload" both come
        // back as "/data/upload/", ready for a file name to be appended.
        File uploadPathFile = new File(uploadPath);
        return uploadPathFile.getPath() + File.separator;
    }

    /**
     * @param uploadPath the uploadPath to set
     */
    public void setUploadPath(String uploadPath) {
        // Whitespace-only input becomes "", which getUploadPath treats as unset; a null argument
        // throws NullPointerException.
        this.uploadPath = uploadPath.trim();
    }

    /**
     * @return the uploadAllowedTypes
     */
    public Set<String> getUploadAllowedTypes() {
        return uploadAllowedTypes;
    }

    /**
     * @param uploadAllowedTypes the uploadAllowedTypes to set
     */
    public void setUploadAllowedTypes(Set<String> uploadAllowedTypes) {
        this.uploadAllowedTypes = uploadAllowedTypes;
    }

    /**
     * @return the uploadAllowedExtensions
     */
    public Set<String> getUploadAllowedExtensions() {
        return uploadAllowedExtensions;
    }

    /**
     * @param uploadAllowedExtensions the uploadAllowedExtensions to set
     */
    public void setUploadAllowedExtensions(Set<String> uploadAllowedExtensions) {
        this.uploadAllowedExtensions = uploadAllowedExtensions;
    }
}
