/*
 * Shows a bottom-anchored popup with three wheels that cascade province, city and district choices
 * from the lists held by Bimp. The constructor inflates and shows the window first, then fills the
 * province wheel and derives the lower wheels from its selection. Each selection change rebuilds
 * the adapters of the wheels below it by filtering on parentNo, and every path ends with Settext
 * refreshing the public text field. Clicks on the title, confirm and cancel views all go to the
 * caller's listener, which can read text; the popup does not dismiss itself.
 */
package com.garnetix.bsf.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnetix.bsf.R;
import com.garnetix.bsf.adapter.WheelAdapter_Address;
import com.garnetix.bsf.entity.Province;
import com.garnetix.bsf.utils.Bimp;
import com.garnetix.bsf.utils.ScreenUtils;
import com.garnetix.bsf.wheel.TosAdapterView;
import com.garnetix.bsf.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class Pop_Address extends PopupWindow {

	/**
	 * top is the y offset where the popup should begin and parent only anchors showAtLocation;
	 * itemsOnClick receives every click from the title, confirm and cancel views, so the caller
	 * decides when to dismiss.
	 */
	public Pop_Address(Context mContext, View parent, int top,
			String title,
			OnClickListener itemsOnClick) {
		View view_address = View.inflate(mContext, R.layout.pop_syllabus_date,
				null);
		LinearLayout ll_popup = (LinearLayout) view_address
				.findViewById(R.id.relative);

		TextView poptite = (TextView) view_address.findViewById(R.id.poptite);
		poptite.setText(title);
		view_address.startAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.fade_in));
		ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.pop_in));

		setWidth(LayoutParams.MATCH_PARENT);

		// Height is the screen height less top and the status bar, so with bottom gravity the
		// window spans from top down to the screen bottom; e.g. screen 1920, top 200, status 60
		// gives 1660.
		setHeight(ScreenUtils.getScreenHeight(mContext) - top
				- ScreenUtils.getStatusHeight(mContext));
		// A non-null background is what lets a focusable, outside-touchable popup close on a tap
		// outside it on older platform releases.
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view_address);
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		update();

		Button bt_yes = (Button) view_address.findViewById(R.id.date_yes);
		Button bt_no = (Button) view_address.findViewById(R.id.date_no);
		TextView tv_head = (TextView) view_address.findViewById(R.id.poptite);
		tv_head.setOnClickListener(itemsOnClick);
		bt_yes.setOnClickListener(itemsOnClick);
		bt_no.setOnClickListener(itemsOnClick);

		wheelview_province = (WheelView) view_address
				.findViewById(R.id.wheel_year);
		wheelview_city = (WheelView) view_address.findViewById(R.id.wheel_month);
		wheelview_district = (WheelView) view_address
				.findViewById(R.id.wheel_day);
		wheelview_province.setScrollCycle(false);
		wheelview_city.setScrollCycle(false);
		wheelview_district.setScrollCycle(false);

		// Bimp.init runs before its static lists are read; the three wheels draw from
		// list_province, list_city and list_district.
		Bimp.init(mContext);
		province_adapter = new WheelAdapter_Address(mContext,
				Bimp.list_province);
		wheelview_province.setAdapter(province_adapter);

		// Initial cascade: the province wheel's selected item picks the cities whose parentNo
		// equals its no, and the city wheel's selected item then picks the districts. Each wheel
		// gets its new adapter before its selection is read.
		select_province = (Province) wheelview_province.getSelectedItem();
		city_adapter = new WheelAdapter_Address(mContext, City(
				Bimp.list_city, select_province.no));
		wheelview_city.setAdapter(city_adapter);

		select_city = (Province) wheelview_city.getSelectedItem();
		district_adapter = new WheelAdapter_Address(mContext, District(
				Bimp.list_district, select_city.no));
		wheelview_district.setAdapter(district_adapter);
		select_district = (Province) wheelview_district.getSelectedItem();
		Settext();

		// A province change rebuilds both lower wheels, so the city and district shown always
		// belong to the current province.
		wheelview_province
				.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(
							TosAdapterView<?> adapterView, View view,
							int position, long id) {
						select_province = (Province) wheelview_province.getSelectedItem();
						city_adapter = new WheelAdapter_Address(mContext,
								City(Bimp.list_city,
										select_province.no));
						wheelview_city.setAdapter(city_adapter);

						select_city = (Province) wheelview_city.getSelectedItem();
						district_adapter = new WheelAdapter_Address(
								mContext, District(
										Bimp.list_district, select_city.no));
						wheelview_district
								.setAdapter(district_adapter);

						select_district = (Province) wheelview_district.getSelectedItem();
						Settext();
					}

					@Override
					public void onNothingSelected(
							TosAdapterView<?> adapterView) {

					}
				});

		// A city change rebuilds only the district wheel and keeps the province choice.
		wheelview_city
				.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(
							TosAdapterView<?> adapterView, View view,
							int position, long id) {
						select_city = (Province) wheelview_city.getSelectedItem();
						district_adapter = new WheelAdapter_Address(
								mContext, District(
										Bimp.list_district, select_city.no));
						wheelview_district
								.setAdapter(district_adapter);

						select_district = (Province) wheelview_district.getSelectedItem();
						Settext();
					}

					@Override
					public void onNothingSelected(
							TosAdapterView<?> adapterView) {

					}
				});

		// A district change needs no rebuild, only a new text.
		wheelview_district
				.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(
							TosAdapterView<?> adapterView, View view,
							int position, long id) {
						select_district = (Province) wheelview_district.getSelectedItem();
						Settext();
					}

					@Override
					public void onNothingSelected(
							TosAdapterView<?> adapterView) {

					}
				});
	}

	private WheelAdapter_Address province_adapter = null;
	private WheelAdapter_Address city_adapter = null;
	private WheelAdapter_Address district_adapter = null;
	private WheelView wheelview_province = null;
	private WheelView wheelview_city = null;
	private WheelView wheelview_district = null;

	/**
	 * Current choices, refreshed on each selection change and read by Settext.
	 */
	private Province select_province = null;
	private Province select_city = null;
	private Province select_district = null;

	/**
	 * Result string for the caller, rebuilt by Settext after every selection change.
	 */
	public String text = null;

	/**
	 * Returns the entries of list whose parentNo equals province_no, keeping list order; an empty
	 * list comes back when none match.
	 */
	public List<Province> City(List<Province> list, String province_no) {
		List<Province> cities = new ArrayList<Province>();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).parentNo.equals(province_no)) {
				cities.add(list.get(i));
			}
		}
		return cities;
	}

	/**
	 * Same filter as City, applied to districts keyed by the city no.
	 */
	public List<Province> District(List<Province> list, String city_no) {
		List<Province> districts = new ArrayList<Province>();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).parentNo.equals(city_no)) {
				districts.add(list.get(i));
			}
		}
		return districts;
	}

	// Builds "names-numbers"; the city name is left out when it equals the province name
	public void Settext() {
		// With a district: province P no 1, city C no 2, district D no 3 gives P,C,D-1,2,3, or
		// P,D-1,2,3 when the city is also named P.
		if (select_district != null) {
			if (select_province.name.equals(select_city.name)) {
				text = select_province.name
						+ ","
						+ select_district.name
						+ "-"
						+ select_province.no
						+ ","
						+ select_city.no
						+ ","
						+ select_district.no;
			} else {
				text = select_province.name + "," + select_city.name + ","
						+ select_district.name + "-" + select_province.no
						+ "," + select_city.no + "," + select_district.no;

			}
		} else {
			// Without a district the numbers stop at the city: P,C-1,2, or P-1,2 when the names
			// match.
			if (select_province.name.equals(select_city.name)) {
				text = select_province.name + "-" + select_province.no + ","
						+ select_city.no;
			} else {
				text = select_province.name + "," + select_city.name + "-"
						+ select_province.no + "," + select_city.no;

			}
		}
	}

}
