// Stand-in for Baidu map SDK's PoiSearch (com.baidu.mapapi.search.poi): searches the local POI file
// baidu_poi.txt on the classpath (stubs/sdk; lines "city|name|address|latitude|longitude") for the
// places in the city (its name with or without 市) whose name or address holds the keyword, and
// delivers the asked page on the main thread. No match gives a result with RESULT_NOT_FOUND.
// destroy() drops the listener.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

	private OnGetPoiSearchResultListener listener;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		if (!SDKInitializer.isInitialized()) {
			throw new IllegalStateException("SDKInitializer.initialize was not called");
		}
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/** Releases the search: its listener hears of no later search. */
	public void destroy() {
		listener = null;
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		String city = option.city == null ? "" : option.city.replace("市", "");
		List<PoiInfo> found = new ArrayList<>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				PoiSearch.class.getClassLoader().getResourceAsStream("baidu_poi.txt"), "UTF-8"))) {
			for (String line; (line = in.readLine()) != null; ) {
				String[] f = line.split("\\|");
				if (f.length == 5 && f[0].equals(city) && !TextUtils.isEmpty(option.keyword)
						&& (f[1].contains(option.keyword) || f[2].contains(option.keyword))) {
					PoiInfo info = new PoiInfo();
					info.name = f[1];
					info.address = f[2];
					info.location = new LatLng(Double.parseDouble(f[3]), Double.parseDouble(f[4]));
					found.add(info);
				}
			}
		} catch (Exception e) {
			return false;
		}
		int from = Math.min(option.pageNum * option.pageCapacity, found.size());
		final PoiResult result = new PoiResult(new ArrayList<>(
				found.subList(from, Math.min(from + option.pageCapacity, found.size()))));
		final OnGetPoiSearchResultListener l = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (l != null) {
					l.onGetPoiResult(result);
				}
			}
		});
		return true;
	}
}
