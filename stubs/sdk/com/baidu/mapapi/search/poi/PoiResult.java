// Stand-in for Baidu map SDK's PoiResult (com.baidu.mapapi.search.poi): one page of places.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

	private final List<PoiInfo> allPoi;

	PoiResult(List<PoiInfo> allPoi) {
		this.allPoi = allPoi;
		if (allPoi.isEmpty()) {
			error = ERRORNO.RESULT_NOT_FOUND;
		}
	}

	public List<PoiInfo> getAllPoi() {
		return allPoi;
	}
}
