/* Stand-in for the framework (not served by any registry): only the members this project calls. */
package com.wondersgroup.framework.core.bo;

import java.util.List;

/** One page of query rows, with the count of all matching rows. */
public class Page {

	private List result;

	private long totalCount;

	private int pageNumber;

	private int pageSize;

	public Page(List result, long totalCount, int pageNumber, int pageSize) {
		this.result = result;
		this.totalCount = totalCount;
		this.pageNumber = pageNumber;
		this.pageSize = pageSize;
	}

	public List getResult() {
		return result;
	}

	public long getTotalCount() {
		return totalCount;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public int getPageSize() {
		return pageSize;
	}
}
