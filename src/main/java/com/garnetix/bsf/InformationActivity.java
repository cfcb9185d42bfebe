/*
 * Takes the ASSOCIATIONID extra and hands it to a new InformationFragment, which replaces the
 * contents of ll_container.
 */
package com.garnetix.bsf;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 协会资讯：承载InformationFragment，并把协会id作为ASSOCIATIONID参数交给它（没有时为""）。
 */
public class InformationActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information);
		String association_id = getIntent().getStringExtra("ASSOCIATIONID");
		Bundle bundle = new Bundle();
		// A missing extra becomes an empty string, so the fragment's ASSOCIATIONID argument is
		// never null.
		bundle.putString("ASSOCIATIONID", association_id == null ? "" : association_id);
		InformationFragment fragment = new InformationFragment();
		fragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().replace(R.id.ll_container, fragment).commit();
	}
}
