/*
 * Loads the enrollment parameters for the competition passed in the intent on a background thread,
 * and shows the form only when the parameters say the user has joined the association and paid its
 * dues. The parameters decide which parts of the form appear: the enrollment type, up to three
 * nested session levels, the team name and the personal fields. The chosen objects are kept in
 * fields that check() and runEnroll read. Submitting validates the form and posts the enrollment
 * on a worker thread, and one Handler routes every result: free events go straight to the success
 * page, while paid ones run an Alipay PayTask and then open the success or failure page. Worker
 * threads write parameter, pay and payResult before they post a message, so the Handler reads each
 * one only after its network call has finished.
 */
package com.garnetix.bsf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.garnetix.bsf.entity.ActivityEnrollParameter;
import com.garnetix.bsf.entity.ActivityEnrollParameter.ActivityBatch;
import com.garnetix.bsf.entity.ActivityEnrollParameter.ActivityBatch.SecondBatch;
import com.garnetix.bsf.entity.ActivityEnrollParameter.ActivityBatch.SecondBatch.ThreeBatch;
import com.garnetix.bsf.entity.ActivityEnrollParameter.EnrollType;
import com.garnetix.bsf.entity.Competition;
import com.garnetix.bsf.entity.Pay;
import com.garnetix.bsf.utils.SPFUtil;
import com.garnetix.bsf.utils.ScreenUtils;
import com.garnetix.bsf.utils.ToastUtil;
import com.garnetix.bsf.webService.WebService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//赛事报名：表单按报名参数显示，提交后免费的直接报名成功，收费的去支付
public class CompetitionApplyActivity extends BaseAct implements View.OnClickListener {
	/** 支付结果页的 pay_type：支付宝（4099 表示没有支付这一步） */
	private static final int PAY_TYPE_ALIPAY = 1;
	/**
	 * Message codes the worker threads send to handler; each code selects which shared result
	 * field handleMessage reads.
	 */
	private static final int PARAMETER = 1;
	private static final int ENROLL = 2;
	private static final int PAY = 3;

