/*
 * Counts steps from accelerometer readings, stores walking sessions as "start,end,count" records
 * joined by "~", and uploads them. Each event's three axes are scaled and averaged into one value,
 * and each turning point of that value is compared with the previous swing against a
 * model-dependent limit; accepted swings call onStep on every registered StepListener. Once swings
 * stay under the limit after movement and the last record ended more than ten seconds ago, the
 * last two records may be merged and runnable may upload on a new thread. Its result comes back
 * through handler, which drops what was sent; MyApplication.isSynchronousing and SPFUtil flags
 * carry state between these steps.
 */
package com.garnetix.bsf.pedometer;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.garnetix.bsf.MyApplication;
import com.garnetix.bsf.entity.Pedometer.DetailList;
import com.garnetix.bsf.utils.MLog;
import com.garnetix.bsf.utils.SPFUtil;
import com.garnetix.bsf.utils.ScreenUtils;
import com.garnetix.bsf.webService.WebService;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 计步器动态传感器事件监听器
 */
public class StepDetector implements SensorEventListener {

	private static final String TAG = "StepDetector";
	private final static int STEPS_MSG = 1;

	/**
	 * Only index k = 0 of these six-slot arrays is read or written, because k is always 0 in
	 * onSensorChanged.
	 */
	private float mLastValues[] = new float[3 * 2];
	private float mScale[] = new float[2];
	private float mYOffset;
	private float mLastDirections[] = new float[3 * 2];
	/**
	 * Row 0 holds the last minimum and row 1 the last maximum of the averaged value, indexed by
	 * extType.
	 */
	private float mLastExtremes[][] = { new float[3 * 2], new float[3 * 2] };
	private float mLastDiff[] = new float[3 * 2];
	/**
	 * Holds the extType of the last accepted step, or -1 when the last checked swing was rejected.
	 */
	private int mLastMatch = -1;
	/**
	 * Smallest swing between a minimum and a maximum that can count as a step.
	 */
	private float mLimit;
	private ArrayList<StepListener> mStepListeners = new ArrayList<StepListener>();
	
	public StepDetector(Context context){
		int h = 480;
		this.context = context;
		mYOffset = h * 0.5f;
		// With h = 480 the offset is 240; mScale[1] is -(240 / 60) = -4, so an axis reading a
		// becomes 240 - 4a.
		mScale[0] = -(h * 0.5f * (1.0f/(SensorManager.STANDARD_GRAVITY * 2)));
		mScale[1] = -(h * 0.5f * (1.0f/(SensorManager.MAGNETIC_FIELD_EARTH_MAX)));
		// Read once here and reused by setSensitivity and by the ratio choice in onSensorChanged.
		model = Build.MODEL;
		/** 以下机型使用更低的阈值 */
		if(!model.equals("SM-N9100") && !model.equals("SM-N9106W") && !model.equals("SM-N9108V")
				&& !model.equals("SM-N9108W") && !model.equals("SM-N9109W") && !model.equals("SM-N910H")){
			// Default models need a swing over 15; the six listed models need only a swing over 1.
			mLimit = 15f;
		}else{
			mLimit = 1f;
		}
		MLog.i("ld---mLimit", mLimit+"");
	}
	
	/**
	 * @Description: 传感器灵敏度，按机型设置阈值（参数未使用）
	 */
	public void setSensitivity(float sensitivity) {
		// Recomputes the same model-based limit as the constructor.
		if(!model.equals("SM-N9100") && !model.equals("SM-N9106W") && !model.equals("SM-N9108V")
				&& !model.equals("SM-N9108W") && !model.equals("SM-N9109W") && !model.equals("SM-N910H")){
			mLimit = 15f;
		}else{
			mLimit = 1f;
		}
		MLog.i("ld---mLimit", mLimit+"");
	}

	public void addStepListener(StepListener sl) {
		mStepListeners.add(sl);
	}


