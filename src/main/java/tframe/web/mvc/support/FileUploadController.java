package tframe.web.mvc.support;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

import tframe.web.mvc.support.beans.FileUploadProperty;
import tframe.web.mvc.support.service.FileUploadService;

/**
 * Checks each uploaded file against the FileUploadProperty policy and hands the accepted ones to
 * the FileUploadService; the view "file/uploadResult" gets the stored names as "uploadedFiles"
 * and the refusals as "refusedFiles".
 */
public class FileUploadController extends AbstractController {

	private FileUploadService fileUploadService;
	private FileUploadProperty fileUploadProperty;

	@Override
	protected ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse response) throws Exception {
		List<Object> uploadedFiles = new ArrayList<Object>();
		List<String> refusedFiles = new ArrayList<String>();
		for (MultipartFile file : ((MultipartHttpServletRequest) request).getFileMap().values()) {
			String reason = checkFile(file);
			if (reason == null) {
				uploadedFiles.add(fileUploadService.processUpload(file, fileUploadProperty.getUploadPath()));
			} else {
				refusedFiles.add(file.getOriginalFilename() + ": " + reason);
			}
		}
		ModelAndView modelAndView = new ModelAndView("file/uploadResult");
		modelAndView.addObject("uploadedFiles", uploadedFiles);
		modelAndView.addObject("refusedFiles", refusedFiles);
		return modelAndView;
	}

	/**
	 * Returns the reason for refusing the file, or null when it may be stored. An empty allowed set
	 * allows every MIME type or extension.
	 */
	private String checkFile(MultipartFile file) {
		if (file.isEmpty()) {
			return "empty file";
		}
		if (file.getSize() > fileUploadProperty.getMaximumSize()) {
			return "larger than " + fileUploadProperty.getMaximumSize() + " bytes";
		}
		Set<String> types = fileUploadProperty.getUploadAllowedTypes();
		if (!types.isEmpty() && !types.contains(file.getContentType())) {
			return "type " + file.getContentType() + " not allowed";
		}
		String extension = StringUtils.getFilenameExtension(file.getOriginalFilename());
		Set<String> extensions = fileUploadProperty.getUploadAllowedExtensions();
		if (!extensions.isEmpty() && (extension == null || !extensions.contains(extension.toLowerCase()))) {
			return "extension " + extension + " not allowed";
		}
		return null;
	}

	public void setFileUploadService(FileUploadService fileUploadService) {
		this.fileUploadService = fileUploadService;
	}

	public void setFileUploadProperty(FileUploadProperty fileUploadProperty) {
		this.fileUploadProperty = fileUploadProperty;
	}
}