	/**
	 * Read from the ACTIVITYLIST extra; initViews calls its getters at once, so the intent has to
	 * carry it.
	 */
	private Competition.Activity activity;
	/**
	 * Written by the worker in initDatas. The form is only shown after it arrives with result_code
	 * "0", so the click handlers that read it run after that.
	 */
	private ActivityEnrollParameter parameter;
	/**
	 * Enrollment response written by runEnroll; its order id and total feed runPay, and it is
	 * forwarded to the result page under PAY.
	 */
	private Pay pay;
	/**
	 * Raw string returned by PayTask.pay, tested in the PAY case.
	 */
	private String payResult;
	/**
	 * The current selections, where null means not chosen yet. Picking a higher session level
	 * resets the lower ones, so a non-null batch3 implies that batch2 and batch1 are set.
	 */
	private EnrollType enrollType;
	private ActivityBatch batch1;
	private SecondBatch batch2;
	private ThreeBatch batch3;
	private TextView tv_zanwu, tv_pay;
	private View sv_apply, ll_person, rl_sex;
	private EditText et_apply_type, et_batch1, et_batch2, et_batch3, et_team_name, et_name, et_id,
			et_contact_name, et_contact_phone;
	private RadioButton nan, nv;
	private CheckBox cb_state;
	/** 个人信息项（key_word）对应的控件，只显示报名参数里有的 */
	private Map<String, View> fields = new HashMap<>();
	private View rl_team, changci, changci3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_competition_apply);
		// Registered in the pay list so that MyApplication.exitPay can finish this screen together
		// with the rest of the pay flow.
		MyApplication.getInstance().addActivityPay(this);
		activity = (Competition.Activity) getIntent().getSerializableExtra("ACTIVITYLIST");
		// Views are bound before initDatas starts the request, because the handler touches them
		// when the result arrives.
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		findViewById(R.id.tv_back).setOnClickListener(this);
		findViewById(R.id.tv_mianze).setOnClickListener(this);
		// 报名参数到了才显示表单和提交
		tv_pay = (TextView) findViewById(R.id.tv_pay);
		tv_pay.setVisibility(View.GONE);
		tv_zanwu = (TextView) findViewById(R.id.tv_zanwu);
		sv_apply = findViewById(R.id.sv_apply);
		sv_apply.setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_competition_name)).setText(activity.getTitle());
		((TextView) findViewById(R.id.tv_time_start)).setText(activity.getEnroll_start_date());
		((TextView) findViewById(R.id.tv_time_end)).setText(activity.getEnroll_end_date());
		((TextView) findViewById(R.id.tv_time_start_bisai)).setText(activity.getStart_time());
		((TextView) findViewById(R.id.tv_time_end_bisai)).setText(activity.getEnd_time());
		((TextView) findViewById(R.id.tv_price_one)).setText(activity.getEnroll_fee());
		((TextView) findViewById(R.id.tv_price)).setText(activity.getEnroll_fee());
		et_apply_type = (EditText) findViewById(R.id.et_apply_type);
		et_batch1 = (EditText) findViewById(R.id.et_batch1);
		et_batch2 = (EditText) findViewById(R.id.et_batch2);
		et_batch3 = (EditText) findViewById(R.id.et_batch3);
		et_apply_type.setOnClickListener(this);
		findViewById(R.id.tv_select).setOnClickListener(this);
		et_batch1.setOnClickListener(this);
		et_batch2.setOnClickListener(this);
		et_batch3.setOnClickListener(this);
		changci = findViewById(R.id.changci);
		changci3 = findViewById(R.id.changci3);
		rl_team = findViewById(R.id.rl_team);
		et_team_name = (EditText) findViewById(R.id.et_team_name);
		ll_person = findViewById(R.id.ll_person);
		et_name = (EditText) findViewById(R.id.et_name);
		// Name, sex and contact phone are prefilled from the stored login data, and the phone
		// takes the login name.
		et_name.setText(SPFUtil.getUser_name(this));
		et_id = (EditText) findViewById(R.id.et_id);
		rl_sex = findViewById(R.id.rl_sex);
		nan = (RadioButton) findViewById(R.id.nan);
		nv = (RadioButton) findViewById(R.id.nv);
		// Sex is stored as "0" or "1"; any other value leaves both buttons unchecked.
		nan.setChecked("0".equals(SPFUtil.getSex(this)));
		nv.setChecked("1".equals(SPFUtil.getSex(this)));
		et_contact_name = (EditText) findViewById(R.id.et_contact_name);
		et_contact_phone = (EditText) findViewById(R.id.et_contact_phone);
		et_contact_phone.setText(SPFUtil.getLogin_name(this));
		cb_state = (CheckBox) findViewById(R.id.cb_state);
		// The keys match the key_word values of the enrollment parameters, and showForm, check and
		// value look views up by them. A new personal field therefore needs an entry here and a
		// view in the layout.
		fields.put("real_name", et_name);
		fields.put("id_number", et_id);
		fields.put("sex", rl_sex);
		fields.put("contact_name", et_contact_name);
		fields.put("contact_phone", et_contact_phone);
	}

	@Override
	protected void initDatas() {
		// Without a network connection only the network settings prompt appears, and the form
		// stays hidden.
		if (ScreenUtils.isNetworkConnected(this)) {
			ScreenUtils.showProgressDialog(this, "加载中", true);
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Runs on the worker thread; the main thread reads parameter only after the
					// PARAMETER message arrives.
					parameter = WebService.getInstance().queryActivityEnrollParameter(
							SPFUtil.getUser_id(CompetitionApplyActivity.this), activity.getActivity_id());
					handler.sendEmptyMessage(PARAMETER);
				}
			}).start();
		} else {
			ScreenUtils.ConfigureNetwork(this);
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Every message marks the end of a wait, so the progress dialog is dismissed before
			// any branch runs.
			ScreenUtils.dismisProgressDialog();
			switch (msg.what) {
			case PARAMETER:
				// The placeholder reports the outcome in every branch except the last, where
				// showForm hides it again.
				tv_zanwu.setVisibility(View.VISIBLE);
				// The branches are checked in order: no response, then a server error, then
				// membership. The form appears only when is_join_association is "2" and
				// is_association_cost is "1".
				if (parameter == null) {
					tv_zanwu.setText(R.string.default_error);
				} else if (!"0".equals(parameter.getResult_code())) {
					tv_zanwu.setText(parameter.getResult_desc());
				} else if (!"2".equals(parameter.getIs_join_association())
						|| !"1".equals(parameter.getIs_association_cost())) {
					// 只对会员开放的赛事：先入会并缴纳会费
					tv_zanwu.setText("本赛事仅限" + parameter.getAssociation_name() + "会员报名，请先加入协会并缴纳会费");
				} else {
					showForm();
				}
				break;
			case ENROLL:
				// A null pay means the request failed; a result_code other than "0" shows the
				// server's description in a dialog.
				if (pay == null) {
					ScreenUtils.createAlertDialog(CompetitionApplyActivity.this,
							getResources().getString(R.string.default_error));
				} else if (!"0".equals(pay.getResult_code())) {
					ScreenUtils.createAlertDialog(CompetitionApplyActivity.this, pay.getResult_desc());
				} else if ("1".equals(parameter.getIs_pay())) {
					// PayTask.pay blocks until the payment ends, so it runs on its own thread.
					// When is_pay is not "1", the response goes straight to the success page.
					new Thread(runPay).start();
				} else {
					showResult(PayResultSuccessActivity.class, 4099);
				}
				break;
			case PAY:
				// The success page opens only when the raw result contains resultStatus={9000};
				// any other string opens the failure page.
				showResult(payResult.contains("resultStatus={9000}") ? PayResultSuccessActivity.class
						: PayResultFailureActivity.class, PAY_TYPE_ALIPAY);
				break;
			}
		}
	};

	private void showForm() {
		tv_zanwu.setVisibility(View.GONE);
		sv_apply.setVisibility(View.VISIBLE);
		tv_pay.setVisibility(View.VISIBLE);
		tv_pay.setOnClickListener(this);
		// When is_pay is "1", the price, total and payment method rows are shown and the button
		// label changes to the paying wording.
		boolean isPay = "1".equals(parameter.getIs_pay());
		findViewById(R.id.ll_price).setVisibility(isPay ? View.VISIBLE : View.GONE);
		findViewById(R.id.ll_pay_total).setVisibility(isPay ? View.VISIBLE : View.GONE);
		findViewById(R.id.ll_pay_type).setVisibility(isPay ? View.VISIBLE : View.GONE);
		tv_pay.setText(isPay ? "提交并支付" : "提交报名");
		// A single enrollment type is preselected, so check() passes without the chooser being
		// opened; with several types the user must pick one.
		if (parameter.getEnroll_type_list().size() == 1) {
			enrollType = parameter.getEnroll_type_list().get(0);
			et_apply_type.setText(enrollType.getType_name());
		}
		// 场次的下一级在选了上一级之后显示
		row(et_batch1).setVisibility(isEmpty(parameter.getActivity_batch_list()) ? View.GONE : View.VISIBLE);
		// The second and third session rows stay hidden until the level above is chosen and turns
		// out to have sub-levels.
		changci.setVisibility(View.GONE);
		changci3.setVisibility(View.GONE);
		// The team row appears only for events that need a team, according to hasTeam.
		rl_team.setVisibility(hasTeam() ? View.VISIBLE : View.GONE);
		// Every personal row is hidden first, and then only the rows named in
		// enrollment_param_list are shown. value() later relies on this visibility to decide what
		// is submitted.
		for (View field : fields.values()) {
			row(field).setVisibility(View.GONE);
		}
		for (ActivityEnrollParameter.EnrollMentParam param : parameter.getEnrollment_param_list()) {
			row(fields.get(param.getKey_word())).setVisibility(View.VISIBLE);
		}
		ll_person.setVisibility(parameter.getEnrollment_param_list().isEmpty() ? View.GONE : View.VISIBLE);
	}

	/** 控件所在的行（性别一项本身就是一行） */
	private View row(View field) {
		// Each EditText sits directly inside its row layout, so its parent is the row, while
		// rl_sex is already the row. For example, row(et_id) returns the parent of et_id, and
		// row(rl_sex) returns rl_sex.
		return field == rl_sex ? field : (View) field.getParent();
	}

	private boolean hasTeam() {
		// team_num is parsed as an integer. For example, "3" shows the team row, while "0" or an
		// empty string hides it.
		return !TextUtils.isEmpty(parameter.getTeam_num()) && Integer.parseInt(parameter.getTeam_num()) > 0;
	}

	private static boolean isEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}

	/** 显示着的个人信息项的值，没显示的不提交 */
	private String value(String key_word) {
		View field = fields.get(key_word);
		// Hidden fields return null, and runEnroll passes that null on for every field the event
		// does not ask for.
		if (row(field).getVisibility() != View.VISIBLE) {
			return null;
		}
		if (field == rl_sex) {
			// nan checked gives "0" and nv checked gives "1"; neither gives "", which check()
			// reports as a missing selection.
			return nan.isChecked() ? "0" : nv.isChecked() ? "1" : "";
		}
		return ((EditText) field).getText().toString().trim();
	}

	/** 检查显示着的项，返回第一个问题，都没问题返回 null */
	private String check() {
		// Checks run in form order and stop at the first problem, so the toast always names the
		// topmost missing item.
		if (enrollType == null) {
			return "请选择报名类型";
		}
		// Sessions are complete when every chosen level has no sub-levels left to pick. For
		// example, batch1 with a non-empty second_batch_list and a null batch2 fails, while batch1
		// with an empty list passes with batch2 null.
		if (!isEmpty(parameter.getActivity_batch_list()) && (batch1 == null
				|| !isEmpty(batch1.getSecond_batch_list()) && batch2 == null
				|| batch2 != null && !isEmpty(batch2.getThree_batch_list()) && batch3 == null)) {
			return "请选择场次";
		}
		if (hasTeam() && TextUtils.isEmpty(et_team_name.getText().toString().trim())) {
			return "请填写队名";
		}
		// Only the fields the event asks for are validated, and all of them are visible here
		// because showForm displayed exactly this list.
		for (ActivityEnrollParameter.EnrollMentParam param : parameter.getEnrollment_param_list()) {
			String value = value(param.getKey_word());
			if (value.isEmpty()) {
				return ("sex".equals(param.getKey_word()) ? "请选择" : "请填写") + param.getParam_name();
			}
			// The format checks run on the trimmed value, and only after the empty check has
			// passed.
			if ("id_number".equals(param.getKey_word()) && !ScreenUtils.IsNumMatcher(value)) {
				return "请输入有效的18位身份证号码";
			}
			if ("contact_phone".equals(param.getKey_word()) && !ScreenUtils.isElevenPhoneNum(value)) {
				return "请输入正确的手机号";
			}
		}
		if (!cb_state.isChecked()) {
			return "请阅读并同意免责声明";
		}
		return null;
	}

	/**
	 * Shows a plain list dialog; the which index in the listener points into the same list the
	 * names were built from.
	 */
	private void choose(String[] names, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(this).setItems(names, listener).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.tv_mianze:
			// Opens MyWebView with SIGN set to MIANZE for the disclaimer link.
			Intent intent = new Intent(this, MyWebView.class);
			intent.putExtra("SIGN", "MIANZE");
			startActivity(intent);
			break;
		case R.id.tv_select:
		case R.id.et_apply_type: {
			// Names are built in list order, so the dialog index maps back through
			// types.get(which).
			final List<EnrollType> types = parameter.getEnroll_type_list();
			String[] names = new String[types.size()];
			for (int i = 0; i < names.length; i++) {
				names[i] = types.get(i).getType_name();
			}
			choose(names, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					enrollType = types.get(which);
					et_apply_type.setText(enrollType.getType_name());
				}
			});
			break;
		}
		case R.id.et_batch1: {
			final List<ActivityBatch> batches = parameter.getActivity_batch_list();
			String[] names = new String[batches.size()];
			for (int i = 0; i < names.length; i++) {
				names[i] = batches.get(i).getBatch_name();
			}
			choose(names, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 换了上一级，下面的级别重选
					batch1 = batches.get(which);
					// Choosing a new first level clears both lower selections and hides the third
					// row, so a sub-session from the earlier choice cannot be submitted.
					batch2 = null;
					batch3 = null;
					et_batch1.setText(batch1.getBatch_name());
					et_batch2.setText("");
					changci.setVisibility(isEmpty(batch1.getSecond_batch_list()) ? View.GONE : View.VISIBLE);
					changci3.setVisibility(View.GONE);
				}
			});
			break;
		}
		case R.id.et_batch2: {
			// This case is reachable only when changci is visible, which requires a chosen batch1
			// that has sub-levels.
			final List<SecondBatch> batches = batch1.getSecond_batch_list();
			String[] names = new String[batches.size()];
			for (int i = 0; i < names.length; i++) {
				names[i] = batches.get(i).getBatch_name();
			}
			choose(names, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					batch2 = batches.get(which);
					batch3 = null;
					et_batch2.setText(batch2.getBatch_name());
					et_batch3.setText("");
					changci3.setVisibility(isEmpty(batch2.getThree_batch_list()) ? View.GONE : View.VISIBLE);
				}
			});
			break;
		}
		case R.id.et_batch3: {
			// This case is reachable only when changci3 is visible, which requires a chosen batch2
			// that has sub-levels.
			final List<ThreeBatch> batches = batch2.getThree_batch_list();
			String[] names = new String[batches.size()];
			for (int i = 0; i < names.length; i++) {
				names[i] = batches.get(i).getBatch_name();
			}
			choose(names, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					batch3 = batches.get(which);
					et_batch3.setText(batch3.getBatch_name());
				}
			});
			break;
		}
		case R.id.tv_pay:
			// Validation runs on the main thread before any network call, and the first problem it
			// finds is shown as a toast.
			String problem = check();
			if (problem != null) {
				ToastUtil.show(this, problem);
			} else if (ScreenUtils.isNetworkConnected(this)) {
				ScreenUtils.showProgressDialog(this, "提交中", false);
				new Thread(runEnroll).start();
			} else {
				ScreenUtils.ConfigureNetwork(this);
			}
			break;
		}
	}

	Runnable runEnroll = new Runnable() {
		@Override
		public void run() {
			// 场次提交选到的最后一级
			String batch_id = batch3 != null ? batch3.getBatch_id() : batch2 != null ? batch2.getBatch_id()
					: batch1 != null ? batch1.getBatch_id() : null;
			// Sends the deepest chosen session id, or null for events without sessions. The team
			// name is sent only when the team row is in use, and hidden personal fields arrive as
			// null from value().
			pay = WebService.getInstance().addActivityEnroll(SPFUtil.getUser_id(CompetitionApplyActivity.this),
					activity.getActivity_id(), enrollType.getEnroll_type_id(), batch_id,
					hasTeam() ? et_team_name.getText().toString().trim() : null, value("real_name"),
					value("id_number"), value("sex"), value("contact_name"), value("contact_phone"));
			handler.sendEmptyMessage(ENROLL);
		}
	};

	Runnable runPay = new Runnable() {
		@Override
		public void run() {
			// The order string carries out_trade_no, subject and total_fee, each value in double
			// quotes, taken from the enrollment response and the event title.
			String orderInfo = "out_trade_no=\"" + pay.getData().getOrder_id() + "\"&subject=\"" + activity.getTitle()
					+ "\"&total_fee=\"" + pay.getData().getOrder_total() + "\"";
			// Blocks this worker until the payment interface returns, and then hands the raw
			// result to the handler.
			payResult = new PayTask(CompetitionApplyActivity.this).pay(orderInfo, true);
			handler.sendEmptyMessage(PAY);
		}
	};

	/** 打开支付结果页，报名表随之关闭 */
	private void showResult(Class<?> cls, int pay_type) {
		// The result page receives the enrollment response, the event title and the event times.
		// finish() then closes this form, so Back does not return to it.
		Intent intent = new Intent(this, cls);
		intent.putExtra("PAY", pay);
		intent.putExtra("NAME", activity.getTitle());
		intent.putExtra("START", activity.getStart_time());
		intent.putExtra("END", activity.getEnd_time());
		intent.putExtra("pay_type", pay_type);
		startActivity(intent);
		finish();
	}

}
