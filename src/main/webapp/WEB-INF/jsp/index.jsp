<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="tf" uri="/WEB-INF/tframe.tld" %>
<html>
<head><title>tframe</title></head>
<body>
	<p>User: ${pageContext.request.userPrincipal.name}</p>
	<tf:fileUploadForm/>
	<p><a href="${pageContext.request.contextPath}/j_spring_security_logout">Logout</a></p>
</body>
</html>
