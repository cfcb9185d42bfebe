/*
 * Animation subclass that overrides nothing, plus a listener interface; it behaves as a plain
 * Animation.
 */
package com.garnetix.bsf.ui;

import android.view.animation.Animation;

/**
 * The rotation animation. The screens only keep a field of this type and implement its listener;
 * none creates one, so it neither rotates nor reports anything.
 */
public class RotateAnimation extends Animation {

	/** For the interpolated time (0..1) of each frame. */
	public interface InterpolatedTimeListener {
		void interpolatedTime(float interpolatedTime);
	}
}
