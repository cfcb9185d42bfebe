/*
 * Fills two lists of fixed sample points and hands each to its own LineChartView, with no network
 * or stored data involved. daysList gets 22 maps: two fixed ones followed by 20 with rising getup
 * values. daysList1 gets 20 identical maps. Both lists are filled before initViews, because that
 * is where setLineChartData receives them.
 */
package com.garnetix.bsf;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garnetix.bsf.ui.LineChartView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySportHistoryActivity extends BaseAct implements View.OnClickListener {

	private TextView tv_back;
	private LineChartView lineChartView;
	
	/**
	 * Each map carries the two keys GETUP_COUNT_GETUP_TIME and GETUP_COUNT_CLOCK_TIME that the
	 * chart reads.
	 */
	private List<Map<String,Long>> daysList;
	
	private List<Map<String,Long>> daysList1;
	
	private LineChartView lineChartView1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mysprot_history);

		daysList = new ArrayList<Map<String,Long>>();
		
		daysList1 = new ArrayList<Map<String,Long>>();
		
		Map<String, Long> map1 = new HashMap<String, Long>();
		map1.put("GETUP_COUNT_GETUP_TIME", 100000L);
		map1.put("GETUP_COUNT_CLOCK_TIME", 10000L);
		daysList.add(map1);
		Map<String, Long> map3 = new HashMap<String, Long>();
		map3.put("GETUP_COUNT_GETUP_TIME", 1000000L);
		map3.put("GETUP_COUNT_CLOCK_TIME", 10000L);
		daysList.add(map3);
		for (int i = 0; i < 20; i++) {
			Map<String, Long> map = new HashMap<String, Long>();
			// Rises by 100000 per step: i = 0 gives 90000, and i = 19 gives 1990000, which stays
			// within int range before the long addition.
			map.put("GETUP_COUNT_GETUP_TIME", 90000L + 100000 * i);
			map.put("GETUP_COUNT_CLOCK_TIME", 10000L);
			daysList.add(map);
		}
		for (int i = 0; i < 20; i++) {
			Map<String, Long> map = new HashMap<String, Long>();
			map.put("GETUP_COUNT_GETUP_TIME", 100000L);
			map.put("GETUP_COUNT_CLOCK_TIME", 10000L);
			daysList1.add(map);
		}
		initViews();
	}

	@Override
	protected void initViews() {
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);
		
		lineChartView = (LineChartView) findViewById(R.id.lineChartView);
		lineChartView.setLineChartData(daysList);
		
		lineChartView1 = (LineChartView) findViewById(R.id.lineChartView1);
		lineChartView1.setLineChartData(daysList1);
	}

	/**
	 * Left empty because all data is built in onCreate.
	 */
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

}
