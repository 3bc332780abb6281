package tframe.web.mvc.support.service.impl;

import java.io.File;

import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

import tframe.web.mvc.support.service.FileUploadService;

/**
 * 업로드된 파일을 업로드 경로에 그 이름으로 저장하고 저장한 이름을 돌려준다.
 * 보낸 이름의 폴더 부분은 버린다.
 */
public class FileUploadServiceImpl implements FileUploadService {

	public Object processUpload(MultipartFile uploadedFile, String uploadPath) throws Exception {
		String fileName = StringUtils.getFilename(StringUtils.cleanPath(uploadedFile.getOriginalFilename()));
		new File(uploadPath).mkdirs();
		uploadedFile.transferTo(new File(uploadPath + fileName).getAbsoluteFile());
		return fileName;
	}
}
