/*
 * Drives StepService with accelerometer readings from the shared walk helper and checks that the
 * counted steps reach the registered callback, the "state" preferences and SPFUtil's step records.
 * setUp stores 100 steps before the service is built, so the count starts at 100 and walking adds
 * to it. It also resets SPFUtil's static flags, because statics keep their values between tests in
 * the same JVM.
 */
package com.garnetix.bsf.pedometer;

import static com.garnetix.bsf.StepCountingTest.walk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.garnetix.bsf.utils.SPFUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StepServiceTest {

	private Context context;
	private StepService service;
	private final List<Integer> reported = new ArrayList<Integer>();

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		SPFUtil.needSynchronousPedometer = false;
		SPFUtil.isStartTime = false;
		SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// Added before the service is built, so an accelerometer already exists when the service
		// is created.
		shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// Steps that MainActivity stored while no service was bound.
		state().edit().putInt("steps", 100).commit();
		StepService created = Robolectric.buildService(StepService.class).create().get();
		// The test reaches the service through its binder, the same path a bound client uses.
		service = ((StepService.StepBinder) created.onBind(new Intent())).getService();
		service.registerCallback(new StepService.ICallback() {
			public void stepsChanged(int value) {
				reported.add(value);
			}

			public void paceChanged(int value) {
			}

			public void distanceChanged(float value) {
			}

			public void speedChanged(float value) {
			}

			public void caloriesChanged(float value) {
			}
		});
	}

	private SharedPreferences state() {
		return context.getSharedPreferences("state", 0);
	}

	private int last() {
		return reported.get(reported.size() - 1);
	}

	@Test
	public void walkingCountsStepsIntoCallbackStateAndRecords() {
		// Registering the callback already reports the stored 100, before any walking.
		assertEquals(100, last());

		// A tremor below the detector's threshold counts nothing.
		walk(2, 0.5f);
		assertEquals(100, last());
		// Without a step, no start,end,steps record is written either.
		assertEquals("", SPFUtil.getStep(context));

		walk(10, 3f);
		// steps is what the walk added to the stored 100. It must appear in the state preference,
		// in SPFUtil's step number and as the third field of the single record.
		int steps = last() - 100;
		assertTrue("steps " + steps, steps >= 19 && steps <= 20);
		assertEquals(100 + steps, state().getInt("steps", 0));
		assertEquals(100 + steps, SPFUtil.getStepNum(context));
		int pace = state().getInt("pace", 0);
		// The pace written to "state" must fall between 110 and 130 for this walk.
		assertTrue("pace " + pace, pace >= 110 && pace <= 130);
		assertTrue(state().getFloat("distance", 0) > 0);
		String[] record = SPFUtil.getStep(context).split(",");
		assertEquals(3, record.length);
		assertEquals(steps + "", record[2]);

		// Once StepDetector has marked the walk as stopped, the next step starts a new record.
		SPFUtil.isStartTime = true;
		walk(2, 3f);
		String[] records = SPFUtil.getStep(context).split("~");
		assertEquals(2, records.length);
		assertEquals(steps + "", records[0].split(",")[2]);
		// The second record holds only the second walk's steps: the latest total minus the stored
		// 100 minus the first record's count.
		assertEquals((last() - 100 - steps) + "", records[1].split(",")[2]);
		// The flag is cleared once the new record starts, so each time it is set only one new
		// record opens.
		assertFalse(SPFUtil.isStartTime);
	}

	@Test
	public void resetValuesSetsTheCount() {
		// resetValues(n) sets the count to n and pushes it at once to the callback, the state
		// preferences and SPFUtil. Walking afterwards counts on from n, and the stored value keeps
		// up with it.
		service.resetValues(5000);
		assertEquals(5000, last());
		assertEquals(5000, state().getInt("steps", 0));
		assertEquals(5000, SPFUtil.getStepNum(context));
		walk(2, 3f);
		assertTrue(last() > 5000);
		assertEquals(last(), state().getInt("steps", 0));

		// The form with no argument resets to 0. The -1 default proves the key was written as 0
		// and not removed.
		service.resetValues();
		assertEquals(0, last());
		assertEquals(0, state().getInt("steps", -1));
	}
}
