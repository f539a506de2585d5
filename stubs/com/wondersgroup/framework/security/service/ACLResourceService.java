/* Stand-in for the framework (not served by any registry): only the members this project calls. */
package com.wondersgroup.framework.security.service;

public interface ACLResourceService {
}
