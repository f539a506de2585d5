/* Stand-in for the framework: only the members this project calls. */
package com.wondersgroup.framework.core.bo;

import java.util.List;

/** One page of query rows, with the count of all matching rows. */
public class Page {

	private List result;

	private long totalCount;

	private int pageNumber;

	public Page(List result, long totalCount, int pageNumber) {
		this.result = result;
		this.totalCount = totalCount;
		this.pageNumber = pageNumber;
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
}
