/* Stand-in for the framework: only the members this project calls. */
package com.wondersgroup.framework.core.dao;

public interface AbstractHibernateDAO {
}
