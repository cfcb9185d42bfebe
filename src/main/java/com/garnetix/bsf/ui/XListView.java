/*
 * Pull state lives in layout params: the header container's height is the pull down, and the
 * footer content's bottom margin is the pull up. onTouchEvent grows them by the finger's movement
 * divided by OFFSET_RADIO. On release it starts a refresh or a load more through
 * IXListViewListener and animates both back with two Scrollers driven by scrollBack. refreshing
 * and loading stay set until stopRefresh or stopLoadMore, and while set they keep the hint from
 * changing.
 */
package com.garnetix.bsf.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.garnetix.bsf.R;

/**
 * ListView with pull down to refresh and pull up (or a tap on the footer) to load more.
 * Its own header is always row 0, even with the pulls disabled, so the adapter's rows start at
 * position 1 (after any header the caller adds, at 2). The footer comes after the rows; neither
 * reaches the OnItemClickListener. The caller's OnScrollListener is left alone.
 */
public class XListView extends ListView {
	private static final int SCROLL_DURATION = 400;
	/** px the footer must be pulled up to load more */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	/** drag resistance */
	private static final float OFFSET_RADIO = 1.8f;
	private static final int STATE_NORMAL = 0, STATE_READY = 1, STATE_LOADING = 2;

	/** Header height and footer margin going back after a pull */
	private final Scroller headerScroller, footerScroller;
	/**
	 * Applies each running Scroller's current value once per frame, and reposts itself while
	 * either one is still running.
	 */
	private final Runnable scrollBack = new Runnable() {
		@Override
		public void run() {
			boolean more = false;
			if (headerScroller.computeScrollOffset()) {
				setHeaderHeight(headerScroller.getCurrY());
				more = true;
			}
			if (footerScroller.computeScrollOffset()) {
				setFooterMargin(footerScroller.getCurrY());
				more = true;
			}
			if (more) {
				postOnAnimation(this);
			}
		}
	};
	/**
	 * -1 means no gesture is in progress.
	 */
	private float lastY = -1;
	private IXListViewListener listener;

	private final View headerContainer, headerContent, headerArrow, headerProgress;
	private final TextView headerHint, headerTime;
	private boolean refreshEnabled = true, refreshing;

	private final View footerContent, footerProgress;
	private final TextView footerHint;
	private boolean loadEnabled, loading;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerScroller = new Scroller(context);
		footerScroller = new Scroller(context);
		LayoutInflater inflater = LayoutInflater.from(context);

		View header = inflater.inflate(R.layout.xlistview_header, this, false);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		headerContainer = (View) headerContent.getParent();
		headerArrow = header.findViewById(R.id.xlistview_header_arrow);
		headerProgress = header.findViewById(R.id.xlistview_header_progressbar);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		addHeaderView(header, null, false);

		View footer = inflater.inflate(R.layout.xlistview_footer, this, false);
		footerContent = footer.findViewById(R.id.xlistview_footer_content);
		footerProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		footerContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		// The footer content starts out gone until the caller enables loading.
		setPullLoadEnable(false);
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnabled = enable;
		// INVISIBLE keeps row 0 in place; with refresh off, onTouchEvent no longer grows the
		// header.
		headerContent.setVisibility(enable ? VISIBLE : INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		loadEnabled = enable;
		footerContent.setVisibility(enable ? VISIBLE : GONE);
		if (enable) {
			setFooterState(STATE_NORMAL);
		}
	}

