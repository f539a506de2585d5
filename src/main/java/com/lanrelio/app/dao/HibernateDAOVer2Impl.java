/*
 * Turns maps of property conditions into Hibernate criteria on the entity class given to
 * setEntityClass, which must be set before any finder runs, and executes them through Spring's
 * HibernateTemplate. All three finders go through createCriteria, where like entries become
 * substring matches and equal entries become equalities, all joined by AND, and order entries
 * become sort orders.
 */
package com.lanrelio.app.dao;

import com.wondersgroup.framework.core.bo.Page;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * The like/equal queries of AbstractHibernateDAOVer2 on the entity class it is given.
 * Map keys are property names; a null or empty map adds no condition and no order.
 */
public class HibernateDAOVer2Impl extends HibernateDaoSupport implements AbstractHibernateDAOVer2
{
	private Class entityClass;

	public void setEntityClass(Class entityClass)
	{
		this.entityClass = entityClass;
	}

	public Page findByLikeWithPage(Map whereParamsLike,Map whereParams,int pageNumber,int recorderPerPageForPaging)
	{
		DetachedCriteria count=createCriteria(whereParamsLike,whereParams,null);
		count.setProjection(Projections.rowCount());
		// A row-count projection returns one row, so get(0) is the total of all matches, whatever
		// the page size.
		long totalCount=((Number)getHibernateTemplate().findByCriteria(count).get(0)).longValue();
		// A fresh criteria is needed because count now carries the count projection. Pages are
		// 1-based: page 2 at 1 row per page starts at row (2-1)*1 = 1 and fetches 1 row.
		List result=getHibernateTemplate().findByCriteria(createCriteria(whereParamsLike,whereParams,null),(pageNumber-1)*recorderPerPageForPaging,recorderPerPageForPaging);
		return new Page(new ArrayList(result),totalCount,pageNumber);
	}

	public List findByLikeWithList(Map whereParamsLike,Map orderParams)
	{
		return getHibernateTemplate().findByCriteria(createCriteria(whereParamsLike,null,orderParams));
	}

	public List findByWithList(Map whereParams,Map orderParams)
	{
		return getHibernateTemplate().findByCriteria(createCriteria(null,whereParams,orderParams));
	}

	/** orderParams: property name to "asc" or "desc", applied in the map's own order */
	private DetachedCriteria createCriteria(Map whereParamsLike,Map whereParams,Map orderParams)
	{
		DetachedCriteria criteria=DetachedCriteria.forClass(entityClass);
		for(Iterator it=entries(whereParamsLike);it.hasNext();)
		{
			Map.Entry entry=(Map.Entry)it.next();
			// ANYWHERE matches the value at any position, so "san" finds both zhangsan and lisan;
			// String.valueOf turns a null value into the text "null".
			criteria.add(Restrictions.like((String)entry.getKey(),String.valueOf(entry.getValue()),MatchMode.ANYWHERE));
		}
		for(Iterator it=entries(whereParams);it.hasNext();)
		{
			Map.Entry entry=(Map.Entry)it.next();
			criteria.add(Restrictions.eq((String)entry.getKey(),entry.getValue()));
		}
		for(Iterator it=entries(orderParams);it.hasNext();)
		{
			Map.Entry entry=(Map.Entry)it.next();
			String property=(String)entry.getKey();
			// Only "desc", in any case, sorts descending; any other value, null included, sorts
			// ascending.
			criteria.addOrder("desc".equalsIgnoreCase(String.valueOf(entry.getValue()))?Order.desc(property):Order.asc(property));
		}
		return criteria;
	}

	private static Iterator entries(Map params)
	{
		return params==null?new ArrayList().iterator():params.entrySet().iterator();
	}
}
