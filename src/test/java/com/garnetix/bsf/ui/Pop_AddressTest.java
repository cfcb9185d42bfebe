/*
 * Opens the Pop_Address picker and checks that its three wheels cascade. The wheels are province,
 * city and district, under the wheel_year, wheel_month and wheel_day ids. Selecting a parent
 * reloads the child wheels with its children, and pop.text keeps the chosen names, a dash, then
 * their numbers. names walks a wheel's whole adapter, asserts that every entry has the given
 * parentNo, and joins the names with spaces.
 */
package com.garnetix.bsf.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.garnetix.bsf.R;
import com.garnetix.bsf.entity.Province;
import com.garnetix.bsf.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Pop_AddressTest {

	private static String names(WheelView wheel, String parentNo) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < wheel.getAdapter().getCount(); i++) {
			Province p = (Province) wheel.getAdapter().getItem(i);
			assertEquals(parentNo, p.parentNo);
			sb.append(p.name).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void childWheelsFollowTheSelectedParent() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View parent = activity.getWindow().getDecorView();
		Pop_Address pop = new Pop_Address(activity, parent, 0, "省--市--区", null);
		View view = pop.getContentView();
		WheelView province = (WheelView) view.findViewById(R.id.wheel_year);
		WheelView city = (WheelView) view.findViewById(R.id.wheel_month);
		WheelView district = (WheelView) view.findViewById(R.id.wheel_day);

		// the province data file is read on first use; the first of each level is taken
		assertEquals("北京市,东城区-110000,110100,110101", pop.text);

		// Index 4 of the province list is 广东省. setSelection alone reloads both child wheels at
		// their first entries and rewrites the text.
		province.setSelection(4);
		assertEquals("广州市 深圳市", names(city, "440000"));
		assertEquals("越秀区 海珠区 天河区", names(district, "440100"));
		assertEquals("广东省,广州市,越秀区-440000,440100,440104", pop.text);

		// Changing the city reloads only the districts and keeps the province.
		city.setSelection(1);
		assertEquals("罗湖区 福田区 南山区", names(district, "440300"));
		district.setSelection(2);
		assertEquals("广东省,深圳市,南山区-440000,440300,440305", pop.text);

		// a new province takes its first city and district again
		province.setSelection(2);
		// Only the province changed, yet the city and district fall back to index 0 of the new
		// lists.
		assertEquals("江苏省,南京市,玄武区-320000,320100,320102", pop.text);
	}
}
