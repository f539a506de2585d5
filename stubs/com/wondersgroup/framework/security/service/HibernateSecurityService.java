/* Stand-in for the framework's security module (it is no sign-in): users, roles and ACL grants read from the application's database. */
package com.wondersgroup.framework.security.service;

import com.wondersgroup.framework.security.bo.SecurityRole;
import com.wondersgroup.framework.security.bo.SecurityUser;

import java.util.List;

import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class HibernateSecurityService extends HibernateDaoSupport implements UserService, RoleService, ACLService {

	public SecurityUser getUserByLoginName(String loginName) {
		List users = getHibernateTemplate().find("from SecurityUser where loginName = ?", loginName);
		return users.isEmpty() ? null : (SecurityUser) users.get(0);
	}

	public SecurityRole[] loadAllSpecialRoleFromUser(SecurityUser user) {
		return (SecurityRole[]) user.getRoles().toArray(new SecurityRole[0]);
	}

	public SecurityRole loadDefaultRoleWithUser(SecurityUser user) {
		return user.getDefaultRole();
	}

	public boolean checkByCode(final String userId, final String resourceCode, final String resourceType, final String operatorCode) {
		Number count = (Number) getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session) {
				return session.createSQLQuery("select count(*) from acl_grant where user_id = ? and resource_code = ? and resource_type = ? and operator_code = ?")
						.setString(0, userId).setString(1, resourceCode).setString(2, resourceType).setString(3, operatorCode).uniqueResult();
			}
		});
		return count.intValue() > 0;
	}
}
