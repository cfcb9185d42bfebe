package com.garnetix.bsf.entity;

import java.util.List;

/**
 * Holds the enrollment options for one activity as string fields and three lists: enroll types, a
 * three-level batch tree and enrollment parameters. Each inner class is non-static, so code that
 * creates one needs an enclosing instance, such as outer.new EnrollType(); the batch classes chain
 * this down each level. Getters return the stored lists themselves and setters store the given
 * reference, so changes through either side are shared.
 */
public class ActivityEnrollParameter extends BaseBean {

	/**
	 * Kept as text; nothing here parses it as a number.
	 */
	private String team_num;
	private String is_association_cost;
	private String is_join_association;
	private String association_name;
	private String is_pay;
	/**
	 * Stays null until setEnroll_type_list is called.
	 */
	private List<EnrollType> enroll_type_list;

	public String getIs_association_cost() {
		return is_association_cost;
	}

	public void setIs_association_cost(String is_association_cost) {
		this.is_association_cost = is_association_cost;
	}

	public String getIs_join_association() {
		return is_join_association;
	}

	public void setIs_join_association(String is_join_association) {
		this.is_join_association = is_join_association;
	}

	public String getAssociation_name() {
		return association_name;
	}

	public void setAssociation_name(String association_name) {
		this.association_name = association_name;
	}

	public String getIs_pay() {
		return is_pay;
	}

	public void setIs_pay(String is_pay) {
		this.is_pay = is_pay;
	}

	public List<EnrollType> getEnroll_type_list() {
		return enroll_type_list;
	}

	public void setEnroll_type_list(List<EnrollType> enroll_type_list) {
		this.enroll_type_list = enroll_type_list;
	}

	public String getTeam_num() {
		return team_num;
	}

	public void setTeam_num(String team_num) {
		this.team_num = team_num;
	}

	// 第一项
	public class EnrollType {
		/**
		 * Each enroll type carries its own id, name and a count kept as text.
		 */
		private String enroll_type_id;
		private String type_name;
		private String enroll_num;

		public String getEnroll_type_id() {
			return enroll_type_id;
		}

		public void setEnroll_type_id(String enroll_type_id) {
			this.enroll_type_id = enroll_type_id;
		}

		public String getType_name() {
			return type_name;
		}

		public void setType_name(String type_name) {
			this.type_name = type_name;
		}

		public String getEnroll_num() {
			return enroll_num;
		}

		public void setEnroll_num(String enroll_num) {
			this.enroll_num = enroll_num;
		}
	}

	/**
	 * Top level of the batch tree; null until set.
	 */
	private List<ActivityBatch> activity_batch_list;

	public List<ActivityBatch> getActivity_batch_list() {
		return activity_batch_list;
	}

	public void setActivity_batch_list(List<ActivityBatch> activity_batch_list) {
		this.activity_batch_list = activity_batch_list;
	}

	// 第二项
	public class ActivityBatch {
		private String batch_id;
		private String batch_name;
		/**
		 * Each ActivityBatch holds SecondBatch entries, and each of those holds ThreeBatch
		 * entries, giving a tree three levels deep.
		 */
		private List<SecondBatch> second_batch_list;

		public String getBatch_id() {
			return batch_id;
		}

		public void setBatch_id(String batch_id) {
			this.batch_id = batch_id;
		}

		public String getBatch_name() {
			return batch_name;
		}

		public void setBatch_name(String batch_name) {
			this.batch_name = batch_name;
		}

		public List<SecondBatch> getSecond_batch_list() {
			return second_batch_list;
		}

		public void setSecond_batch_list(List<SecondBatch> second_batch_list) {
			this.second_batch_list = second_batch_list;
		}

		/**
		 * Creating one needs an ActivityBatch, which itself needs an ActivityEnrollParameter.
		 */
		public class SecondBatch {
			/**
			 * Same field names as the outer batch, but these are separate fields on the second
			 * level.
			 */
			private String batch_id;
			private String batch_name;
			private List<ThreeBatch> three_batch_list;

			public String getBatch_id() {
				return batch_id;
			}

			public void setBatch_id(String batch_id) {
				this.batch_id = batch_id;
			}

			public String getBatch_name() {
				return batch_name;
			}

			public void setBatch_name(String batch_name) {
				this.batch_name = batch_name;
			}

			public List<ThreeBatch> getThree_batch_list() {
				return three_batch_list;
			}

			public void setThree_batch_list(List<ThreeBatch> three_batch_list) {
				this.three_batch_list = three_batch_list;
			}

			/**
			 * Leaf level of the tree: it has no child list and needs a SecondBatch to be created.
			 */
			public class ThreeBatch {
				private String batch_id;
				private String batch_name;

				public String getBatch_id() {
					return batch_id;
				}

				public void setBatch_id(String batch_id) {
					this.batch_id = batch_id;
				}

				public String getBatch_name() {
					return batch_name;
				}

				public void setBatch_name(String batch_name) {
					this.batch_name = batch_name;
				}

			}
		}
	}

	// 第三项
	public class EnrollMentParam {
		/**
		 * Each parameter has an id, name, sort key and keyword, all kept as text.
		 */
		private String param_id;
		private String param_name;
		/**
		 * A string, so comparing it as text puts "10" before "9".
		 */
		private String param_sort;
		private String key_word;

		public String getParam_id() {
			return param_id;
		}

		public void setParam_id(String param_id) {
			this.param_id = param_id;
		}

		public String getParam_name() {
			return param_name;
		}

		public void setParam_name(String param_name) {
			this.param_name = param_name;
		}

		public String getParam_sort() {
			return param_sort;
		}

		public void setParam_sort(String param_sort) {
			this.param_sort = param_sort;
		}

		public String getKey_word() {
			return key_word;
		}

		public void setKey_word(String key_word) {
			this.key_word = key_word;
		}

	}

	/**
	 * Declared after its class; null until set.
	 */
	private List<EnrollMentParam> enrollment_param_list;

	public List<EnrollMentParam> getEnrollment_param_list() {
		return enrollment_param_list;
	}

	public void setEnrollment_param_list(List<EnrollMentParam> enrollment_param_list) {
		this.enrollment_param_list = enrollment_param_list;
	}
	
}
