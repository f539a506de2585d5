/* Stand-in for the framework: only the members this project calls. */
package com.wondersgroup.framework.security.service;

import com.wondersgroup.framework.security.bo.SecurityUser;

public interface UserService {

	public SecurityUser getUserByLoginName(String loginName);
}
