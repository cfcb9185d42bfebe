package com.amap.api.location;

import android.location.Location;

/** Stand-in for AMap location 1.x (outside code that no registry serves; own code): a fix. */
public class AMapLocation extends Location {

	public AMapLocation(Location location) {
		super(location);
	}
}
