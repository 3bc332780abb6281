/*
 * Checks that InfoReplace escapes the HTML in a bean's String and String[] properties in place and
 * returns the same object. Null values and null array elements must stay null.
 */
package tframe.web.mvc.support.utils;

import static org.junit.Assert.*;

import org.junit.Test;

public class InfoReplaceTest {

	public static class Form {
		private String title;
		private String memo;
		private String[] tags;
		public String getTitle() { return title; }
		public void setTitle(String title) { this.title = title; }
		public String getMemo() { return memo; }
		public void setMemo(String memo) { this.memo = memo; }
		public String[] getTags() { return tags; }
		public void setTags(String[] tags) { this.tags = tags; }
		// 읽기 전용: setter가 없다
		public String getSummary() { return title; }
	}

	@Test
	public void escapesStringAndArrayPropertiesAndLeavesNulls() {
		Form form = new Form();
		form.setTitle("<script>alert('x')</script>");
		form.setTags(new String[] { "a&b", null, "\"q\"" });

		Form replaced = new InfoReplace<Form>(form).getReplaceInfo();

		assertSame(form, replaced);
		// Both angle brackets and single quotes are expected to be escaped, the quote as the
		// numeric entity &#39;.
		assertEquals("&lt;script&gt;alert(&#39;x&#39;)&lt;/script&gt;", form.getTitle());
		assertNull(form.getMemo());
		assertArrayEquals(new String[] { "a&amp;b", null, "&quot;q&quot;" }, form.getTags());
	}
}
