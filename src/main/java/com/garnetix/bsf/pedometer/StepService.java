/*
 * Counts steps in a bound service. StepDetector, fed by the accelerometer, calls onStep for each
 * step; onStep updates a ten-step timing ring for pace and speed, extends the step records, then
 * calls setSteps. setSteps is the single place that derives distance and calories, saves all five
 * values to "state" and SPFUtil, and reports them to the one callback. onCreate restores the saved
 * values, so counting continues across service restarts.
 */
package com.garnetix.bsf.pedometer;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;

import com.garnetix.bsf.utils.SPFUtil;
import com.garnetix.bsf.utils.ScreenUtils;

/**
 * @Description: 计步服务（仅以绑定方式运行）。StepDetector 在加速度传感器上识别步子，本服务累计步数，
 * 保存到 "state"（未绑定时 MainActivity 也写这里）和 SPFUtil 的今日步数，记录 "开始,结束,步数" 并通知回调。
 */
public class StepService extends Service implements StepListener {

	/**
	 * Receives all five values on every change, in the order steps, pace, distance, speed,
	 * calories.
	 */
	public interface ICallback {
		public void stepsChanged(int value);
		public void paceChanged(int value);
		public void distanceChanged(float value);
		public void speedChanged(float value);
		public void caloriesChanged(float value);
	}

	public class StepBinder extends Binder {
		public StepService getService() {
			return StepService.this;
		}
	}

	private final IBinder mBinder = new StepBinder();
	private SensorManager mSensorManager;
	private StepDetector mStepDetector;
	private SharedPreferences mState;
	private ICallback mCallback;

	private int mSteps;
	/** 步频（步/分钟）与速度（公里/小时），由最近 10 步的用时算出 */
	private int mPace;
	private float mDistance;
	private float mSpeed;
	private float mCalories;
	/**
	 * Ring of the last ten step times: the slot at mTimeIndex is the oldest, and 0 marks a slot
	 * not yet filled.
	 */
	private final long[] mStepTimes = new long[10];
	private int mTimeIndex;

	@Override
	public void onCreate() {
		super.onCreate();
		mState = getSharedPreferences("state", MODE_PRIVATE);
		mSteps = mState.getInt("steps", 0);
		mPace = mState.getInt("pace", 0);
		mDistance = mState.getFloat("distance", 0);
		mSpeed = mState.getFloat("speed", 0);
		mCalories = mState.getFloat("calories", 0);

		// onCreate runs on the main thread, whose Looper the detector's Handlers need.
		mStepDetector = new StepDetector(this);
		mStepDetector.addStepListener(this);
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		reloadSettings();
		mSensorManager.registerListener(mStepDetector,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_FASTEST);
	}

	@Override
	public void onDestroy() {
		mSensorManager.unregisterListener(mStepDetector);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	/** The callback gets the current count at once, which RunningActivity takes as its zero point. */
	public void registerCallback(ICallback callback) {
		// Only one callback is kept; a new registration replaces the old one.
		mCallback = callback;
		callback.stepsChanged(mSteps);
	}

	public void reloadSettings() {
		// StepDetector picks its threshold by phone model and ignores the value.
		mStepDetector.setSensitivity(10);
	}

	/** 每天清零 */
	public void resetValues() {
		// Pace and speed are cleared before setSteps, so the saved and reported values are zero as
		// well.
		mPace = 0;
		mSpeed = 0;
		setSteps(0);
	}

	/** 同步后设为服务器的今日总步数 */
	public void resetValues(int steps) {
		setSteps(steps);
	}

	@Override
	public void onStep() {
		long now = SystemClock.elapsedRealtime();
		long tenStepsAgo = mStepTimes[mTimeIndex];
		mStepTimes[mTimeIndex] = now;
		mTimeIndex = (mTimeIndex + 1) % mStepTimes.length;
		// No pace is computed for the first ten steps, while the oldest slot is still 0; now >
		// tenStepsAgo also keeps the divisor above zero.
		if (tenStepsAgo > 0 && now > tenStepsAgo) {
			// Ten steps divided by the elapsed milliseconds: ten steps in 6000 ms gives 10 * 60000
			// / 6000 = 100 steps per minute.
			mPace = (int) (mStepTimes.length * 60000L / (now - tenStepsAgo));
			// Steps per hour times the distanceTwo value for 10000 steps divided by 10000, that
			// is, per step.
			mSpeed = (float) (mPace * 60 * ScreenUtils.distanceTwo(this, 10000) / 10000);
		}
		addToRecords(ScreenUtils.getDateTime());
		setSteps(mSteps + 1);
	}

	@Override
	public void passValue() {
	}

	/**
	 * Records are "start,end,count" joined by "~". A step extends the last record, or starts a new
	 * one once StepDetector has marked the walk as stopped (isStartTime) or 10 s have passed.
	 * Merging and upload are StepDetector's.
	 */
	private void addToRecords(String now) {
		String records = SPFUtil.getStep(this);
		// Index just past the last separator, or 0 when there is none. For "a,b,3~c,d,5" it is 6
		// and last is [c, d, 5], and a continuing step writes "a,b,3~c,now,6".
		int i = records.lastIndexOf('~') + 1;
		String[] last = records.substring(i).split(",");
		// Empty records split into a single field, so the first step always starts a new record
		// "now,now,1" with no leading separator.
		if (SPFUtil.isStartTime || last.length < 3 || ScreenUtils.timeDifferenceSecond(last[1]) > 10) {
			SPFUtil.setStep(this, ("".equals(records) ? "" : records + "~") + now + "," + now + ",1");
			SPFUtil.isStartTime = false;
		} else {
			SPFUtil.setStep(this, records.substring(0, i) + last[0] + "," + now + "," + (Integer.parseInt(last[2]) + 1));
		}
	}

	private void setSteps(int steps) {
		mSteps = steps;
		mDistance = (float) ScreenUtils.distanceTwo(this, steps);
		mCalories = (float) ScreenUtils.cal(this, steps);
		SPFUtil.setStepNum(this, steps);
		mState.edit().putInt("steps", mSteps).putInt("pace", mPace).putFloat("distance", mDistance)
				.putFloat("speed", mSpeed).putFloat("calories", mCalories).apply();
		if (mCallback != null) {
			mCallback.stepsChanged(mSteps);
			mCallback.paceChanged(mPace);
			mCallback.distanceChanged(mDistance);
			mCallback.speedChanged(mSpeed);
			mCallback.caloriesChanged(mCalories);
		}
	}
}