	@Override
	public void onSensorChanged(SensorEvent event) {
		Sensor sensor = event.sensor;
		synchronized (this) {
			if (sensor.getType() == Sensor.TYPE_ORIENTATION) {
			}
			else {
				// Only accelerometer events get j = 1; any other sensor gets 0 and falls through
				// the check below without effect.
				int j = (sensor.getType() == Sensor.TYPE_ACCELEROMETER) ? 1 : 0;
				if (j == 1) {
					float vSum = 0;
					for (int i = 0; i < 3; i++) {
						// For readings (0, 0, 9.8) the scaled values are 240, 240 and 200.8, so v
						// averages about 226.9.
						final float v = mYOffset + event.values[i] * mScale[j];
						vSum += v;
					}
					int k = 0;
					float v = vSum / 3;
					// +1 when rising, -1 when falling, 0 when unchanged from the previous reading.
					float direction = (v > mLastValues[k] ? 1 : (v < mLastValues[k] ? -1 : 0));
					// A flip from rising to falling or back means the previous reading was a
					// turning point.
					if (direction == -mLastDirections[k]) {
						// Direction changed
						int extType = (direction > 0 ? 0 : 1); // minumum or
																// maximum?
						mLastExtremes[extType][k] = mLastValues[k];
						// Swing between this turning point and the last one of the opposite kind,
						// such as a minimum of 200 and a maximum of 230 giving 30.
						float diff = Math.abs(mLastExtremes[extType][k] - mLastExtremes[1 - extType][k]);
						if (diff > mLimit) {
							MLog.i(TAG, "计步开始");
							
							// Marks that movement occurred, so the quiet branch below later saves
							// and uploads.
							SPFUtil.needSynchronousPedometer = true;
							boolean isAlmostAsLargeAsPrevious;
							boolean isPreviousLargeEnough;
							boolean isNotContra;
							if(!model.equals("SM-N9100") && !model.equals("SM-N9106W") && !model.equals("SM-N9108V")
									&& !model.equals("SM-N9108W") && !model.equals("SM-N9109W") && !model.equals("SM-N910H")){
								// With a previous swing of 30 and diff 24: 24 > 20 and 30 > 8, so
								// both hold.
								isAlmostAsLargeAsPrevious = diff > (mLastDiff[k]*2/3);
								isPreviousLargeEnough = mLastDiff[k] > (diff/3);
								// A step matched at one extreme kind blocks an immediate match at
								// the other kind; that rejection resets mLastMatch to -1, so the
								// following extreme can match again.
								isNotContra = (mLastMatch != 1 - extType);
							}else{
								// The listed models accept far more uneven swings: diff above a
								// sixth of the previous one, previous above a ninth of diff.
								isAlmostAsLargeAsPrevious = diff > (mLastDiff[k]*1/6);
								isPreviousLargeEnough = mLastDiff[k] > (diff/9);
								isNotContra = (mLastMatch != 1 - extType);
							}
							if (isAlmostAsLargeAsPrevious && isPreviousLargeEnough && isNotContra) {
								for (StepListener stepListener : mStepListeners) {
									stepListener.onStep();
								}
								mLastMatch = extType;
							}
							else {
								mLastMatch = -1;
							}
						}else{
							if(SPFUtil.needSynchronousPedometer){
								// At least three comma fields means at least one complete
								// "start,end,count" record exists.
								if(SPFUtil.getStep(context).split(",").length>=3){
									long currentsecond = ScreenUtils.timeDifferenceSecond(SPFUtil.getStep(context).split("~")[SPFUtil.getStep(context).split("~").length-1].split(",")[1]);/** 距最后一条记录结束时间的秒数 */
									// Acts only after more than ten seconds of quiet since the
									// newest record's end.
									if(currentsecond>10){
										if(SPFUtil.getStep(context).contains("~")){/** 如果存在多条的记录，就拿最后两条*/
											String strs[] = SPFUtil.getStep(context).split("~");
											String lastRecord = strs[strs.length-1];
											String previousRecord = strs[strs.length-2];
											// Records less than 5 minutes apart (the earlier one's end
											// to the later one's start) merge into one, with the first
											// start, the last end and the summed count: "a,b,10~c,d,5"
											// becomes "a,d,15".
											if(lastRecord.split(",")[0]!=null && previousRecord.split(",")[1]!=null && ScreenUtils.timeDifferenceMinutes(previousRecord.split(",")[1],lastRecord.split(",")[0])<5){
												MLog.i("小于5分钟，合并两条数据", "小于5分钟，合并两条数据");
												String str = "";
												// Rebuilds every record except the last two, each
												// followed by "~", before appending the merged one.
												for (int i = 0; i < strs.length-2; i++) {
													str += strs[i]+"~";
												}
												int stepnum = Integer.parseInt(previousRecord.split(",")[2])+Integer.parseInt(lastRecord.split(",")[2]);
												SPFUtil.setStep(context, str+previousRecord.split(",")[0]+","+lastRecord.split(",")[1]+","+stepnum);
												String ss[] = SPFUtil.getStep(context).split("~");
												String newestRecord = ss[ss.length-1];
												String s[] = newestRecord.split(",");
												// Uploads only when the newest record spans at least
												// a minute and a network is connected.
												if(ScreenUtils.timeDifferenceMinutes(s[0],s[1])>=1 && ScreenUtils.isNetworkConnected(context)){/** 当前步子更新了，且大于1分钟，需要上传 */
													new Thread(runnable).start();
												}
											}else{
												String ss[] = SPFUtil.getStep(context).split("~");
												String newestRecord = ss[ss.length-1];
												String s[] = newestRecord.split(",");
												if(ScreenUtils.timeDifferenceMinutes(s[0],s[1])>=1 && ScreenUtils.isNetworkConnected(context)){/** 当前步子更新了，且大于1分钟，需要上传 */
													new Thread(runnable).start();
												}
											}
										}else{/** 就一条记录 */
											String s[] = SPFUtil.getStep(context).split(",");
											if(s[0]!=null && s[1]!=null && ScreenUtils.timeDifferenceMinutes(s[0],s[1])>=1 && ScreenUtils.isNetworkConnected(context)){/** 当前步子更新了，且大于1分钟，需要上传 */
												new Thread(runnable).start();
											}
										}
										
										// More than five stored records trigger another upload;
										// the flag checked in run makes a second concurrent thread
										// return without work.
										if(SPFUtil.getStep(context).split("~").length>5 && ScreenUtils.isNetworkConnected(context)){/** 大于5组数据的时候 需要马上上传 */
											new Thread(runnable).start();
										}
										// Saves the current step total so later checks can tell
										// whether the count changed.
										SPFUtil.setStepLast(context, SPFUtil.getStepNum(context));/** 每次间隔大于10秒才记录当前步数，以供后面判断步数是否修改　*/
										MLog.i("SPFUtil.getStepLast", SPFUtil.getStepLast(context));
										SPFUtil.needSynchronousPedometer = false;
										SPFUtil.isStartTime = true;
										SPFUtil.setStepDate(context, ScreenUtils.getDate());
										MLog.i(TAG, "计步停止11111111");
									}
								}
							}
						}
						// Updated at every turning point, even below the limit, so a small swing
						// lowers the bar for the next ratio test.
						mLastDiff[k] = diff;
					}
					// Saved on every accelerometer event so the next reading is compared with this
					// one.
					mLastDirections[k] = direction;
					mLastValues[k] = v;
				}
			}
		}
	};

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
	
	
	/**
	 * Written only by mHandler from message arg1.
	 */
	private int mStepValue;
	Context context;
	private String model;
	com.garnetix.bsf.entity.Pedometer synchronousPedometer;
	
