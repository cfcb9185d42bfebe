/*
 * Fetches per-day step records for the stored user on a worker thread, then shows them as bars in
 * a Gallery. Selecting a bar fills the title, distance, steps and calories. runQueryDataListByDate
 * stores the response in the run field and sends what = 1, and the main-thread handler reads that
 * field. The handler turns each day's total step into one entry of topNumList, which sets
 * MyAdapter's item count and each bar's top value. Offline, only an alert is shown and no request
 * is made.
 */
package com.garnetix.bsf;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnetix.bsf.entity.Run;
import com.garnetix.bsf.ui.RunRectangleView;
import com.garnetix.bsf.utils.SPFUtil;
import com.garnetix.bsf.utils.ScreenUtils;
import com.garnetix.bsf.webService.WebService;

import java.util.ArrayList;
import java.util.List;

public class MySportHistoryActivity1 extends BaseAct implements View.OnClickListener {

	private TextView tv_back;
	private TextView tv_title;
	private TextView tv_kilometre;
	private TextView tv_setpnum;
	private TextView tv_calorie;

	String model;
	private Gallery gallery;

	private Run run;
	List<Run.DataList> data_list;
	private LinearLayout ll_zanwu;
	private List<Integer> topNumList;
	private MyAdapter adapter;
	private TextView tv_date;
	private RunRectangleView runRectangleView;
	private int selectedPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mysprot_history1);

		// Read before the request starts, because the handler picks the chart height by it.
		model = android.os.Build.MODEL;

		if (ScreenUtils.isNetworkConnected(this)) {
			ScreenUtils.showProgressDialog(this, "", true);
			new Thread(runQueryDataListByDate).start();
		} else {
			ScreenUtils.createAlertDialog(this, "网络异常，请稍后重试");
		}

		// The handler runs on the main thread only after onCreate returns, so this list exists
		// before it is filled.
		topNumList = new ArrayList<>();

		initViews();
	}

	@Override
	protected void initViews() {
		ll_zanwu = (LinearLayout) findViewById(R.id.ll_zanwu);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_kilometre = (TextView) findViewById(R.id.tv_kilometre);
		tv_setpnum = (TextView) findViewById(R.id.tv_setpnum);
		tv_calorie = (TextView) findViewById(R.id.tv_calorie);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);

		gallery = (Gallery) findViewById(R.id.gallery);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A null response or a code other than "0" only closes the progress dialog,
				// leaving the gallery empty.
				if (run != null && run.getResult_code().equals("0")) {

					ScreenUtils.dismisProgressDialog();
					data_list = run.getDetail_list();

					if (data_list != null && data_list.size() > 0) {

						// bar tops are scaled against the day with the most steps;
						// these device models use a shorter chart height
						for (int i = 0; i < data_list.size(); i++) {
							Run.DataList data = data_list.get(i);
							// A max of zero would divide by zero, so every bar then gets the full
							// height value.
							if (Integer.parseInt(run.getMax_step()) != 0) {
								if (("GT-N7108").equals(model)
										|| model.contains("HM")) {
									// Integer arithmetic. Example: with max 10000, a day of 5000
									// steps gives 400 - 1950000/10000 = 205. The busiest day gives
									// 10, and zero steps give 400.
									topNumList
											.add(400
													- (390 * Integer
															.parseInt(data
																	.getTotal_step()))
													/ Integer.parseInt(run
															.getMax_step()));
								} else {
									// Same scale on 600: 5000 of 10000 steps gives 600 - 295 =
									// 305.
									topNumList
											.add(600
													- (590 * Integer
															.parseInt(data
																	.getTotal_step()))
													/ Integer.parseInt(run
															.getMax_step()));
								}
							} else {
								if (("GT-N7108").equals(model)
										|| model.contains("HM")) {
									topNumList.add(400);
								} else {
									topNumList.add(600);
								}
							}
						}

						adapter = new MyAdapter();
						gallery.setAdapter(adapter);

						// Starts on the last entry of the list.
						gallery.setSelection(data_list.size() - 1);
						gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> parent,
									View view, int position, long id) {

								// Assumes a date of at least five characters. For example, "03-15"
								// gives the title "03月15日活动记录".
								String date = data_list.get(position).getDate();
								tv_title.setText(date.substring(0, 2) + "月"
										+ date.substring(3, 5) + "日活动记录");
								tv_kilometre
										.setText(data_list.get(position)
												.getTotal_distance() + "公里");
								String total_step = data_list
										.get(position).getTotal_step();
								tv_setpnum.setText(total_step);
								// Calories come from ScreenUtils.cal applied to the step count
								// parsed as a double.
								tv_calorie
										.setText(ScreenUtils
												.cal(MySportHistoryActivity1.this,
														Double.parseDouble(total_step))
												+ "千卡");

								selectedPosition = position;
								adapter.notifyDataSetChanged();
							}

							@Override
							public void onNothingSelected(
									AdapterView<?> parent) {

							}
						});

					} else {
						// With no days, one placeholder bar at the base height keeps the gallery
						// non-empty while ll_zanwu is shown.
						if (("GT-N7108").equals(model) || model.contains("HM")) {
							topNumList.add(400);
						} else {
							topNumList.add(600);
						}
						adapter = new MyAdapter();
						gallery.setAdapter(adapter);
						ll_zanwu.setVisibility(View.VISIBLE);
					}
				} else {
					ScreenUtils.dismisProgressDialog();
				}
				break;
			}
		}
	};
	/**
	 * Second argument "0" is passed to queryDataListByDate as given.
	 */
	Runnable runQueryDataListByDate = new Runnable() {

		@Override
		public void run() {
			run = WebService.getInstance().queryDataListByDate(
					SPFUtil.getUser_id(MySportHistoryActivity1.this), "0");

			handler.sendEmptyMessage(1);
		}
	};

	@Override
	protected void initDatas() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Positions line up between topNumList and data_list, since both are filled by the same loop.
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return topNumList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh view is inflated on each call, and tv_date and runRectangleView are
			// reassigned to the latest one.
			View view = LayoutInflater.from(MySportHistoryActivity1.this)
					.inflate(R.layout.item_mysprot_history1, null);
			tv_date = (TextView) view.findViewById(R.id.tv_date);
			// Skipped for the placeholder bar, whose data_list is empty.
			if (data_list != null && data_list.size() > 0)
				tv_date.setText(data_list.get(position).getDate());
			runRectangleView = (RunRectangleView) view
					.findViewById(R.id.runRectangleView);
			runRectangleView.setTopNum(topNumList.get(position));
			runRectangleView.setColor(getResources().getColor(R.color.history));
			return view;
		}

	}

}
