package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.HashMap;

/**
 * Stand-in for AMap location 1.x (outside code that no registry serves; own code written from
 * the app's calls). It hands on to android.location.LocationManager: "lbs" (AMap's network
 * positioning) becomes the GPS provider, and each fix reaches the listener as an AMapLocation.
 */
public class LocationManagerProxy {

	private final LocationManager manager;
	private final HashMap<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public void requestLocationUpdates(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		LocationListener l = new LocationListener() {
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(new AMapLocation(location));
			}

			public void onProviderDisabled(String p) {
				listener.onProviderDisabled(p);
			}

			public void onProviderEnabled(String p) {
				listener.onProviderEnabled(p);
			}

			public void onStatusChanged(String p, int status, Bundle extras) {
				listener.onStatusChanged(p, status, extras);
			}
		};
		removeUpdates(listener);
		listeners.put(listener, l);
		// Since "lbs" becomes GPS, fixes need a GPS provider and Android's fine-location
		// permission, whereas AMap's "lbs" positions by network.
		manager.requestLocationUpdates("lbs".equals(provider) ? LocationManager.GPS_PROVIDER : provider, minTime, minDistance, l);
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener l = listeners.remove(listener);
		if (l != null) {
			manager.removeUpdates(l);
		}
	}

	public void destory() {
		for (LocationListener l : listeners.values()) {
			manager.removeUpdates(l);
		}
		listeners.clear();
	}
}
