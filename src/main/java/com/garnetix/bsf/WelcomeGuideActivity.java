/*
 * Shows three guide pages in a ViewPager, with a row of dots under them, and goes on to
 * LoginRegistActivity from the last page's start button. initViews inflates every page once into
 * views and adds one dot per page. It wires the button and gives the pager an adapter that only
 * attaches and detaches those prebuilt views. Page changes call showDot to highlight the matching
 * dot, and showDot(0) sets the first one.
 */
package com.garnetix.bsf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 首次安装后的欢迎引导页：三页，最后一页的start_btn进入登录/注册选择。
 */
public class WelcomeGuideActivity extends BaseAct {
	// huanyin_item是带start_btn的最后一页
	private static final int[] PAGES = { R.layout.huanyin_item2, R.layout.huanyin_item3, R.layout.huanyin_item };
	/**
	 * Parallel to PAGES: index i holds the inflated PAGES[i], reused by the adapter rather than
	 * inflated again.
	 */
	private View[] views = new View[PAGES.length];
	private ViewPager view_pager;
	private LinearLayout ll_container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		initViews();
	}

	@Override
	protected void initViews() {
		ll_container = (LinearLayout) findViewById(R.id.ll_container);
		for (int i = 0; i < PAGES.length; i++) {
			// Inflated with no parent; instantiateItem attaches the page when the pager needs it.
			views[i] = getLayoutInflater().inflate(PAGES[i], null);
			ImageView dot = new ImageView(this);
			dot.setPadding(8, 0, 8, 0);
			ll_container.addView(dot);
		}
		// Only the last layout in PAGES contains start_btn, so any reordering of PAGES must keep
		// that layout last for this lookup to find the button.
		views[PAGES.length - 1].findViewById(R.id.start_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WelcomeGuideActivity.this, LoginRegistActivity.class));
				// finish removes the guide from the back stack, so Back from the login screen does
				// not come here.
				finish();
			}
		});
		view_pager = (ViewPager) findViewById(R.id.view_pager);
		view_pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return views.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Pages are matched by the View itself, because instantiateItem returns the view
				// as its key.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(views[position]);
				return views[position];
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Only detaches the view; views[] still holds it for the next instantiateItem.
				container.removeView((View) object);
			}
		});
		view_pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDot(position);
			}
		});
		// The listener fires only when the page changes, so the first dot has to be set by hand.
		showDot(0);
	}

	/** 当前页的圆点选中 */
	private void showDot(int position) {
		// Assumes ll_container holds only the dots added in initViews, one per page and in page
		// order.
		for (int i = 0; i < ll_container.getChildCount(); i++) {
			((ImageView) ll_container.getChildAt(i)).setImageResource(i == position ? R.drawable.round_select : R.drawable.round_unselect);
		}
	}

	@Override
	protected void initDatas() {
	}
}
