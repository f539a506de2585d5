/* Stand-in for the framework: only the members this project calls. */
package com.wondersgroup.framework.resource.connector.provider;

public interface GeneralResourceProvider {
}
