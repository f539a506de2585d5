/*
 * Drives the /user action bean through execute with a hand-built mapping and mock requests whose
 * session holds a login name and whose cookies always claim admin. It checks that admin gets the
 * requested page of users, that a missing login or a user without the grant ends at the failed
 * forward with errors set, and that the login helpers read only the session.
 */
package com.lanrelio.app.web.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.wondersgroup.framework.core.bo.Page;
import com.wondersgroup.framework.security.bo.SecurityUser;

import java.util.List;

import javax.servlet.http.Cookie;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;

/** The /user bean of applicationContext.xml, run as struts-config.xml maps it; admin (id 1) alone holds the grant; the sign-in keeps loginName in the session, and the cookies, all admin's here, count for nothing. */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("file:src/main/webapp/WEB-INF/applicationContext.xml")
public class UserActionTest {

	@Autowired
	private MockServletContext servletContext;

	@Autowired
	private ApplicationContext context;

	/**
	 * Fetched from the context on every call; the first test shows each fetch gives a new
	 * instance, so no state carries over between calls.
	 */
	private BaseAction action() {
		return (BaseAction) context.getBean("/user");
	}

	private MockHttpServletRequest request(String loginName) {
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext);
		request.getSession().setAttribute("loginName", loginName);
		// The same admin cookies go on every request, so a result that differs between requests
		// can only come from the session.
		request.setCookies(new Cookie[] { new Cookie("security.login.userId", "1"), new Cookie("loginName", "admin") });
		return request;
	}

	private String list(MockHttpServletRequest request) {
		ActionMapping mapping = new ActionMapping();
		mapping.setParameter("method");
		// Name and path pairs, read two at a time below, for the forwards the action is given;
		// execute returns one of them and the test reads its name.
		String[] forwards = { "identify", "true", "resource", "user", "operator", "list", "success", "/success", "failed", "/failed" };
		for (int i = 0; i < forwards.length; i += 2)
			mapping.addForwardConfig(new ActionForward(forwards[i], forwards[i + 1], false));
		// The request parameter named by the mapping's parameter selects the list method.
		request.setParameter("method", "list");
		return action().execute(mapping, null, request, new MockHttpServletResponse()).getName();
	}

	@Test
	public void executeListsMatchingUsersOnTheRequestedPageForAdmin() {
		assertNotSame(action(), action());
		MockHttpServletRequest request = request("admin");
		// "a" matches all three seed users, so the total is 3; at 2 rows per page, page 2 holds
		// the third row alone.
		request.setParameter("loginName", "a");
		request.setParameter("pagenumber", "2");
		assertEquals("success", list(request));
		Page page = (Page) request.getAttribute("page");
		assertEquals(2, page.getPageNumber());
		assertEquals(3, page.getTotalCount());
		List users = (List) request.getAttribute("resultList");
		assertEquals(1, users.size());
		assertEquals("lisan", ((SecurityUser) users.get(0)).getLoginName());
	}

	@Test
	public void executeFailsWithoutLoginAndWithoutGrantWhateverTheCookiesSay() {
		// No login name in the session fails even though the cookies name admin.
		MockHttpServletRequest request = request(null);
		assertEquals("failed", list(request));
		assertNotNull(request.getAttribute("errors"));
		// Logged in but without the grant also fails.
		request = request("zhangsan");
		assertEquals("failed", list(request));
		assertNotNull(request.getAttribute("errors"));
	}

	@Test
	public void loginHelpersReadTheSessionAlone() {
		MockHttpServletRequest request = request("admin");
		assertEquals("admin", action().getLoginUser(request).getLoginName());
		assertEquals("Administrator", action().getLoginUserDefaultRole(request).getName());
		assertTrue(action().judgeLoginUser(request));
		assertTrue(action().isloginNameEqualsSelectUser(request, "admin"));
		assertFalse(action().isloginNameEqualsSelectUser(request, "lisan"));
		request = request("zhangsan");
		assertEquals("User", action().getLoginUserDefaultRole(request).getName());
		assertFalse(action().judgeLoginUser(request));
		// Without a session login name there is no user and judgeLoginUser is false.
		request = request(null);
		assertNull(action().getLoginUser(request));
		assertFalse(action().judgeLoginUser(request));
	}
}
