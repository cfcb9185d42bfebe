/*
 * Popup built and shown in its constructor. It inflates pop_graph, routes both photo buttons to
 * the caller's listener, and gives cancel and the body a listener that dismisses it.
 */
package com.garnetix.bsf.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.garnetix.bsf.R;
import com.garnetix.bsf.utils.ScreenUtils;

/**
 * The head photo choice (layout pop_graph), shown from the constructor over the screen below the
 * title bar (top is its height). Take photo and pick photo go to the given listener, which keeps
 * the window open until the photo arrives; cancel and the dimmed body close it.
 */
public class SelectPicPopupWindow extends PopupWindow {

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick, View parent, int top) {
		super(context);
		View view = View.inflate(context, R.layout.pop_graph, null);
		view.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
		View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		view.findViewById(R.id.btn_cancel).setOnClickListener(close);
		view.findViewById(R.id.approve_addressbody).setOnClickListener(close);
		setContentView(view);
		// 屏幕高度减去标题栏和状态栏
		setWidth(LayoutParams.MATCH_PARENT);
		// A 1920 px screen with top 144 and a 72 px status bar gives 1704 px; anchored at the
		// bottom, the popup starts just under the title bar.
		setHeight(ScreenUtils.getScreenHeight(context) - top - ScreenUtils.getStatusHeight(context));
		// With a background set, focusable and outside-touchable let a touch outside or the back
		// key close the popup.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setFocusable(true);
		setOutsideTouchable(true);
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
}
