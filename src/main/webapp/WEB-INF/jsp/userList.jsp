<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html><body>
<ul><logic:iterate id="user" name="resultList" scope="request"><li><bean:write name="user" property="loginName"/></li></logic:iterate></ul>
<p>page ${requestScope.page.pageNumber}, total ${requestScope.page.totalCount}</p>
</body></html>
