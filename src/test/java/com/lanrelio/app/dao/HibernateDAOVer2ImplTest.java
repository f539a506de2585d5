/*
 * Runs the configured userDAO against the seed rows to check that like conditions match
 * substrings, equal conditions match whole values, the two combine, counts ignore paging and
 * orders follow the order map.
 */
package com.lanrelio.app.dao;

import static org.junit.Assert.assertEquals;

import com.wondersgroup.framework.core.bo.Page;
import com.wondersgroup.framework.security.bo.SecurityUser;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;

/** The userDAO of applicationContext.xml on the seed data: admin, zhangsan, lisan. */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("file:src/main/webapp/WEB-INF/applicationContext.xml")
public class HibernateDAOVer2ImplTest
{
	@Autowired
	private AbstractHibernateDAOVer2 userDAO;

	@Test
	public void likeWithPageCountsAllMatchesAndReturnsTheRequestedPage()
	{
		// Page 2 with 1 row per page: the count covers both login names containing "san", while
		// the page holds only the second row.
		Page page=userDAO.findByLikeWithPage(Collections.singletonMap("loginName","san"),null,2,1);
		assertEquals(2,page.getTotalCount());
		assertEquals("[lisan]",names(page.getResult()));
		// The like and equal maps are joined by AND, so only lisan remains and the count drops to
		// 1.
		page=userDAO.findByLikeWithPage(Collections.singletonMap("loginName","san"),Collections.singletonMap("loginName","lisan"),1,10);
		assertEquals(1,page.getTotalCount());
	}

	@Test
	public void likeWithListOrdersBothWays()
	{
		Map order=new LinkedHashMap();
		order.put("loginName","asc");
		assertEquals("[lisan, zhangsan]",names(userDAO.findByLikeWithList(Collections.singletonMap("loginName","san"),order)));
		// Putting the same key again replaces its value, so the second query sorts descending.
		order.put("loginName","desc");
		assertEquals("[zhangsan, lisan]",names(userDAO.findByLikeWithList(Collections.singletonMap("loginName","san"),order)));
	}

	@Test
	public void equalMatchesWholeValuesOnly()
	{
		assertEquals("[admin]",names(userDAO.findByWithList(Collections.singletonMap("loginName","admin"),null)));
		// "adm" is only part of admin, so the equality finds nothing.
		assertEquals("[]",names(userDAO.findByWithList(Collections.singletonMap("loginName","adm"),null)));
	}

	/**
	 * Joins the login names as "[a, b]", and "[]" for an empty list, so whole results compare as
	 * one string.
	 */
	private static String names(List users)
	{
		StringBuffer names=new StringBuffer("[");
		for(int i=0;i<users.size();i++)
			names.append(i>0?", ":"").append(((SecurityUser)users.get(i)).getLoginName());
		return names.append("]").toString();
	}
}
