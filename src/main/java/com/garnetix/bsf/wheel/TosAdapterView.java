/*
 * Keeps the adapter and selected index that a subclass drives. The subclass calls selectionChanged
 * with each settled position, which stores it and forwards it, with the child view and the adapter
 * id, to the listener. setAdapter resets the index without a callback. INVALID_POSITION (-1) marks
 * no selection, so code reading mSelectedPosition must check for it before indexing the adapter.
 */
package com.garnetix.bsf.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * A view group over an adapter with one selected item. setAdapter selects the first item, and
 * every later change of the selection is told to the OnItemSelectedListener.
 */
public abstract class TosAdapterView<T extends Adapter> extends ViewGroup {

	/**
	 * Receives the new position together with the child view at that same index and the adapter's
	 * id for it.
	 */
	public interface OnItemSelectedListener {
		void onItemSelected(TosAdapterView<?> parent, View view, int position, long id);

		void onNothingSelected(TosAdapterView<?> parent);
	}

	public static final int INVALID_POSITION = -1;

	protected T mAdapter;
	protected int mSelectedPosition = INVALID_POSITION;
	private OnItemSelectedListener mOnItemSelectedListener;

	public TosAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public T getAdapter() {
		return mAdapter;
	}

	// Takes the first item without telling the listener: a new adapter is not a user's choice.
	public void setAdapter(T adapter) {
		mAdapter = adapter;
		// A null or empty adapter leaves INVALID_POSITION, so getSelectedItem returns null rather
		// than calling getItem(-1).
		mSelectedPosition = adapter != null && adapter.getCount() > 0 ? 0 : INVALID_POSITION;
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		mOnItemSelectedListener = listener;
	}

	public int getSelectedItemPosition() {
		return mSelectedPosition;
	}

	// null when the adapter is empty
	public Object getSelectedItem() {
		return mSelectedPosition == INVALID_POSITION ? null : mAdapter.getItem(mSelectedPosition);
	}

	// Sets the selection and tells the listener, but only when it has changed.
	protected void selectionChanged(int position) {
		// Repeated settles on the same row fire nothing; for example, a drag that returns to
		// position 3 while 3 is selected.
		if (position == mSelectedPosition) {
			return;
		}
		mSelectedPosition = position;
		if (mOnItemSelectedListener != null) {
			// The child is looked up by the position itself, which matches when each adapter item
			// has one child in order, as TosGallery builds them.
			mOnItemSelectedListener.onItemSelected(this, getChildAt(position), position,
					mAdapter.getItemId(position));
		}
	}
}
