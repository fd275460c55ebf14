// Stand-in for Baidu location SDK's LocationClient (com.baidu.location): a device, so no real
// positioning. Each start() delivers one fix to the listeners on the main thread, read from the
// local setting file baidu_location.properties on the classpath (stubs/sdk: city, latitude,
// longitude) or from the file that the system property "baidu.location" names. A missing file or
// field gives a fix without a city.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		Properties fix = new Properties();
		String file = System.getProperty("baidu.location");
		try (InputStream in = file != null ? new FileInputStream(file)
				: LocationClient.class.getClassLoader().getResourceAsStream("baidu_location.properties")) {
			fix.load(new InputStreamReader(in, "UTF-8"));
		} catch (Exception e) {
			fix.clear();
		}
		final BDLocation location = new BDLocation(option.isNeedAddress ? fix.getProperty("city") : null,
				Double.parseDouble(fix.getProperty("latitude", "4.9E-324")),
				Double.parseDouble(fix.getProperty("longitude", "4.9E-324")));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (started) {
					for (BDLocationListener listener : new ArrayList<>(listeners)) {
						listener.onReceiveLocation(location);
					}
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}
}
