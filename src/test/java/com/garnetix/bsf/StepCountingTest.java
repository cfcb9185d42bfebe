/*
 * Tests the step counter: synthetic accelerometer events from walk() reach StepService through the
 * shadow SensorManager, and the counts land in SPFUtil's preferences and the "state" preferences.
 * Records are kept as "start,end,count" strings joined by "~" and are uploaded to the server
 * through WebService, with serverRecords() reading them back for a day. The app keeps its sync
 * flags in static fields that survive between tests, so clearFlags resets them first.
 */
package com.garnetix.bsf;

import static com.garnetix.bsf.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.EditText;

import com.garnetix.bsf.entity.Pedometer;
import com.garnetix.bsf.utils.SPFUtil;
import com.garnetix.bsf.utils.ScreenUtils;
import com.garnetix.bsf.webService.WebService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Step counting (job 22): the step service bound by MainActivity, the daily reset, uploads, the count after login. */
@RunWith(RobolectricTestRunner.class)
public class StepCountingTest {
	@Rule
	public ServerRule rule = new ServerRule();
	private final Context context = RuntimeEnvironment.getApplication();

	/** The phone carried while walking (swing 3, two steps a second) or lying still (swing 0.5), 50 events a second. */
	public static void walk(int seconds, float swing) {
		// A fresh shadow accelerometer is made on each call; the listeners registered with the
		// SensorManager receive the events.
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// Splitting standard gravity over three equal axes by dividing by the square root of 3
		// keeps the resting magnitude at standard gravity.
		float g = SensorManager.STANDARD_GRAVITY / (float) Math.sqrt(3);
		for (int i = 0; i < seconds * 50; i++) {
			// Event i is i/50 s in, and the sine makes two full cycles a second, two steps a
			// second when the swing is large enough; swing 0.5 stands for lying still.
			float a = g + swing * (float) Math.sin(2 * Math.PI * 2 * i / 50.0);
			// Timestamps are in nanoseconds, 20 ms apart, matching 50 events a second.
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
					.setValues(new float[] { a, a, a }).setTimestamp(i * 20000000L).build());
			// Advances the app's clock in step with the events, so time-based code sees the walk
			// take its seconds.
			ShadowSystemClock.advanceBy(Duration.ofMillis(20));
		}
		// Handles whatever the events posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The app from its launcher, logged in: GuidanceAcitity's timer starts MainActivity. */
	static MainActivity fromStart() throws Exception {
		Robolectric.buildActivity(GuidanceAcitity.class).setup();
		return (MainActivity) started();
	}

	/** The step records on the server for one day ("yyyy-MM-dd"), each "start,end,count". */
	static List<String> serverRecords(String user_id, String day) {
		List<String> records = new ArrayList<String>();
		// The call with an empty list returns the day's stored records.
		for (Pedometer.DetailList d : WebService.getInstance()
				.synchronousPedometer(user_id, day, "", "2", new ArrayList<Pedometer.DetailList>()).getDetail_list()) {
			records.add(d.getStart_time() + "," + d.getEnd_time() + "," + d.getStep_num());
		}
		return records;
	}

	static void upload(String user_id, String start, String end, String steps) {
		Pedometer.DetailList d = new Pedometer.DetailList();
		d.setStart_time(start);
		d.setEnd_time(end);
		d.setStep_num(steps);
		List<Pedometer.DetailList> list = new ArrayList<Pedometer.DetailList>();
		list.add(d);
		// The day passed with the upload is the first 10 characters of the start, its "yyyy-MM-dd"
		// part.
		WebService.getInstance().synchronousPedometer(user_id, start.substring(0, 10), "", "2", list);
	}

	/** The app's flags are static and live across tests. */
	@Before
	public void clearFlags() {
		MyApplication.isSynchronousing = false;
		SPFUtil.needSynchronousPedometer = false;
		SPFUtil.isStartTime = false;
	}

