/*
 * JSP tag that writes a multipart POST form holding a file input and an optional submit button.
 * writeTagContent opens the form and keeps the TagWriter in a field, so that the tag body renders
 * inside the form, and doEndTag later closes it with that same writer. Setters fall back to
 * defaults for blank values, so the form name, file field name and button label are never empty.
 */
package tframe.web.mvc.support.tags;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import org.springframework.util.StringUtils;
import org.springframework.web.servlet.tags.form.AbstractHtmlElementTag;
import org.springframework.web.servlet.tags.form.TagWriter;

public class FileUploadFormTag extends AbstractHtmlElementTag {

    private static final String ACTION_ATTRIBUTE = "action";
    private static final String METHOD_ATTRIBUTE = "method";
    private static final String ENCTYPE_ATTRIBUTE = "enctype";
    private static final String TYPE_ATTRIBUTE = "type";
    private static final String NAME_ATTRIBUTE = "name";
    private static final String VALUE_ATTRIBUTE = "value";

    private static final String DEFAULT_FILE_NAME = "uploadFile";
    private static final String DEFAULT_SUBMIT_STRING = "upload";
    private static final String DEFAULT_FORM_NAME = "fileUploadCommand";
    /**
     * Used only when no action is set, and always prefixed with the request's context path.
     */
    private static final String DEFAULT_ACTION = "/file/upload.do";
    private static final String DEFAULT_ENC_TYPE = "multipart/form-data";
    private static final String DEFAULT_METHOD = "post";

    private String action;
    private String formName = DEFAULT_FORM_NAME;
    private String fileName = DEFAULT_FILE_NAME;
    private boolean showSubmitButton = true;
    private String submitString = DEFAULT_SUBMIT_STRING;
    /**
     * Shared between writeTagContent and doEndTag; doEndTag dereferences it, so it depends on
     * writeTagContent having run first for this tag.
     */
    private TagWriter tagWriter;

    @Override
    protected int writeTagContent(TagWriter tagWriter) throws JspException {

        // form 태그 생성 및 form 하위 속성 등록
        tagWriter.startTag("form");
        tagWriter.writeAttribute(ACTION_ATTRIBUTE, getAction());
        tagWriter.writeAttribute(NAME_ATTRIBUTE, getFormName());
        tagWriter.writeAttribute(METHOD_ATTRIBUTE, DEFAULT_METHOD);
        tagWriter.writeAttribute(ENCTYPE_ATTRIBUTE, DEFAULT_ENC_TYPE);
        // Closes the form's start tag now, so that the inputs and any body content follow as
        // children rather than as attributes.
        tagWriter.forceBlock();

        // input 태그 생성 및 input 하위 속성 등록
        tagWriter.startTag("input");
        tagWriter.writeAttribute(TYPE_ATTRIBUTE, "file");
        tagWriter.writeAttribute(NAME_ATTRIBUTE, getFileName());
        tagWriter.endTag();

        // submit 버튼은 선택적으로 사용 가능(default: true)
        if (isShowSubmitButton()) {
            tagWriter.startTag("input");
            tagWriter.writeAttribute(TYPE_ATTRIBUTE, "submit");
            // writeOptionalAttribute skips empty values, though setSubmitString never leaves the
            // label blank.
            writeOptionalAttribute(tagWriter, VALUE_ATTRIBUTE, getSubmitString());
            tagWriter.endTag();
        }

        // The form stays open so that the body is written inside it; doEndTag closes it.
        this.tagWriter = tagWriter;
        return EVAL_BODY_INCLUDE;
    }

    @Override
    public int doEndTag() throws JspException {
        // form 태그 종료
        this.tagWriter.endTag();
        return EVAL_PAGE;
    }

    /***************************
     * Getter & Setter
     * @return fileName
     ******************************/
    protected String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        // Null, empty or whitespace-only values reset to the default, so a blank attribute in the
        // JSP does not produce an unnamed file field.
        this.fileName = StringUtils.hasText(fileName) ? fileName : DEFAULT_FILE_NAME;
    }

    protected boolean isShowSubmitButton() {
        return showSubmitButton;
    }

    public void setShowSubmitButton(boolean showSubmitButton) {
        this.showSubmitButton = showSubmitButton;
    }

    protected String getSubmitString() {
        return submitString;
    }

    public void setSubmitString(String submitString) {
        this.submitString = StringUtils.hasText(submitString) ? submitString : DEFAULT_SUBMIT_STRING;
    }

    protected String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = StringUtils.hasText(formName) ? formName : DEFAULT_FORM_NAME;
    }

    protected String getAction() {
        // With context path "/app" and no action, the form posts to "/app/file/upload.do"; an
        // explicit action is used as given, with no context path added.
        return StringUtils.hasText(action) ? action : ((HttpServletRequest) pageContext.getRequest()).getContextPath()
           + DEFAULT_ACTION;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
