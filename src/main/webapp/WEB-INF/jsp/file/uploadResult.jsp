<%@ page contentType="text/html; charset=UTF-8" import="java.net.URLEncoder, java.util.List, org.springframework.web.util.HtmlUtils" %>
<html>
<head><title>Upload</title></head>
<body>
	<ul>
<% for (Object name : (List<?>) request.getAttribute("uploadedFiles")) { %>
		<li><a href="<%= request.getContextPath() %>/file/download.do?fileName=<%= URLEncoder.encode(name.toString(), "UTF-8") %>"><%= HtmlUtils.htmlEscape(name.toString()) %></a></li>
<% } %>
<% for (Object reason : (List<?>) request.getAttribute("refusedFiles")) { %>
		<li>Refused: <%= HtmlUtils.htmlEscape(reason.toString()) %></li>
<% } %>
	</ul>
	<p><a href="<%= request.getContextPath() %>/index.do">Back</a></p>
</body>
</html>
