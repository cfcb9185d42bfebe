/*
 * Tests the profile screen reached after a first login, its later editing from the personal
 * centre, its required fields, and the choice of interests, against the ServerRule's server. pick
 * drives the popup wheel pickers, and pickPhoto answers the gallery request with a picture placed
 * in the MediaStore, so the whole flow runs without user input. Saved values are read back both
 * from the screens and through WebService.queryUserInfo.
 */
package com.garnetix.bsf;

import static com.garnetix.bsf.Screens.dialog;
import static com.garnetix.bsf.Screens.click;
import static com.garnetix.bsf.Screens.host;
import static com.garnetix.bsf.Screens.next;
import static com.garnetix.bsf.Screens.started;
import static com.garnetix.bsf.Screens.text;
import static com.garnetix.bsf.Screens.type;
import static com.garnetix.bsf.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.garnetix.bsf.entity.UserInfo;
import com.garnetix.bsf.utils.SPFUtil;
import com.garnetix.bsf.webService.WebService;
import com.garnetix.bsf.wheel.WheelView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** Jobs 5 and 6: completing and editing the profile, choosing interests. */
@RunWith(RobolectricTestRunner.class)
public class PersonalMessageActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();
	@Rule
	public ServerRule rule = new ServerRule();

	/** Opens a field's picker and confirms its wheel (sex, height...) or three wheels (date, address) at these positions. */
	private static void pick(Activity screen, int field, int... positions) {
		screen.findViewById(field).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// One position means a single-wheel picker, which uses wheel_sex and sex_yes for sex,
		// height, weight and target alike. Three positions mean the year, month and day wheels
		// with date_yes, which the address picker shares.
		int[] wheels = positions.length == 1 ? new int[] { R.id.wheel_sex } : new int[] { R.id.wheel_year, R.id.wheel_month, R.id.wheel_day };
		for (int i = 0; i < positions.length; i++) {
			((WheelView) popup.findViewById(wheels[i])).setSelection(positions[i]);
		}
		popup.findViewById(positions.length == 1 ? R.id.sex_yes : R.id.date_yes).performClick();
	}

	/** The gallery hands back a picture it holds. */
	private static void pickPhoto(Activity screen) throws Exception {
		click(screen, R.id.iv_head);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_pick_photo).performClick();
		Intent pick = next();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "me.png");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		// The inserted row gets a file path in its DATA column. A real 60 by 60 PNG is written
		// there, so the screen can load the picture the returned Uri points to.
		Uri photo = screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		try (Cursor row = screen.getContentResolver().query(photo, null, null, null, null)) {
			row.moveToFirst();
			File file = new File(row.getString(row.getColumnIndex(MediaStore.Images.Media.DATA)));
			file.getParentFile().mkdirs();
			Bitmap picture = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
			picture.eraseColor(0xFF3366CC);
			try (FileOutputStream out = new FileOutputStream(file)) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		// Delivers the answer as the result of the very pick intent the screen started, so it
		// reaches the screen's result handling with the photo's Uri.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
	}

	@Test
	public void theProfileIsCompletedAfterLoginAndEditedFromThePersonalCentre() throws Exception {
		String user_id = rule.register("13800000201", "abc123");
		// With this flag set in the user preferences, the splash must lead to the login/register
		// choice rather than the main screen.
		context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putBoolean("first", true).commit();
		Robolectric.buildActivity(GuidanceAcitity.class).setup();
		Activity choice = started();
		assertTrue(choice instanceof LoginRegistActivity);
		click(choice, R.id.tv_login);
		Activity login = started();
		type(login, R.id.et_login_phone, "13800000201");
		type(login, R.id.et_login_password, "abc123");
		click(login, R.id.tv_login_login);
		Activity profile = started();
		assertTrue(profile instanceof PersonalMessageActivity);

		type(profile, R.id.et_realname, "李四");
		type(profile, R.id.et_nickname, "四哥");
		pick(profile, R.id.tv_sex, 1);
		String[] years = context.getResources().getStringArray(R.array.years);
		// Positions are zero based: the index of 1990, month 4 and day 9 come back as 1990-5-10 in
		// the edit screen.
		pick(profile, R.id.tv_borthday, Arrays.asList(years).indexOf("1990"), 4, 9);
		// Address positions 4, 1, 2 resolve to the province, city and district shown below, whose
		// district id the server stores as 440305.
		pick(profile, R.id.tv_address, 4, 1, 2);
		pick(profile, R.id.tv_height, 25);
		pick(profile, R.id.tv_weight, 19);
		// Target position 6 is saved locally as a run target of 8000, shown later as 8000步.
		pick(profile, R.id.tv_target, 6);
		pickPhoto(profile);
		click(profile, R.id.tv_finish);
		Activity main = started();
		assertTrue(main instanceof MainActivity);
		assertEquals("8000", SPFUtil.getRun_target(context));

		click(main, R.id.tv_my_sport);
		waitFor(() -> "四哥".equals(text(main, R.id.tv_name)));
		click(main, R.id.ll_edit);
		Activity edit = started();
		StringBuilder shown = new StringBuilder();
		for (int field : new int[] { R.id.et_realname, R.id.tv_sex, R.id.tv_borthday, R.id.tv_address, R.id.tv_height,
				R.id.tv_weight, R.id.tv_target }) {
			shown.append(text(edit, field)).append('|');
		}
		// Sex position 1 shows as 女, height 25 as 165cm and weight 19 as 55kg.
		assertEquals("李四|女|1990-5-10|广东省,深圳市,南山区|165cm|55kg|8000步|", shown.toString());
		// a change of one field keeps the others, the address and the photo
		type(edit, R.id.et_nickname, "老四");
		click(edit, R.id.tv_finish);
		waitFor(edit::isFinishing);
		// Only the nickname was retyped, yet the server must still hold the district and a photo
		// path under /head/, so the edit must not drop unchanged fields.
		UserInfo.Data saved = WebService.getInstance().queryUserInfo(user_id).getData();
		assertEquals("老四", saved.getNick_name());
		assertEquals("440305", saved.getDistrict_id());
		assertTrue(saved.getHead_portrait().startsWith("/head/"));
	}

	@Test
	public void theProfileNeedsSexHeightWeightAndTargetWithoutSpaces() throws Exception {
		SPFUtil.setLogin_name(context, "13800000202");
		Activity profile = Robolectric.buildActivity(PersonalMessageActivity.class).setup().get();
		int[] fields = { R.id.tv_sex, R.id.tv_height, R.id.tv_weight, R.id.tv_target };
		String[] refusals = { "性别不能为空，请您选择", "身高不能为空，请您选择", "体重不能为空，请您选择", "目标不能为空，请您选择" };
		// Each tap on tv_finish is refused for the first empty field, in the order sex, height,
		// weight, target. The loop then fills that field so the next tap reaches the following
		// one.
		for (int i = 0; i < fields.length; i++) {
			click(profile, R.id.tv_finish);
			assertEquals(refusals[i], dialog());
			((TextView) profile.findViewById(fields[i])).setText(i == 0 ? "男" : "60");
		}
		type(profile, R.id.et_nickname, "小 张");
		// Once the four fields are filled, tv_tiaoguo is refused for the space in the nickname.
		click(profile, R.id.tv_tiaoguo);
		assertEquals("请不要输入空格", dialog());
	}

	@Test
	public void interestsAreChosenUpToTenAndShownAsChosenNextTime() throws Exception {
		rule.loggedIn("13800000203");
		FragmentActivity host = host(new PersonalCenterFragment());
		GridView tiles = (GridView) host.findViewById(R.id.girdview_interest);
		waitFor(() -> tiles.getAdapter() != null);
		tiles.performItemClick(null, 0, 0);
		Activity interests = started();
		waitFor(() -> interests.findViewById(R.id.gridView_interest_viewpager) != null);
		GridView all = (GridView) interests.findViewById(R.id.gridView_interest_viewpager);
		assertEquals(12, all.getAdapter().getCount());
		// Eleven taps choose the first ten; the eleventh is refused with a dialog, and the count
		// stays at 10/10.
		for (int i = 0; i < 11; i++) {
			all.performItemClick(null, i, i);
		}
		assertEquals("您只能添加十项运动项目", dialog());
		assertEquals("我的兴趣(10/10)", text(interests, R.id.tv_num));
		// a tap on a chosen one takes it off, in the list and in my interests
		all.performItemClick(null, 0, 0);
		GridView mine = (GridView) interests.findViewById(R.id.gridView_interest);
		// Untapping tile 0 in the full list and the first tile among my interests each remove one,
		// taking the count from 10 down to 8.
		mine.performItemClick(null, 0, 0);
		assertEquals("我的兴趣(8/10)", text(interests, R.id.tv_num));
		click(interests, R.id.tv_finish);
		waitFor(interests::isFinishing);

		// A fresh screen must load the saved eight from the server, not from the previous screen.
		Activity again = Robolectric.buildActivity(PersonalInterestActivity.class).setup().get();
		waitFor(() -> "我的兴趣(8/10)".equals(text(again, R.id.tv_num)));
		GridView chosen = (GridView) again.findViewById(R.id.gridView_interest);
		assertEquals(8, chosen.getAdapter().getCount());
		assertEquals("羽毛球", ((TextView) chosen.getAdapter().getView(0, null, chosen).findViewById(R.id.tv_interest)).getText());
	}
}
