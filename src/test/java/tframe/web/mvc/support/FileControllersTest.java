/*
 * Drives the upload and download controllers from tframe-servlet.xml against a temporary folder.
 * It checks that the directory part of a sent name is dropped, that stored bytes come back as an
 * attachment, that a missing file gives 404, and that each refusal rule leaves nothing on disk.
 */
package tframe.web.mvc.support;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.mock.web.MockMultipartHttpServletRequest;
import org.springframework.mock.web.MockServletContext;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.context.support.XmlWebApplicationContext;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.View;
import org.springframework.web.servlet.mvc.Controller;

import tframe.web.mvc.support.beans.FileUploadProperty;

public class FileControllersTest {

	/**
	 * TemporaryFolder gives each test its own empty directory and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private XmlWebApplicationContext context = new XmlWebApplicationContext();
	private FileUploadProperty property;

	@Before
	public void setUp() {
		context.setServletContext(new MockServletContext());
		context.setConfigLocation("file:src/main/webapp/WEB-INF/tframe-servlet.xml");
		context.refresh();
		// The fileUploadProperty bean is shared by the upload controller and the download service,
		// so pointing its upload path at the temporary folder redirects both.
		property = context.getBean("fileUploadProperty", FileUploadProperty.class);
		property.setUploadPath(folder.getRoot().getPath());
	}

	private ModelAndView upload(String name, String type, byte[] content) throws Exception {
		MockMultipartHttpServletRequest request = new MockMultipartHttpServletRequest();
		// Sends one file part named "uploadFile", so each call yields exactly one stored or
		// refused entry.
		request.addFile(new MockMultipartFile("uploadFile", name, type, content));
		ModelAndView modelAndView = context.getBean("fileUploadController", Controller.class).handleRequest(request, new MockHttpServletResponse());
		assertEquals("file/uploadResult", modelAndView.getViewName());
		return modelAndView;
	}

	private MockHttpServletResponse download(String fileName) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/file/download.do");
		request.addParameter("fileName", fileName);
		MockHttpServletResponse response = new MockHttpServletResponse();
		ModelAndView modelAndView = context.getBean("fileDownloadController", Controller.class).handleRequest(request, response);
		// Resolves the returned view name as a bean and renders it into the same response, as the
		// dispatcher would.
		context.getBean(modelAndView.getViewName(), View.class).render(modelAndView.getModel(), request, response);
		return response;
	}

	@Test
	public void uploadedFileIsStoredByItsNameAndDownloadedAsAttachment() throws Exception {
		// The sent name "dir/a.txt" is expected to be stored and reported as "a.txt", with the
		// directory part dropped.
		ModelAndView result = upload("dir/a.txt", "text/plain", "hello".getBytes());
		assertEquals(Collections.singletonList("a.txt"), result.getModel().get("uploadedFiles"));
		assertArrayEquals("hello".getBytes(), FileCopyUtils.copyToByteArray(new File(folder.getRoot(), "a.txt")));

		MockHttpServletResponse response = download("a.txt");
		assertArrayEquals("hello".getBytes(), response.getContentAsByteArray());
		assertEquals("attachment; filename=\"a.txt\"", response.getHeader("Content-Disposition"));
		assertEquals(404, download("missing.txt").getStatus());
	}

	@Test
	public void refusedFilesAreNotStoredAndTellTheirReason() throws Exception {
		assertRefused(upload("empty.txt", "text/plain", new byte[0]), "empty file");
		// 1048577 bytes is one byte over the limit that the message expects, which is 1048576.
		assertRefused(upload("big.txt", "text/plain", new byte[1048577]), "larger than 1048576 bytes");
		// At this point the allowed-types set is still the configured one; the .exe is expected to
		// fail on its extension.
		assertRefused(upload("run.exe", "application/octet-stream", "x".getBytes()), "extension exe not allowed");
		// The type check runs before the extension check, so the type restriction is set only
		// after the .exe case, which would otherwise fail on its type.
		property.setUploadAllowedTypes(Collections.singleton("image/png"));
		assertRefused(upload("a.txt", "text/plain", "x".getBytes()), "type text/plain not allowed");
		// The temporary folder must still be empty, since no refused file may be written.
		assertEquals(0, folder.getRoot().list().length);
	}

	private void assertRefused(ModelAndView result, String reason) {
		assertTrue(((List<?>) result.getModel().get("uploadedFiles")).isEmpty());
		// The refusal list is checked through its toString, so a reason only needs to appear
		// inside the "name: reason" entry.
		assertTrue(result.getModel().get("refusedFiles").toString().contains(reason));
	}
}
