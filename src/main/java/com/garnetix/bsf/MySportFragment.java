/*
 * Shows today's step count against the user's target as a number and a round progress bar.
 * onCreateView reads the target and the stored step count from SPFUtil to draw a first value.
 * onResume binds to StepService and onPause unbinds, so the two calls stay paired on every visible
 * cycle. On connect the service gets mCallback. Its stepsChanged runs off the main thread, so it
 * posts each count through mHandler, and handleMessage passes the count to showSteps.
 */
package com.garnetix.bsf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnetix.bsf.pedometer.StepService;
import com.garnetix.bsf.ui.RoundProgressBar;
import com.garnetix.bsf.utils.SPFUtil;

/**
 * 我的运动的“今天”页：计步服务的实时步数和目标步数的进度。
 */
public class MySportFragment extends Fragment {
	/**
	 * The only message "what" code used; handleMessage ignores any other.
	 */
	private static final int STEPS_MSG = 1;
	private RoundProgressBar roundProgressBar;
	private TextView mStepValueView;
	private TextView tv_target_num;
	private int targetNum;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.item_my_sport_progressbar_step, container, false);
		roundProgressBar = (RoundProgressBar) convertView.findViewById(R.id.roundProgressBar);
		mStepValueView = (TextView) convertView.findViewById(R.id.mStepValueView);
		tv_target_num = (TextView) convertView.findViewById(R.id.tv_target_num);
		// The target is stored as a string and parsed once per view creation; showSteps uses it as
		// the divisor for every percentage.
		targetNum = Integer.valueOf(SPFUtil.getRun_target(getActivity()));
		tv_target_num.setText("目标" + targetNum);
		showSteps(SPFUtil.getStepNum(getActivity()));
		return convertView;
	}

	@Override
	public void onResume() {
		super.onResume();
		getActivity().bindService(new Intent(getActivity(), StepService.class), mConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onPause() {
		super.onPause();
		getActivity().unbindService(mConnection);
	}

	private void showSteps(int steps) {
		mStepValueView.setText("" + steps);
		// Integer percent of the target, truncated: 2500 steps against a target of 8000 gives
		// 250000 / 8000 = 31. Above the target the value passes 100, so 12000 steps gives 150.
		roundProgressBar.setProgress(steps * 100 / targetNum);
	}

	/**
	 * The binder is cast to StepService.StepBinder to reach the service instance and register
	 * mCallback; a disconnect needs no cleanup here.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			((StepService.StepBinder) service).getService().registerCallback(mCallback);
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
		}
	};

	// 步数在传感器线程上变化，经mHandler回到主线程显示
	private StepService.ICallback mCallback = new StepService.ICallback() {
		// arg1 carries the step count and arg2 is unused, so no boxing or object is needed in the
		// message.
		public void stepsChanged(int value) {
			mHandler.sendMessage(mHandler.obtainMessage(STEPS_MSG, value, 0));
		}

		// Only step counts are shown on this page, so pace, distance, speed and calories are
		// received and dropped.
		public void paceChanged(int value) {
		}

		public void distanceChanged(float value) {
		}

		public void speedChanged(float value) {
		}

		public void caloriesChanged(float value) {
		}
	};

	/**
	 * Built with no Looper argument, so it runs on the thread that constructs the fragment,
	 * normally the main thread, where showSteps may touch views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == STEPS_MSG) {
				showSteps(msg.arg1);
			}
		}
	};
}
