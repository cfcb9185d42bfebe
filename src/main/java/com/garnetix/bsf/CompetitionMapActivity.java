/*
 * Every MapView lifecycle call is forwarded by the matching activity override, each one after the
 * call to super. The map gets a camera position and a marker only when both coordinate extras
 * parse as numbers.
 */
package com.garnetix.bsf;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

/**
 * 赛事场地地图：以LATITUDE/LONGITUDE为中心，标出一个以赛事名Title为标题的点。
 */
public class CompetitionMapActivity extends BaseAct {
	private MapView mMapView;
	private AMap aMap;
	private TextView tv_back, tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_competition_map);
		mMapView = (MapView) findViewById(R.id.map);
		// The MapView receives the saved state here, before initDatas calls getMap().
		mMapView.onCreate(savedInstanceState);
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getIntent().getStringExtra("Title"));
	}

	@Override
	protected void initDatas() {
		// 经纬度为空或不是数字时只显示地图
		try {
			// Both extras are strings. A null makes parseDouble throw a NullPointerException and a
			// non-number makes it throw a NumberFormatException; both are RuntimeExceptions caught
			// below, which leaves the map at its default view with no marker.
			LatLng latLng = new LatLng(Double.parseDouble(getIntent().getStringExtra("LATITUDE")),
					Double.parseDouble(getIntent().getStringExtra("LONGITUDE")));
			aMap = mMapView.getMap();
			// Zoom 16 centres on the venue, and the marker is added only after the camera has
			// moved.
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
			aMap.addMarker(new MarkerOptions().position(latLng).title(getIntent().getStringExtra("Title")));
		} catch (RuntimeException e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}
}
