<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<html><body><pre><bean:write name="errors" property="message" scope="request"/></pre></body></html>
