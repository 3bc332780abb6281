/*
 * Writes each string from the model's wordList entry to the response body, one per line.
 */
package tframe.web.mvc.support.views;

import java.util.List;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.view.AbstractView;

public class AutoSearchCompleteView extends AbstractView {
	
	/**
	 * 模型中单词列表的键名
	 */
	public static final String MODEL_KEY = "wordList";
	
	@Override
	protected void renderMergedOutputModel(Map model,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		ServletOutputStream out = response.getOutputStream();
		List<String> list = (List<String>) model.get(MODEL_KEY);
		for(String row : list){
			// println writes one byte per char, so reading the UTF-8 bytes as ISO-8859-1 sends the
			// UTF-8 bytes unchanged. For example, é becomes two chars and then two bytes.
			out.println(new String(row.getBytes("utf-8"),"ISO-8859-1"));
		}
	}
}
