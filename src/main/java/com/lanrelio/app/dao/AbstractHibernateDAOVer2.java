/*
 * Declares a DAO contract that adds to the framework's Hibernate DAO three finder methods, taking
 * criteria and ordering as maps, with results returned as a Page or a List.
 */
package com.lanrelio.app.dao;

import com.wondersgroup.framework.core.bo.Page;
import com.wondersgroup.framework.core.dao.AbstractHibernateDAO;

import java.util.List;
import java.util.Map;

public interface AbstractHibernateDAOVer2 extends AbstractHibernateDAO
{
	public Page findByLikeWithPage(Map whereParamsLike,Map whereParams,int pageNumber,int recorderPerPageForPaging);
	
	public List findByLikeWithList(Map whereParamsLike,Map orderParams);
	
	public List findByWithList(Map whereParams,Map orderParams);
}
