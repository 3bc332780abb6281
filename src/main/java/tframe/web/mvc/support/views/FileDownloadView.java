/*
 * Streams the File found under "fileInfo" in the model as an octet-stream attachment, using the
 * map shape that FileDownloadServiceImpl.getFileInfo builds.
 */
package tframe.web.mvc.support.views;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.util.FileCopyUtils;
import org.springframework.web.servlet.view.AbstractView;

/**
 * 모델의 "fileInfo"가 가리키는 파일을 첨부파일로 내려준다. 파일이 없으면 404.
 */
public class FileDownloadView extends AbstractView {

	@Override
	protected void renderMergedOutputModel(Map model,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		Map<?, ?> fileInfo = (Map<?, ?>) model.get("fileInfo");
		File file = (File) fileInfo.get("file");
		// isFile is false both for a missing path and for a directory, so either case ends in a
		// 404 with no body written.
		if (!file.isFile()) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		response.setContentType("application/octet-stream");
		response.setContentLength((int) file.length());
		response.setHeader("Content-Disposition", "attachment; filename=\"" + fileInfo.get("fileName") + "\"");
		// FileCopyUtils.copy closes both the input stream and the response stream when the copy
		// ends.
		FileCopyUtils.copy(new FileInputStream(file), response.getOutputStream());
	}
}
