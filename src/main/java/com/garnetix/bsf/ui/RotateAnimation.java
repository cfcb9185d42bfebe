package com.garnetix.bsf.ui;

import android.view.animation.Animation;

/**
 * A rotation whose progress is reported to an InterpolatedTimeListener. Only the listener type is
 * used by the screens.
 */
public class RotateAnimation extends Animation {

	/** Told the interpolated time (0..1) of each frame. */
	public interface InterpolatedTimeListener {
		void interpolatedTime(float interpolatedTime);
	}
}
