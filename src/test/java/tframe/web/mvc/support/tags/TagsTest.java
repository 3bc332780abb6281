/*
 * Renders the file-upload form tag and the page navigation tag into a mock page whose request has
 * context path "/app". The page checks use PageInfo with 10 rows per page and 10 pages per unit,
 * and compare the HTML around the current page, the unit edges and image mode.
 */
package tframe.web.mvc.support.tags;

import static org.junit.Assert.*;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.jsp.tagext.Tag;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.StaticWebApplicationContext;

import tframe.web.page.PageInfo;

public class TagsTest {

	private MockPageContext pageContext;
	private MockHttpServletResponse response;

	@Before
	public void setUp() {
		response = new MockHttpServletResponse();
		MockServletContext servletContext = new MockServletContext();
		StaticWebApplicationContext wac = new StaticWebApplicationContext();
		wac.setServletContext(servletContext);
		wac.refresh();
		// Registers an empty root web application context, so tag code that looks one up in the
		// servlet context finds it.
		servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, wac);
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext);
		request.setContextPath("/app");
		pageContext = new MockPageContext(servletContext, request, response);
	}

	private String navigation(int currentPage, int totalCount, boolean image) throws Exception {
		// Ten rows per page and ten pages per unit; for 250 rows that gives 25 pages.
		PageInfo pages = new PageInfo(currentPage, totalCount, 10, 10);
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("a", "1");
		params.put("b", "2");
		pages.setParams(params);
		PageNavigation tag = new PageNavigation();
		tag.setPages(pages);
		tag.setLink("list.do");
		tag.setPageIndexName("page");
		tag.setImage(image);
		tag.setFirstImg("/img/first.gif");
		tag.setPageContext(pageContext);
		assertEquals(Tag.EVAL_PAGE, tag.doStartTag());
		// The tag writes through the page's JspWriter, so it has to be flushed before the response
		// holds the text.
		pageContext.getOut().flush();
		return response.getContentAsString();
	}

	@Test
	public void fileUploadFormKeepsItsBodyInsideTheForm() throws Exception {
		FileUploadFormTag tag = new FileUploadFormTag();
		tag.setPageContext(pageContext);
		assertEquals(Tag.EVAL_BODY_INCLUDE, tag.doStartTag());
		// Text written between doStartTag and doEndTag is expected to land inside the form, before
		// the closing tag.
		pageContext.getOut().write("<input type=\"hidden\" name=\"token\"/>");
		assertEquals(Tag.EVAL_PAGE, tag.doEndTag());
		pageContext.getOut().flush();
		assertEquals("<form action=\"/app/file/upload.do\" name=\"fileUploadCommand\" method=\"post\" enctype=\"multipart/form-data\">"
				+ "<input type=\"file\" name=\"uploadFile\"/><input type=\"submit\" value=\"upload\"/>"
				+ "<input type=\"hidden\" name=\"token\"/></form>", response.getContentAsString());
	}

	@Test
	public void pageNavigationLinksEveryControlInAMiddleUnit() throws Exception {
		// Page 13 of 25: the unit runs from 11 to 20, previous is 12, next is 14, the previous
		// unit starts at 1 and the next unit at 21.
		String html = navigation(13, 250, false);
		assertTrue(html.contains("<li><a  href='list.do?page=1&a=1&amp;b=2'>&lt;&lt;</a></li>"));
		assertTrue(html.contains("<li><a href='list.do?page=12&a=1&amp;b=2'>&lt;</a></li>"));
		assertTrue(html.contains("<li><a href='list.do?page=11&a=1&amp;b=2'>11</a></li><li><a href='list.do?page=12"));
		assertTrue(html.contains("<li class='selected'>13</li>"));
		assertTrue(html.contains(">20</a></li><li><a href='list.do?page=14&a=1&amp;b=2'>&gt;</a></li>"));
		assertTrue(html.contains("<li><a  href='list.do?page=21&a=1&amp;b=2'>&gt;&gt;</a></li>"));
	}

	@Test
	public void pageNavigationStopsAtTheEdges() throws Exception {
		// Page 25 of 25: the unit starts at 21 and ends at min(30, 25) = 25, and the next-unit
		// page 31 exceeds 25, so next and next-unit show as plain text.
		String html = navigation(25, 250, false);
		assertTrue(html.contains("<a  href='list.do?page=11&"));
		assertTrue(html.contains("<li class='selected'>25</li><li>&gt;</li><li>&gt;&gt;</li></ul>"));
		assertFalse(html.contains("page=26"));

		// The mock response keeps everything written to it, so a fresh setUp is needed before the
		// next render.
		setUp();
		// With no rows, the expected output shows a plain, unlinked "1" and every control as text.
		assertTrue(navigation(1, 0, false).contains("<ul><li>&lt;&lt;</li><li>&lt;</li><li>1</li><li>&gt;</li>"));
	}

	@Test
	public void pageNavigationImageModeAddsTheContextPath() throws Exception {
		String html = navigation(3, 30, true);
		// In image mode the configured image path is expected to get the "/app" context path in
		// front of it.
		assertTrue(html.contains("<li><img  border=0 src=\"/app/img/first.gif\"></li>"));
		assertTrue(html.contains("<li class='selected'>3</li>"));
	}
}
