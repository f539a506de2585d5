/*
 * Lists users for a Struts request by filling a like condition on loginName and handing the paged
 * call to the inherited handlePageReturn, then copying the inherited page and resultList fields
 * into request attributes for the success view.
 */
package com.lanrelio.app.web.action;

import com.lanrelio.app.dao.AbstractHibernateDAOVer2;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Lists the users whose login name contains the request parameter loginName,
 * two to a page (request parameter pagenumber).
 */
public class UserAction extends BaseAction {

	public AbstractHibernateDAOVer2 userDAO;

	public void setUserDAO(AbstractHibernateDAOVer2 userDAO) {
		this.userDAO = userDAO;
		serviceList.add(userDAO);
	}

	public ActionForward list(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map whereParamsLike = new HashMap();
		String loginName = getRequestParameter(request, "loginName");
		// Without the parameter the map stays empty and no condition is added, so every user is
		// listed.
		if (loginName != null)
			whereParamsLike.put("loginName", loginName);
		// The value array and the type array must match in length and order; the Integer goes with
		// the int.class entry.
		handlePageReturn(request, userDAO, "findByLikeWithPage",
				new Object[] { whereParamsLike, null, Integer.valueOf(2) },
				new Object[] { Map.class, Map.class, int.class });
		setRequestAttribute(request, "page", page);
		setRequestAttribute(request, "resultList", resultList);
		return mapping.findForward("success");
	}
}