	/**
	 * A Handler built without a Looper binds to the thread constructing StepDetector, which must
	 * have one; messages run on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STEPS_MSG:
				mStepValue = msg.arg1;
				MLog.i("mStepValue", mStepValue);
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Receives message 0 from the upload thread and handles it on the constructing thread.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Cleared whatever the result, so a later upload can start.
				MyApplication.isSynchronousing = false;
				// Stored steps are dropped only on result code "0"; otherwise they stay and are
				// sent again with the next upload. Only what was sent is dropped: a record added or
				// grown during the upload stays for the next one.
				if(synchronousPedometer!=null && "0".equals(synchronousPedometer.getResult_code())){
					String left = SPFUtil.getStep(context);
					if (left.equals(uploaded)) {
						SPFUtil.clearStep(context);
					} else if (left.startsWith(uploaded + "~")) {
						// For uploaded "a,b,3" and stored "a,b,3~c,d,4", only "c,d,4" remains; if
						// a merge changed the last sent record, neither test matches and nothing
						// is removed.
						SPFUtil.setStep(context, left.substring(uploaded.length() + 1));
					}
					SPFUtil.isStartTime = true;
				}
				break;
			}
		}
	};
	
	/** The stored records as this upload found them. */
	String uploaded;

	/** 记步 1.上传记步 2.同步服务器API */
	Runnable runnable = new Runnable()   
    {   
         
		public synchronized void run() {   
             // The flag allows one upload at a time (checked and set by one thread at a time);
             // handler message 0 resets it once the web call returns.
             if(!MyApplication.isSynchronousing){
            	 MyApplication.isSynchronousing = true;
            	 // Snapshot taken before the list is built, so handler can later compare it with
            	 // the stored text.
            	 uploaded = SPFUtil.getStep(context);
        		 List<DetailList> pedometer_list = new ArrayList<DetailList>();
        		 if(SPFUtil.getStep(context).contains("~")){/** 如果存在多条的记录，全部上传*/
        			String strs[] = SPFUtil.getStep(context).split("~");
        			for (int i = 0; i < strs.length; i++) {
			    		 DetailList detailList = new DetailList();
			    		 // Each record splits into start time, end time and step count in that
			    		 // order.
			    		 detailList.setStart_time(strs[i].split(",")[0]);
			    		 detailList.setEnd_time(strs[i].split(",")[1]);
			    		 detailList.setStep_num(strs[i].split(",")[2]);
			    		 pedometer_list.add(detailList);
					}
				}else{/** 就一条记录 */
					 DetailList detailList = new DetailList();
		    		 detailList.setStart_time(SPFUtil.getStep(context).split(",")[0]);
		    		 detailList.setEnd_time(SPFUtil.getStep(context).split(",")[1]);
		    		 detailList.setStep_num(SPFUtil.getStep(context).split(",")[2]);
		    		 pedometer_list.add(detailList);
				}
        		 // Blocks this worker thread; the result is kept for handler to check its result
        		 // code.
        		 synchronousPedometer = WebService.getInstance().synchronousPedometer(SPFUtil.getUser_id(context), ScreenUtils.getDate(), SPFUtil.getRun_target(context), "2", pedometer_list);
        		 handler.sendEmptyMessage(0);
        	}
         }   
           
    };
		
}