	private static String secondsAgo(int seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - seconds * 1000L));
	}

	/**
	 * -1 means the "steps" key was never written.
	 */
	private int stateSteps() {
		return context.getSharedPreferences("state", 0).getInt("steps", -1);
	}

	@Test
	public void aNewDayUploadsYesterdaysRecordsAndResetsTheCountThenWalkingCounts() throws Exception {
		String user_id = rule.loggedIn("13800000101");
		// yesterday's walk, counted and saved, not uploaded yet
		String yesterday = ScreenUtils.getNextDate(-1);
		String record = yesterday + " 08:00:00," + yesterday + " 08:30:00,3000";
		SPFUtil.setStep(context, record);
		SPFUtil.setStepDate(context, yesterday);
		SPFUtil.setStepNum(context, 3000);
		context.getSharedPreferences("state", 0).edit().putInt("steps", 3000).commit();

		fromStart();
		// Starting the app sees yesterday's date, uploads the saved records and empties the stored
		// record string.
		ServerRule.waitFor(() -> SPFUtil.getStep(context).isEmpty());
		assertEquals("[" + record + "]", serverRecords(user_id, yesterday).toString());
		assertEquals(0, SPFUtil.getStepNum(context));
		assertEquals(0, stateSteps());

		walk(10, 3f);
		int steps = SPFUtil.getStepNum(context);
		// 10 s at two steps a second give 20 steps; 19 is also accepted.
		assertTrue("steps " + steps, steps >= 19 && steps <= 20);
		assertEquals(steps, stateSteps());
		// Today's record is "start,end,count", its start dated today and its count equal to the
		// total.
		String[] today = SPFUtil.getStep(context).split(",");
		assertTrue(today[0].startsWith(ScreenUtils.getDate()));
		assertEquals(steps + "", today[2]);
	}

	@Test
	public void afterLoginTheServersTotalBecomesTheCount() throws Exception {
		String user_id = rule.loggedIn("13800000102");
		// walked today with another phone
		upload(user_id, secondsAgo(600), secondsAgo(300), "1234");

		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000102");
		((EditText) login.findViewById(R.id.et_login_password)).setText("pw123456");
		login.findViewById(R.id.tv_login_login).performClick();
		// Login starts the next screen, which is built here so its work runs.
		started();
		// The total comes from a worker thread, hence the wait.
		ServerRule.waitFor(() -> SPFUtil.getStepNum(context) == 1234);
		// the service, bound now, counts on from there
		assertEquals(1234, stateSteps());
	}

	@Test
	public void theSameDayOrNoStepDateKeepsTheCount() {
		rule.loggedIn("13800000104");
		String record = secondsAgo(600) + "," + secondsAgo(500) + ",150";
		// Both an empty step date and today's date must leave the stored record and count
		// untouched.
		for (String date : new String[] { "", ScreenUtils.getDate() }) {
			SPFUtil.setStep(context, record);
			SPFUtil.setStepDate(context, date);
			SPFUtil.setStepNum(context, 150);
			Robolectric.buildActivity(MainActivity.class).setup();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(record, SPFUtil.getStep(context));
			assertEquals(150, SPFUtil.getStepNum(context));
		}
	}

	@Test
	public void theStepServiceIsLetGoWithTheMainScreen() {
		rule.loggedIn("13800000105");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		main.destroy();
		// Destroying MainActivity must unbind its one step service connection.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
	}

	@Test
	public void aStoppedWalkMergesCloseRecordsAndUploadsThoseOfAMinute() throws Exception {
		String user_id = rule.loggedIn("13800000103");
		// two records within 5 minutes merge into one of 2 minutes, which is uploaded once the phone lies still
		String start = secondsAgo(240), end = secondsAgo(120);
		SPFUtil.setStep(context, start + "," + secondsAgo(210) + ",40~" + secondsAgo(180) + "," + end + ",100");
		SPFUtil.needSynchronousPedometer = true;
		// One still second lets the service's sensor handling act on needSynchronousPedometer.
		walk(1, 0.5f);
		assertEquals(ScreenUtils.getDate(), SPFUtil.getStepDate(context));
		assertTrue(SPFUtil.isStartTime);
		ServerRule.waitFor(() -> SPFUtil.getStep(context).isEmpty());
		assertEquals("[" + start + "," + end + ",140]", serverRecords(user_id, start.substring(0, 10)).toString());

		// a minute apart, long records merge too: the gap counts, not their length
		String from = secondsAgo(1500), to = secondsAgo(300);
		// Records 1500 to 1000 s ago and 940 to 300 s ago are 60 s apart and merge into one with
		// 500 + 600 = 1100 steps.
		SPFUtil.setStep(context, from + "," + secondsAgo(1000) + ",500~" + secondsAgo(940) + "," + to + ",600");
		SPFUtil.needSynchronousPedometer = true;
		walk(1, 0.5f);
		ServerRule.waitFor(() -> SPFUtil.getStep(context).isEmpty());
		assertTrue(serverRecords(user_id, from.substring(0, 10)).contains(from + "," + to + ",1100"));

		// a record shorter than a minute waits
		String shortRecord = secondsAgo(30) + "," + secondsAgo(20) + ",15";
		SPFUtil.setStep(context, shortRecord);
		SPFUtil.needSynchronousPedometer = true;
		walk(1, 0.5f);
		// The flag is cleared even though nothing is uploaded.
		assertFalse(SPFUtil.needSynchronousPedometer);
		// Gives any upload thread time to run before checking the record is still there.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(shortRecord, SPFUtil.getStep(context));

		// more than five records go at once, however short
		String six = shortRecord;
		for (int i = 0; i < 5; i++) {
			// Prepends five 10 s records, each 600 s further back, to the short one, giving six
			// records joined by "~".
			six = secondsAgo(600 * i + 600) + "," + secondsAgo(600 * i + 590) + ",10~" + six;
		}
		SPFUtil.setStep(context, six);
		SPFUtil.needSynchronousPedometer = true;
		walk(1, 0.5f);
		ServerRule.waitFor(() -> SPFUtil.getStep(context).isEmpty());

		// without the server the records stay for the next upload
		rule.server.stop();
		String minute = secondsAgo(200) + "," + secondsAgo(100) + ",90";
		SPFUtil.setStep(context, minute);
		SPFUtil.needSynchronousPedometer = true;
		walk(1, 0.5f);
		Thread.sleep(300);
		// The record is checked only once the failed sync has cleared its running flag.
		ServerRule.waitFor(() -> !MyApplication.isSynchronousing);
		assertEquals(minute, SPFUtil.getStep(context));
	}
}
