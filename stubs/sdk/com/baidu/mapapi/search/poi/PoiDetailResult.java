// Stand-in for Baidu map SDK's PoiDetailResult (com.baidu.mapapi.search.poi): the stand-in makes no
// detail searches, so none is ever delivered.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

	private String name;
	private String address;

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}
}
