/* Stand-in for the framework: only the members this project calls. */
package com.wondersgroup.framework.security.bo;

public class SecurityRole {

	private Long id;

	private String name;

	public String getName() {
		return name;
	}
}
