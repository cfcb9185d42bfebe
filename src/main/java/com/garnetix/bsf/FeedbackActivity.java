/*
 * Collects free-text feedback and sends it with the stored user id. The send runs on a worker
 * thread that stores the reply in baseBean and then posts message 1. The handler then shows a
 * toast and closes the screen on success, or shows the server's description in a dialog on
 * failure.
 */
package com.garnetix.bsf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnetix.bsf.entity.BaseBean;
import com.garnetix.bsf.utils.SPFUtil;
import com.garnetix.bsf.utils.ScreenUtils;
import com.garnetix.bsf.utils.ToastUtil;
import com.garnetix.bsf.webService.WebService;

public class FeedbackActivity extends BaseAct implements View.OnClickListener {
	private TextView tv_back,tv_finish;
	private EditText et_feedback;
	private BaseBean baseBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initViews();
	}

	@Override
	protected void initViews() {
		tv_back=(TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);
		tv_finish=(TextView) findViewById(R.id.tv_finish);
		tv_finish.setOnClickListener(this);
		et_feedback=(EditText) findViewById(R.id.et_feedback);
	}
	@Override
	protected void initDatas() {
	}

	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// If the reply is null, nothing is shown and the screen stays open, so the user
				// can tap again.
				if(baseBean!=null){
					if("0".equals(baseBean.getResult_code())){
						ToastUtil.show(FeedbackActivity.this, "提交成功");
						finish();
					}else{
						ScreenUtils.createAlertDialog(FeedbackActivity.this,baseBean.getResult_desc());
					}
				}
				break;
			default:
				break;
			}
		};
	};
	Runnable runAddFeedBackInfo=new Runnable() {

		@Override
		public void run() {
			// The text is read when the thread runs, not when the button was tapped.
			baseBean=WebService.getInstance().addFeedBackInfo(SPFUtil.getUser_id(FeedbackActivity.this), et_feedback.getText().toString());
			handler.sendEmptyMessage(1);
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {//点击监听事件
		case R.id.tv_back:
			finish();
			break;
		case R.id.tv_finish:
			// Empty input only shows a prompt. A request is made only when there is text and the
			// device is online.
			if(TextUtils.isEmpty(et_feedback.getText())){
				ScreenUtils.createAlertDialog(this, "请您输入您的意见");
			}else{
				if(ScreenUtils.isNetworkConnected(FeedbackActivity.this)){
					new Thread(runAddFeedBackInfo).start();
				}else{
					ScreenUtils.ConfigureNetwork(FeedbackActivity.this);
				}
			}
			break;
		default:
			break;
		}
	}
}
