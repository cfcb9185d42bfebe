package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay payment SDK (outside code that no registry serves; own code). No
 * payment can be made here, so pay() answers "not paid" (resultStatus 6001). Only a test's own
 * call to {@link #answerPaid(boolean)} makes it answer paid (resultStatus 9000).
 */
public class PayTask {

	private static boolean paid;

	public PayTask(Activity activity) {
	}

	/** For tests only: whether pay() answers paid. */
	public static void answerPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	/**
	 * Never reaches Alipay, unlike the SDK's pay, which runs the payment.
	 */
	public String pay(String orderInfo, boolean showLoading) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={支付未完成};result={}";
	}
}
