<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>tframe mobile</title></head>
<body>
	<p>Mobile page. User: ${pageContext.request.userPrincipal.name}</p>
</body>
</html>
