/*
 * Wraps the caller's adapter in HeaderAdapter, which places headers.size() * columns cells before
 * the items. The first cell of each header row returns a FullWidthLayout measured across the grid;
 * the other cells return invisible Fillers as tall as the header. The column count comes from
 * columns(). HeaderAdapter caches it and refreshes it on each notifyDataSetChanged, and onMeasure
 * forces that refresh when measuring changes the count.
 */
package com.garnetix.bsf.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with header views above its items. Each header fills a whole row: with n columns it
 * takes n positions (the first shows it across the row, the others stay empty), so with 2 columns
 * and one header the first item is at position 2. Header positions are not items: they are
 * disabled and never reach the OnItemClickListener.
 */
public class HeaderGridView extends GridView {
	private final List<View> headers = new ArrayList<View>();
	/** Set from GridView's constructor, so it has no initializer. */
	private int requestedColumns;
	private HeaderAdapter headerAdapter;

	public HeaderGridView(Context context) {
		super(context);
	}

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Adds a row-wide header; call it before setAdapter. */
	public void addHeaderView(View v) {
		FrameLayout row = new FullWidthLayout(getContext());
		row.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Headers are stored wrapped, so getView returns the FullWidthLayout rather than v.
		headers.add(row);
		if (headerAdapter != null) {
			headerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Without headers the adapter is passed through unwrapped, and headers added afterwards do
		// not show until setAdapter is called again.
		headerAdapter = headers.isEmpty() ? null : new HeaderAdapter(adapter);
		super.setAdapter(headerAdapter != null ? headerAdapter : adapter);
	}

	@Override
	public void setNumColumns(int numColumns) {
		requestedColumns = numColumns;
		super.setNumColumns(numColumns);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// auto_fit is resolved only here: the header cells follow the real column count
		if (headerAdapter != null && headerAdapter.columns != columns()) {
			headerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		// Uses the live column count; header positions also report isEnabled false.
		if (position < headers.size() * columns()) {
			return false;
		}
		return super.performItemClick(view, position, id);
	}

	private int columns() {
		// Falls back to the requested count while getNumColumns is below 1, and to 1 when that is
		// below 1 too, as with auto_fit's -1.
		int n = getNumColumns();
		if (n < 1) {
			n = requestedColumns;
		}
		return Math.max(n, 1);
	}

	/** Measured across the whole grid, not one column. */
	private class FullWidthLayout extends FrameLayout {
		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Ignores the column-width spec the grid passes, so the header spans all columns from
			// the first cell.
			int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
					- HeaderGridView.this.getPaddingRight();
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}

	/** An empty cell beside a header, as tall as it. */
	private static class Filler extends View {
		private final View header;

		Filler(Context context, View header) {
			super(context);
			this.header = header;
			setVisibility(INVISIBLE);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Reads the header's last measured height, so the filler's row matches the header's
			// height.
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
		}
	}

	/** Puts the header cells before the items of the wrapped adapter. */
	private class HeaderAdapter extends BaseAdapter {
		private final ListAdapter adapter;
		/**
		 * Cached so that positions map consistently between notifications; the header index is
		 * position / columns.
		 */
		int columns;

		HeaderAdapter(ListAdapter adapter) {
			this.adapter = adapter;
			columns = columns();
		}

		private int headerCells() {
			return headers.size() * columns;
		}

		@Override
		public void notifyDataSetChanged() {
			columns = columns();
			super.notifyDataSetChanged();
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			super.registerDataSetObserver(observer);
			if (adapter != null) {
				// Changes in the wrapped adapter reach the grid's observer directly.
				adapter.registerDataSetObserver(observer);
			}
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			super.unregisterDataSetObserver(observer);
			if (adapter != null) {
				adapter.unregisterDataSetObserver(observer);
			}
		}

		@Override
		public int getCount() {
			return headerCells() + (adapter == null ? 0 : adapter.getCount());
		}

		@Override
		public Object getItem(int position) {
			// With 2 columns and 1 header, position 2 maps to wrapped item 0.
			return position < headerCells() ? null : adapter.getItem(position - headerCells());
		}

		@Override
		public long getItemId(int position) {
			return position < headerCells() ? -1 : adapter.getItemId(position - headerCells());
		}

		@Override
		public boolean hasStableIds() {
			return adapter != null && adapter.hasStableIds();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return position >= headerCells() && adapter.isEnabled(position - headerCells());
		}

		@Override
		public int getViewTypeCount() {
			// Header cells use AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER, which is negative and
			// never recycled, so it needs no slot in this count.
			return adapter == null ? 1 : adapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return position < headerCells() ? AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER
					: adapter.getItemViewType(position - headerCells());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position < headerCells()) {
				// With 2 columns, positions 2 and 3 belong to header 1: position 2 returns the
				// header and position 3 a Filler.
				View header = headers.get(position / columns);
				if (position % columns == 0) {
					return header;
				}
				return new Filler(parent.getContext(), header);
			}
			return adapter.getView(position - headerCells(), convertView, parent);
		}
	}
}
