/*
 * Runs a live workout screen. A one-second timer ticks an elapsed clock. Steps come from a bound
 * StepService through a callback that posts to a main-thread handler, and distance, calories,
 * cadence and pace are derived from the step count and the clock. A long press on the pause area
 * fills a round bar from a worker thread, and only a press held until it fills pauses the run;
 * continue rebinds and restarts the clock, while stop uploads the run on a new thread and closes
 * the screen. An AMap 2D view shows the user's location and draws the route as a polyline fed by
 * location updates while the map's location source is active.
 */
package com.garnetix.bsf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.garnetix.bsf.pedometer.StepService;
import com.garnetix.bsf.ui.RoundProgressBar;
import com.garnetix.bsf.utils.MLog;
import com.garnetix.bsf.utils.SPFUtil;
import com.garnetix.bsf.utils.ScreenUtils;
import com.garnetix.bsf.webService.WebService;

import java.util.Timer;
import java.util.TimerTask;

public class RunningActivity extends BaseAct implements View.OnClickListener,
		LocationSource, AMapLocationListener {

	private LinearLayout ll_stop_continue;
	private TextView tv_map;
	private TextView tv_normal;
	private RelativeLayout rl_normal;
	private FrameLayout fr_map;
	private TextView tv_peisu;
	private TextView tv_bupin;
	private TextView tv_time;
	private TextView tv_time_map;
	private TextView tv_kilometre;
	private TextView tv_kilometre_map;
	private TextView tv_calorie;
	private ImageView iv_stop;
	private ImageView iv_continue;
	private FrameLayout fl_pause;
	private RoundProgressBar mRoundProgressBar;
	/**
	 * Fill level of the hold-to-pause bar. The long-press worker thread writes it and the main
	 * thread reads it, and it runs 0, 6, 12 and so on up to 102.
	 */
	private int progress = 0;
	/**
	 * True while the finger is held on the pause area. The worker loop stops as soon as it turns
	 * false.
	 */
	private boolean isTouching; 
	Runnable runProgress;
	
	private MapView mMapView;
	private AMap aMap;

	PolylineOptions polylineOptions;
	private Marker mMoveMarker;
	private Polyline mVirtureRoad;// 轨迹线

	private LocationManagerProxy mAMapLocationManager;
	private double latitude;
	private double longitude;
	// 需要一个OnLocationChangedListener
	private LocationSource.OnLocationChangedListener mListener;

	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Message code for a clock tick. Code 1, used as a literal, marks the end of the hold-to-pause
	 * fill.
	 */
	private static final int TIME = 3;
	private static final int STEPS_MSG = 2;
	/**
	 * Raw count last reported by the service. The first report after each bind is kept in
	 * firstStepValue as the zero point.
	 */
	private int mStepValue;
	/**
	 * Steps of this run across all pauses. This is the value shown, saved on pause and uploaded on
	 * stop.
	 */
	private int realityStepValue;
	private boolean isFirst;
	private int firstStepValue;
	/**
	 * Seconds elapsed, one per timer tick. It stops growing while paused because the timer is
	 * cancelled then.
	 */
	private int numTime;
	private int hour;
	private String hourString;
	private int minute;
	private String minuteString;
	private int second;
	private String secondString;
	Thread mThread;
	private StepService mService;
	/**
	 * True from a completed hold until continue is pressed. It freezes realityStepValue and tells
	 * onDestroy that the service is already unbound.
	 */
	private boolean isPause;
	/**
	 * Start time of the run, taken once in onCreate and sent with the upload.
	 */
	private String start_time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_running);
		start_time = ScreenUtils.getDateTime();
		isFirst = true;
		isPause = false;
		numTime = 0;
		realityStepValue = 0;
		initViews();
		bindStepService();
		// The timer thread only posts a message. The clock fields and views change on the main
		// thread in handler.
		timerTask = new TimerTask() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = TIME;
				handler.sendMessage(msg);
			}
		};
		timer = new Timer();
		// There is no initial delay, so the first tick comes at once and the clock shows 00:00:01
		// right away.
		timer.schedule(timerTask, 0, 1000);
		mMapView = (MapView) findViewById(R.id.mapView);
		// The MapView must get onCreate before init() asks it for its map.
		mMapView.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_map:
			rl_normal.setVisibility(View.GONE);
			fr_map.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_normal:
			rl_normal.setVisibility(View.VISIBLE);
			fr_map.setVisibility(View.GONE);
			break;
		case R.id.iv_stop:
			// The upload runs off the main thread and reads realityStepValue, numTime and the
			// distance text when the thread runs. Clearing the saved count right after makes the
			// next run start from zero.
			new Thread(runSynchronousRunInfo).start();
			SPFUtil.clearRunStepNum(this);
			finish();
			break;
		case R.id.iv_continue:
			// A cancelled Timer or TimerTask can't be scheduled again, so a new pair is made for
			// the clock to resume.
			progress = 0;
			mRoundProgressBar.setProgress(progress);
			timer = new Timer();
			timerTask = new TimerTask() {
				@Override
				public void run() {
					Message msg = new Message();
					msg.what = TIME;
					handler.sendMessage(msg);
				}
			};
			timer.schedule(timerTask, 0, 1000);
			// With isFirst set, the rebind takes the service's current count as the new zero and
			// adds the saved pause total on top, so steps taken while paused are not counted.
			isFirst = true;
			isPause = false;
			fl_pause.setVisibility(View.VISIBLE);
			ll_stop_continue.setVisibility(View.GONE);
			bindStepService();
			break;

		default:
			break;
		}

	}

	Runnable runSynchronousRunInfo = new Runnable() {

		@Override
		public void run() {
			WebService.getInstance().synchronousRunInfo(
					SPFUtil.getUser_id(RunningActivity.this),
					realityStepValue + "", start_time,
					ScreenUtils.getDateTime(), numTime + "",
					tv_kilometre.getText().toString());
		}
	};

	/**
	 * Runs on the main thread. Code 1 ends a hold-to-pause, and TIME advances the clock.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A press released before the bar filled has reset isTouching, whatever the worker
				// wrote into progress after that.
				if (progress >= 100 && isTouching) {
					// Pausing stops the clock, saves the step total so the next bind can add to
					// it, and lets the service go.
					timer.cancel();
					timerTask.cancel();
					fl_pause.setVisibility(View.GONE);
					ll_stop_continue.setVisibility(View.VISIBLE);
					isPause = true;
					SPFUtil.setRunStepNum(RunningActivity.this, realityStepValue);
					unbindStepService();
				}
				break;
			case TIME:
				numTime++;
				// Splits the seconds into h:m:s with two-digit padding. For example, 3725 gives
				// 01:02:05, and hours above 99 print with more digits.
				hour = numTime / 3600;
				hourString = hour < 10 ? ("0" + hour) : ("" + hour);
				minute = numTime % 3600 / 60;
				minuteString = minute < 10 ? ("0" + minute) : ("" + minute);
				second = numTime % 60;
				secondString = second < 10 ? ("0" + second) : ("" + second);
				tv_time.setText(hourString + ":" + minuteString + ":"
						+ secondString);
				tv_time_map.setText(hourString + ":" + minuteString + ":"
						+ secondString);
				break;

			default:
				break;
			}
		};
	};
	/**
	 * Step updates arrive here from the service callback, so all view changes happen on the main
	 * thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case STEPS_MSG:// 步数值发生变化
				mStepValue = msg.arg1;
				// The first report after a bind only sets the zero point, so this bind contributes
				// 0 steps until the count moves.
				if (isFirst) {
					firstStepValue = mStepValue;
					isFirst = false;
				}
				if (!isPause) {
					// Example: a zero point of 500, a report of 530 and 120 saved at a pause give
					// 530 - 500 + 120 = 150 steps.
					realityStepValue = mStepValue - firstStepValue
							+ SPFUtil.getRunStepNum(RunningActivity.this);
				}

				MLog.i("ld", "mStepValue" + mStepValue);
				MLog.i("ld", "realityStepValue" + realityStepValue);
				double kilometre = ScreenUtils.distanceTwo(
						RunningActivity.this, realityStepValue);
				tv_kilometre.setText(kilometre + "");
				tv_kilometre_map.setText(kilometre + "");
				tv_calorie.setText(ScreenUtils.cal(RunningActivity.this,
						realityStepValue) + "");
				// 分钟
				double time = hour * 60 * 60 + minute * 60 + second;
				time = time / 60;
				// Cadence is steps per minute of clock time. At 00:10:00 with 1500 steps it is
				// 1500 / 10 = 150.
				int buPin = (int) (realityStepValue / time);
				tv_bupin.setText(buPin + "");
				// Pace is seconds per kilometre, shown as m'ss''. For example, 600 s over 2.0 km
				// gives 300, shown as 05'00''. While the distance is zero this is skipped, so the
				// last pace shown stays.
				if (kilometre != 0) {
					int peisu = (int) (numTime / kilometre);
					int min = peisu / 60;
					String minute = min < 10 ? ("0" + min) : ("" + min);
					int sec = peisu % 60;
					String second = sec < 10 ? ("0" + sec) : ("" + sec);
					tv_peisu.setText(minute + "'" + second + "''");
				}
				break;

			default:
				break;
			}
		};
	};
	/**
	 * 绑定服务
	 */
	private ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {

			// The binder is cast to StepService.StepBinder, so the service must return that type.
			// The callback is registered before reloadSettings.
			mService = ((StepService.StepBinder) service).getService();

			// 注册回调接口
			mService.registerCallback(mCallback);
			mService.reloadSettings();
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			// Android calls this only when the service is lost unexpectedly, not after
			// unbindService.
			mService = null;
		}
	};

	/**
	 * 回调函数来更新步数数据
	 */
	private StepService.ICallback mCallback = new StepService.ICallback() {

		public void stepsChanged(int value) {
			// Step counts travel through mHandler as arg1, whichever thread the service calls
			// from.
			mHandler.sendMessage(mHandler.obtainMessage(STEPS_MSG, value, 0));
		}

		public void paceChanged(int value) {

		}

		public void distanceChanged(float value) {

		}

		public void speedChanged(float value) {

		}

		public void caloriesChanged(float value) {

		}

	};

	// 初始化界面
	private void init() {
		// aMap is fetched, zoomed and configured only while it is still null.
		if (aMap == null) {
			aMap = mMapView.getMap();
			aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
			setUpMap();
		}

		// 绘制轨迹
		polylineOptions = new PolylineOptions();
		polylineOptions.width(15f);
		polylineOptions.color(Color.BLUE);
		aMap.addPolyline(polylineOptions);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is swallowed on its first press, so the run can only be left with the stop
		// button. Repeats go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void initViews() {
		fr_map = (FrameLayout) findViewById(R.id.fr_map);
		rl_normal = (RelativeLayout) findViewById(R.id.rl_normal);
		tv_map = (TextView) findViewById(R.id.tv_map);
		tv_map.setOnClickListener(this);
		tv_normal = (TextView) findViewById(R.id.tv_normal);
		tv_normal.setOnClickListener(this);

		tv_peisu = (TextView) findViewById(R.id.tv_peisu);
		tv_bupin = (TextView) findViewById(R.id.tv_bupin);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_time_map = (TextView) findViewById(R.id.tv_time_map);
		tv_kilometre = (TextView) findViewById(R.id.tv_kilometre);
		tv_kilometre_map = (TextView) findViewById(R.id.tv_kilometre_map);
		tv_calorie = (TextView) findViewById(R.id.tv_calorie);

		ll_stop_continue = (LinearLayout) findViewById(R.id.ll_stop_continue);
		iv_stop = (ImageView) findViewById(R.id.iv_stop);
		iv_stop.setOnClickListener(this);
		iv_continue = (ImageView) findViewById(R.id.iv_continue);
		iv_continue.setOnClickListener(this);
		
		fl_pause = (FrameLayout) findViewById(R.id.fl_pause);
		// A long press starts a worker that adds 6 to progress every 60 ms while the finger stays
		// down. From 0 it passes 100 after 17 steps, about one second, and then posts code 1
		// whether or not the bar filled.
		fl_pause.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				MLog.i("ld", "onLongClick");
				progress = 0;
				isTouching = true;
				runProgress = new Runnable() {
					
					@Override
					public void run() {
						while(progress <= 100 && isTouching) {
							progress = progress + 6;
							mRoundProgressBar.setProgress(progress);
							try {
								Thread.sleep(60);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						handler.sendEmptyMessage(1);
					}
				};
				mThread = new Thread(runProgress);
				mThread.start();
				return true;
			}
		});
		// onTouch returns false so that long-click detection still receives the events.
		fl_pause.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP) {
					MLog.i("ld", "ACTION_UP");
					// A release before the fill passes 100 cancels the hold and empties the bar.
					// After it passes, progress and isTouching stay set, and handler pauses.
					if(progress <= 100) {
						isTouching = false;
						progress = 0;
						mRoundProgressBar.setProgress(progress);
					}
				}
				return false;
			}
		});
		mRoundProgressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
		// 设置进度条的背景色
		mRoundProgressBar.setRoundColor(getResources().getColor(
				R.color.white));
		// 设置进度条的颜色
		mRoundProgressBar.setRoundProgressColor(getResources().getColor(
				R.color.yellow_light));
	}

	@Override
	protected void initDatas() {

	}

	private void bindStepService() {
		// BIND_AUTO_CREATE starts the service if needed. The two flags are distinct bits, so +
		// works like a bitwise or.
		bindService(new Intent(this, StepService.class), mConnection,
				Context.BIND_AUTO_CREATE + Context.BIND_DEBUG_UNBIND);
		MLog.i("ld", "bindStepService");
	}

	private void unbindStepService() {
		// Called at pause and, if the run is not paused, in onDestroy, so each bind is paired with
		// one unbind.
		unbindService(mConnection);
		MLog.i("ld", "unbindStepService");
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		// The location marker uses R.drawable.marker with a transparent accuracy circle. With this
		// activity as the location source, the map calls activate and deactivate.
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.marker));
		myLocationStyle.strokeColor(getResources().getColor(
				R.color.transparency));
		myLocationStyle.radiusFillColor(getResources().getColor(
				R.color.transparency));
		myLocationStyle.strokeWidth(1f);
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.setLocationSource(this);
		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		aMap.setMyLocationEnabled(true);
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
		// Location updates stop whenever the screen leaves the foreground.
		deactivate();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(runProgress);
		mMapView.onDestroy();
		// A run still going when the screen goes: its clock stops and the step service is let go,
		// as a pause does.
		if (!isPause) {
			timer.cancel();
			unbindStepService();
		}
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		if (mListener != null && aLocation != null) {// 添加轨迹
			mListener.onLocationChanged(aLocation);
			// Each fix moves the location dot through mListener and extends the route by one
			// point.
			latitude = aLocation.getLatitude();
			longitude = aLocation.getLongitude();
			polylineOptions.add(new LatLng(latitude, longitude));
			aMap.addPolyline(polylineOptions);
		}
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
		// The manager is made once per activation. deactivate sets it to null so the next activate
		// requests updates again.
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(this);
			/*
			 * 第一个参数是定位provider，第二个参数时间最短是2000毫秒，第三个参数距离间隔单位是米，第四个参数是定位监听者
			 */
			mAMapLocationManager.requestLocationUpdates(
					"lbs", 2000, 10, this);
		}
	}

	@Override
	public void deactivate() {
		// The listener is cleared so that a late fix is ignored by onLocationChanged.
		mListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destory();
		}
		mAMapLocationManager = null;
	}
}
