/*
 * Wraps one Data object describing a single association fee: name, picture, time range, total and
 * dues type. Unlike AssociationCost, neither class here implements Serializable.
 */
package com.garnetix.bsf.entity;

public class AssociationCostInfo extends BaseBean {

	/**
	 * Null until setData is called.
	 */
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Non-static, so building one in code needs an AssociationCostInfo instance.
	 */
	public class Data {
		private String association_name;
		private String first_pic;
		private String start_time;
		private String end_time;
		private String cost_total;
		/**
		 * The one field that AssociationCost.Cost does not have.
		 */
		private String dues_type;

		public String getFirst_pic() {
			return first_pic;
		}

		public void setFirst_pic(String first_pic) {
			this.first_pic = first_pic;
		}

		public String getAssociation_name() {
			return association_name;
		}

		public void setAssociation_name(String association_name) {
			this.association_name = association_name;
		}

		public String getStart_time() {
			return start_time;
		}

		public void setStart_time(String start_time) {
			this.start_time = start_time;
		}

		public String getEnd_time() {
			return end_time;
		}

		public void setEnd_time(String end_time) {
			this.end_time = end_time;
		}

		public String getCost_total() {
			return cost_total;
		}

		public void setCost_total(String cost_total) {
			this.cost_total = cost_total;
		}

		public String getDues_type() {
			return dues_type;
		}

		public void setDues_type(String dues_type) {
			this.dues_type = dues_type;
		}

	}
}
