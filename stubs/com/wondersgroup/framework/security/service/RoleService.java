/* Stand-in for the framework: only the members this project calls. */
package com.wondersgroup.framework.security.service;

import com.wondersgroup.framework.security.bo.SecurityRole;
import com.wondersgroup.framework.security.bo.SecurityUser;

public interface RoleService {

	public SecurityRole[] loadAllSpecialRoleFromUser(SecurityUser user);

	public SecurityRole loadDefaultRoleWithUser(SecurityUser user);
}
