/* Stand-in for the framework: only the members this project calls. */
package com.wondersgroup.framework.security.bo;

import java.util.Set;

public class SecurityUser {

	private Long id;

	private String loginName;

	private SecurityRole defaultRole;

	private Set roles;

	public Long getId() {
		return id;
	}

	public String getLoginName() {
		return loginName;
	}

	public SecurityRole getDefaultRole() {
		return defaultRole;
	}

	public Set getRoles() {
		return roles;
	}
}
