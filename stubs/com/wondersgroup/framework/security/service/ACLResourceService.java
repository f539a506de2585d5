/* Stand-in for the framework: only the members this project calls. */
package com.wondersgroup.framework.security.service;

public interface ACLResourceService {
}
