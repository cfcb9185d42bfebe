/*
 * Callbacks StepDetector invokes; onStep fires for each accepted step.
 */
package com.garnetix.bsf.pedometer;

public interface StepListener {
	public void onStep();
	public void passValue();
}
