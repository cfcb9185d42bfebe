/*
 * Drives a TextView from CountDownTimer callbacks: onTick keeps it disabled and rewrites its text
 * every interval, and onFinish restores the prompt and enables it; start() must be called to
 * begin.
 */
package com.garnetix.bsf.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/** 获取验证码按钮的倒计时：计时中按钮不可点，结束后可重新获取 */
public class TimeCount extends CountDownTimer {
	private TextView textView;

	public TimeCount(long millisInFuture, long countDownInterval, TextView textView) {
		super(millisInFuture, countDownInterval);
		this.textView = textView;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		textView.setEnabled(false);
		// Integer division truncates: 59999 ms left shows 59.
		textView.setText(millisUntilFinished / 1000 + "秒后重新获取");
	}

	@Override
	public void onFinish() {
		textView.setText("重新获取验证码");
		textView.setEnabled(true);
	}
}
