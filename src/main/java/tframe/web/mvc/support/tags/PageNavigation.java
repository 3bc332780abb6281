/*
 * JSP tag that renders a PageInfo as an HTML list of page links, using either text labels or
 * images for the previous, next and group-jump items. Each link is link + "?" + pageIndexName +
 * "=" + page number + "&" + the page's escaped extra parameters. The whole markup is built in one
 * buffer and written once to the page output.
 */
package tframe.web.mvc.support.tags;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

import org.springframework.web.servlet.tags.form.AbstractHtmlElementTag;
import org.springframework.web.servlet.tags.form.TagWriter;
import org.springframework.web.util.HtmlUtils;

import tframe.web.page.PageInfo;

/**
 * 	<pre>
 * Renders the page navigation list for a PageInfo.
 * 
 * @see tframe.web.page.PageInfo 
 */
public class PageNavigation extends AbstractHtmlElementTag {

	/**
	 * Required: writeTagContent calls methods on it, so the tag fails when no PageInfo is given.
	 */
	private PageInfo pages;
	private String link;

	/**
	 * Request parameter name that carries the target page number in each generated link.
	 */
	private String pageIndexName;
	private String firstImg;
	private String prevImg;
	private String nextImg;
	private String lastImg;

	/**
	 * Chooses the image branch, which uses the four *Img paths, over the text branch, which uses
	 * the four *Text labels.
	 */
	private boolean isImage = false;
	/**
	 * When false, the items that jump to the previous or next group of pages are left out.
	 */
	private boolean isMovePageGroup = true;
	/**
	 * Labels are appended as raw HTML, so the defaults are given as entities; "&lt;&lt;" renders
	 * as "<<".
	 */
	private String firstText = "&lt;&lt;";
	private String prevText = "&lt;";
	private String nextText = "&gt;";
	private String lastText = "&gt;&gt;";

	/**
	 * Written into the div's class attribute as given, so an empty value produces class=''.
	 */
	private String styleClass = "";

	public PageInfo getPages() {
		return pages;
	}

