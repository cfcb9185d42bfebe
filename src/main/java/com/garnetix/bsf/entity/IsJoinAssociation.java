/*
 * Holds an association's join status, audit description and rule text as strings, the same three
 * values AssociationCost also carries.
 */
package com.garnetix.bsf.entity;

public class IsJoinAssociation extends BaseBean {

	/**
	 * Kept as text; this class defines no meaning for its values.
	 */
	private String is_join_association;
	private String audit_description;
	private String association_rule;

	public String getIs_join_association() {
		return is_join_association;
	}

	public void setIs_join_association(String is_join_association) {
		this.is_join_association = is_join_association;
	}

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

}
