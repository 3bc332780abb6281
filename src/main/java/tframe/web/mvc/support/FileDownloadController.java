/*
 * Serves file downloads by asking a FileDownloadService for the file details of the request and
 * handing them to a view named "downloadView". The service is injected through the setter and does
 * the lookup; this controller only builds the model.
 */
package tframe.web.mvc.support;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

import tframe.web.mvc.support.service.FileDownloadService;

public class FileDownloadController extends AbstractController {

	private FileDownloadService fileDownloadService;
	
	@Override
	protected ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse response) throws Exception {
		// The service reads whatever request parameters it needs; any exception it throws
		// propagates to Spring's handler.
		Object fileInfo = fileDownloadService.getFileInfo(request);
		// The view is chosen by name, so a view resolver or bean named "downloadView" must exist
		// to stream the file.
		ModelAndView modelAndView = new ModelAndView("downloadView");
		modelAndView.addObject("fileInfo", fileInfo);
		return modelAndView;
	}

	/**
	 * @param fileDownloadService the fileDownloadService to set
	 */
	public void setFileDownloadService(FileDownloadService fileDownloadService) {
		this.fileDownloadService = fileDownloadService;
	}
}
