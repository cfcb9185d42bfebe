/*
 * Holds association fee data: the rule text, join status, audit description and a list of Cost
 * entries. Both the outer class and Cost implement Serializable; Cost is a non-static inner class,
 * so it keeps a hidden reference to its AssociationCost, and serializing a Cost writes that outer
 * object too.
 */
package com.garnetix.bsf.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 协会会费相关数据
 */
public class AssociationCost extends BaseBean implements Serializable {
	private String association_rule;
	private String is_join_association;
	/**
	 * Getter and setter pass this list reference through without copying.
	 */
	private List<Cost> cost_list;
	private String audit_description;

	public String getAudit_description() {
		return audit_description;
	}

	public void setAudit_description(String audit_description) {
		this.audit_description = audit_description;
	}

	public String getAssociation_rule() {
		return association_rule;
	}

	public void setAssociation_rule(String association_rule) {
		this.association_rule = association_rule;
	}

	public String getIs_join_association() {
		return is_join_association;
	}

	public void setIs_join_association(String is_join_association) {
		this.is_join_association = is_join_association;
	}

	public List<Cost> getCost_list() {
		return cost_list;
	}

	public void setCost_list(List<Cost> cost_list) {
		this.cost_list = cost_list;
	}

	/**
	 * Needs an enclosing AssociationCost to be created, for example outer.new Cost().
	 */
	public class Cost implements Serializable {
		private String association_name;
		private String cost_status;
		private String start_time;
		private String end_time;
		/**
		 * Amount and times stay strings here; nothing in this class parses them.
		 */
		private String cost_total;
		private String first_pic;
		private String cost_id;

		public String getCost_id() {
			return cost_id;
		}

		public void setCost_id(String cost_id) {
			this.cost_id = cost_id;
		}

		public String getAssociation_name() {
			return association_name;
		}

		public void setAssociation_name(String association_name) {
			this.association_name = association_name;
		}

		public String getFirst_pic() {
			return first_pic;
		}

		public void setFirst_pic(String first_pic) {
			this.first_pic = first_pic;
		}

		public String getCost_status() {
			return cost_status;
		}

		public void setCost_status(String cost_status) {
			this.cost_status = cost_status;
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
	}

}