	public void setPages(PageInfo pages) {
		this.pages = pages;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getPageIndexName() {
		return pageIndexName;
	}

	public void setPageIndexName(String pageIndexName) {
		this.pageIndexName = pageIndexName;
	}

	public String getFirstImg() {
		return firstImg;
	}

	public void setFirstImg(String firstImg) {
		this.firstImg = firstImg;
	}

	public String getPrevImg() {
		return prevImg;
	}

	public void setPrevImg(String prevImg) {
		this.prevImg = prevImg;
	}

	public String getNextImg() {
		return nextImg;
	}

	public void setNextImg(String nextImg) {
		this.nextImg = nextImg;
	}

	public String getLastImg() {
		return lastImg;
	}

	public void setLastImg(String lastImg) {
		this.lastImg = lastImg;
	}

	public boolean isImage() {
		return isImage;
	}

	public void setImage(boolean isImage) {
		this.isImage = isImage;
	}

	public boolean isMovePageGroup() {
		return isMovePageGroup;
	}

	public void setMovePageGroup(boolean isMovePageGroup) {
		this.isMovePageGroup = isMovePageGroup;
	}

	public String getFirstText() {
		return firstText;
	}

	public void setFirstText(String firstText) {
		this.firstText = firstText;
	}

	public String getPrevText() {
		return prevText;
	}

	public void setPrevText(String prevText) {
		this.prevText = prevText;
	}

	public String getNextText() {
		return nextText;
	}

	public void setNextText(String nextText) {
		this.nextText = nextText;
	}

	public String getLastText() {
		return lastText;
	}

	public void setLastText(String lastText) {
		this.lastText = lastText;
	}

	public String getStyleClass() {
		return styleClass;
	}

	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

	protected int writeTagContent(TagWriter tagWriter) {
		
		// Markup is built as a string and appended as raw HTML, so labels and the link are not
		// escaped here.
		StringBuffer sf = new StringBuffer();
		JspWriter out = pageContext.getOut();
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		String contextPath = request.getContextPath();
		// Escaped once because it is placed inside single-quoted href values; the browser decodes
		// "&amp;" back to "&" before following the link.
		String params = HtmlUtils.htmlEscape(pages.getParamToString());

		sf.append("<div class='"+styleClass+"'>");
		sf.append("<ul>");
		if(!isImage){
			if(isMovePageGroup){
				sf.append("<li>");
				// Jumps a whole group: the target is getPageOfPreviousPageUnit(), not the previous
				// page.
				if(pages.hasPreviousPageUnit()){
					sf.append("<a  href='" + link + "?" + pageIndexName + "=" + pages.getPageOfPreviousPageUnit() + "&" + params
							+ "'>");
					sf.append(firstText+"</a>");
				}else sf.append(firstText);
				sf.append("</li>");
			}
	
			sf.append("<li>");
			if(pages.hasPreviousPage()){
				sf.append("<a href='" + link + "?" + pageIndexName + "=" + pages.getPreviousPage() + "&" + params + "'>");
				sf.append(prevText+"</a>");
			}else sf.append(prevText);
			sf.append("</li>");
	
			if (!pages.isEmptyPage()) {
				// Example: begin 11, end 20 and current 13 give ten items, where 13 is an unlinked
				// item with class 'selected' and the others link to their pages.
				for (int i = pages.getBeginUnitPage(); i <= pages.getEndListPage(); i++) {
					if (i == pages.getCurrentPage()) {
						sf.append("<li class='selected'>" + i + "</li>");
					} else {
						sf.append("<li><a href='" + link + "?" + pageIndexName + "=" + i + "&" + params + "'>");
						sf.append(i+"</a></li>");
					}
				}
			}else{
				// An empty result still shows a single unlinked page "1".
				sf.append("<li>1</li>");
			}
	
			sf.append("<li>");
			if(pages.hasNextPage()){		
				sf.append("<a href='" + link + "?" + pageIndexName + "=" + pages.getNextPage() + "&" + params
						+ "'>");
				sf.append(nextText+"</a>");
			}else sf.append(nextText);
			sf.append("</li>");
			
			if(isMovePageGroup){
				sf.append("<li>");
				if(pages.hasNextPageUnit()){		
					sf.append("<a  href='" + link + "?" + pageIndexName + "=" + pages.getPageOfNextPageUnit() + "&" + params
							+ "'>");
					sf.append(lastText+"</a>");
				}else sf.append(lastText);
				sf.append("</li>");
			}
		}else{
			// Mirrors the text branch item for item, but shows images whose src is contextPath +
			// path, for example "/app" + "/img/first.gif".
			if(isMovePageGroup){
				sf.append("<li>");
				if(pages.hasPreviousPageUnit()){
					sf.append("<a  href='" + link + "?" + pageIndexName + "=" + pages.getPageOfPreviousPageUnit() + "&" + params
							+ "'>");
					sf.append("<img  border=0 src=\"" + contextPath + firstImg + "\"></a>");
				}else {
					sf.append("<img  border=0 src=\"" + contextPath + firstImg + "\">");
				}
				sf.append("</li>");
			}
			
			sf.append("<li>");
			
			if(pages.hasPreviousPage()){
				sf.append("<a href='" + link + "?" + pageIndexName + "=" + pages.getPreviousPage() + "&" + params + "'>");
				sf.append("<img  border=0 src=\"" + contextPath + prevImg + "\"></a>");
			}else {
				sf.append("<img  border=0 src=\"" + contextPath + prevImg + "\">");
			}
			sf.append("</li>");
	
			if (!pages.isEmptyPage()) {
				for (int i = pages.getBeginUnitPage(); i <= pages.getEndListPage(); i++) {
					if (i == pages.getCurrentPage()) {
						sf.append("<li class='selected'>" + i + "</li>");
					} else {
						sf.append("<li><a href='" + link + "?" + pageIndexName + "=" + i + "&" + params + "'>");
						sf.append(i+"</a></li>");
					}
				}
			}else{
				sf.append("<li>1</li>");
			}
	
	
			sf.append("<li>");
			
			if(pages.hasNextPage()){		
				sf.append("<a href='" + link + "?" + pageIndexName + "=" + pages.getNextPage() + "&" + params
						+ "'>");
				sf.append("<img  border=0 src=\"" + contextPath + nextImg + "\"></a>");
			}else{
				sf.append("<img  border=0 src=\"" + contextPath + nextImg + "\">");			
			}
			sf.append("</li>");
			
			if(isMovePageGroup){
				sf.append("<li>");
				if(pages.hasNextPageUnit()){		
					sf.append("<a  href='" + link + "?" + pageIndexName + "=" + pages.getPageOfNextPageUnit() + "&" + params
							+ "'>");
					sf.append("<img  border=0 src=\"" + contextPath + lastImg + "\"></a>");
				}else sf.append("<img  border=0 src=\"" + contextPath + lastImg + "\">");
				sf.append("</li>");
			}
		}
		sf.append("</ul>");
		sf.append("</div>");


		try {
			out.write(sf.toString());
		} catch (IOException e) {
			// Wrapped unchecked because this override declares no checked exceptions.
			throw new RuntimeException(e);
		}

		// The rest of the JSP page is processed after the navigation is written.
		return EVAL_PAGE;
	}

}