	/** Shown under the hint as the last refresh time. */
	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	/** Ends a refresh: the header goes back. */
	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			setHeaderState(STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	/** Ends a load more: the footer is ready for the next. */
	public void stopLoadMore() {
		if (loading) {
			loading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// DOWN may have gone to a row
			if (lastY == -1) {
				lastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Acts only at the top, and only once the header is open or the finger moves down.
			// Dragging 150 px down adds round(150 / 1.8) = 83 px.
			if (refreshEnabled && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				headerScroller.forceFinished(true);
				setHeaderHeight(getHeaderHeight() + Math.round(deltaY / OFFSET_RADIO));
				// Keeps the list pinned to the top while the header grows.
				setSelection(0);
			} else if (loadEnabled && !loading && getLastVisiblePosition() == getCount() - 1
					&& (getFooterMargin() > 0 || deltaY < 0)) {
				// The footer branch needs the last row, the footer, to be visible, since getCount
				// includes header and footer. A finger moving up (negative delta) grows the
				// margin.
				footerScroller.forceFinished(true);
				setFooterMargin(getFooterMargin() - Math.round(deltaY / OFFSET_RADIO));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (getHeaderHeight() > 0) {
				// If released taller than the content, the refresh starts, and resetHeaderHeight
				// then rests at the content height instead of 0.
				if (getHeaderHeight() > headerContent.getHeight() && !refreshing) {
					refreshing = true;
					setHeaderState(STATE_LOADING);
					if (listener != null) {
						listener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			if (getFooterMargin() > 0) {
				// A pull up of 100 px gives a margin of 56, which is past 50, so releasing loads
				// more; the margin always returns to 0.
				if (getFooterMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				footerScroller.startScroll(0, getFooterMargin(), 0, -getFooterMargin(), SCROLL_DURATION);
				postOnAnimation(scrollBack);
			}
			break;
		default:
			break;
		}
		// Always passed on, so ordinary scrolling still happens.
		return super.onTouchEvent(ev);
	}

	private void startLoadMore() {
		// Keeps a tap and a pull from both firing while a load is running.
		if (loadEnabled && !loading) {
			loading = true;
			setFooterState(STATE_LOADING);
			if (listener != null) {
				listener.onLoadMore();
			}
		}
	}

	/** Back to closed, or to the content's height while refreshing. */
	private void resetHeaderHeight() {
		int height = getHeaderHeight();
		// While refreshing, the header shrinks to the content's height but never grows. With
		// content 60, a header pulled to 100 goes to 60, and one pulled to 40 stays at 40.
		int target = refreshing ? Math.min(height, headerContent.getHeight()) : 0;
		headerScroller.startScroll(0, height, 0, target - height, SCROLL_DURATION);
		postOnAnimation(scrollBack);
	}

	private int getHeaderHeight() {
		// Every test is > 0, so a negative value such as WRAP_CONTENT counts as closed.
		return headerContainer.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		height = Math.max(height, 0);
		// The state follows the height only when no refresh is running, so the loading hint stays
		// in place.
		if (!refreshing) {
			setHeaderState(height > headerContent.getHeight() ? STATE_READY : STATE_NORMAL);
		}
		headerContainer.getLayoutParams().height = height;
		headerContainer.requestLayout();
	}

	private void setHeaderState(int state) {
		headerArrow.setVisibility(state == STATE_LOADING ? INVISIBLE : VISIBLE);
		headerArrow.setRotation(state == STATE_READY ? 180 : 0);
		headerProgress.setVisibility(state == STATE_LOADING ? VISIBLE : INVISIBLE);
		headerHint.setText(state == STATE_READY ? R.string.xlistview_header_hint_ready
				: state == STATE_LOADING ? R.string.xlistview_header_hint_loading
						: R.string.xlistview_header_hint_normal);
	}

	private int getFooterMargin() {
		// footerContent's parent must give it MarginLayoutParams, or this cast fails.
		return ((ViewGroup.MarginLayoutParams) footerContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterMargin(int margin) {
		margin = Math.max(margin, 0);
		if (!loading) {
			setFooterState(margin > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
		}
		((ViewGroup.MarginLayoutParams) footerContent.getLayoutParams()).bottomMargin = margin;
		footerContent.requestLayout();
	}

	private void setFooterState(int state) {
		footerProgress.setVisibility(state == STATE_LOADING ? VISIBLE : INVISIBLE);
		// The loading state hides the hint and shows the spinner; the hint text only switches
		// between ready and normal.
		footerHint.setVisibility(state == STATE_LOADING ? INVISIBLE : VISIBLE);
		footerHint.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
				: R.string.xlistview_footer_hint_normal);
	}

	/** Told when a pull asks for a refresh or for more rows; answer with stopRefresh / stopLoadMore. */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
