/*
 * Payment-order reply whose Data holds the order id and total. Data is an inner class, so passing
 * it in an Intent also serializes the enclosing Pay.
 */
package com.garnetix.bsf.entity;

import java.io.Serializable;

/**
 * 支付订单，作为 Intent 参数 "PAY" 传给支付结果页
 */
public class Pay extends BaseBean implements Serializable {
	private Data data;

	public Data getData() {
		return data;
	}

	public class Data implements Serializable {
		private String order_id;
		private String order_total;

		public String getOrder_id() {
			return order_id;
		}

		public String getOrder_total() {
			return order_total;
		}

	}

}
