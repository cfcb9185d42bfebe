package com.amap.api.location;

import android.location.LocationListener;

/** Stand-in for AMap location 1.x (outside code that no registry serves; own code). */
public interface AMapLocationListener extends LocationListener {
	void onLocationChanged(AMapLocation location);
}
