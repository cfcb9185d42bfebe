/*
 * Shows a contact page: a header with the association's details above a list of titled phone
 * numbers. The list starts empty, and the data comes from one web-service call made on a worker
 * thread. The result sits in contactInfo until the handler, on the main thread, fills the header
 * and the list. Tapping a contact row asks for confirmation and then dials that contact's number.
 */
package com.garnetix.bsf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnetix.bsf.adapter.CustomAdapter;
import com.garnetix.bsf.entity.ContactInfo;
import com.garnetix.bsf.ui.XListView;
import com.garnetix.bsf.utils.CustomHoldView;
import com.garnetix.bsf.utils.ScreenUtils;
import com.garnetix.bsf.webService.WebService;

import java.util.ArrayList;
import java.util.List;

public class ContactActivity extends BaseAct implements View.OnClickListener,AdapterView.OnItemClickListener{
	private TextView tv_back,tv_contact_title,tv_person,tv_address,tv_code,tv_email;
	private LinearLayout ll_contact;
	private XListView listView_contact;
	private ContactInfo contactInfo;
	private List<ContactInfo.Contact> contact_list;
	private CustomAdapter<ContactInfo.Contact> adapter;
	/**
	 * The only `what` value the worker sends; the handler ignores any other value.
	 */
	private static final int SUCCESS = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		// The header is built from its own layout and added to the list so that it scrolls with
		// the rows. initViews runs before initDatas, so the header is added before setAdapter,
		// which is the order ListView needs.
		ll_contact = (LinearLayout) LayoutInflater.from(ContactActivity.this).inflate(R.layout.head_contact, null);
		tv_contact_title = (TextView) ll_contact.findViewById(R.id.tv_contact_title);
		tv_person = (TextView) ll_contact.findViewById(R.id.tv_person);
		tv_address = (TextView) ll_contact.findViewById(R.id.tv_address);
		tv_code = (TextView) ll_contact.findViewById(R.id.tv_code);
		tv_email = (TextView) ll_contact.findViewById(R.id.tv_email);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);
		listView_contact = (XListView) findViewById(R.id.listView_contact);
		listView_contact.setOnItemClickListener(this);
		listView_contact.addHeaderView(ll_contact);
		// The list is filled once from initDatas, so pull-to-refresh and load-more are turned off
		// and the list never starts a request.
		listView_contact.setPullRefreshEnable(false);
		listView_contact.setPullLoadEnable(false);
	}

	@Override
	protected void initDatas() {
		contact_list = new ArrayList<ContactInfo.Contact>();
		adapter = new CustomAdapter<ContactInfo.Contact>(ContactActivity.this, contact_list, R.layout.item_contact) {

			@Override
			public void convert(CustomHoldView helper, ContactInfo.Contact item,int position) {
				helper.setText(R.id.tv_title, item.getContact_title());
				helper.setText(R.id.tv_phone, item.getContact_phone());
			}
		};
		listView_contact.setAdapter(adapter);
		loadNetworkData();
	}
	/**
	 * The Handler is created while the activity is being built on the main thread, so
	 * handleMessage runs there and may touch the views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SUCCESS:
					if (contactInfo != null) {
						// Only result code "0" updates the screen. A null response or any other
						// code leaves the empty list and the blank header as they are.
						if ("0".equals(contactInfo.getResult_code())) {
							// The field is switched to the response's list, which is the same list
							// the adapter shows. The offsets in onItemClick therefore index the
							// rows the user sees.
							contact_list = contactInfo.getContact_list();
							if (contact_list!=null) {
								adapter.resetData(contact_list);
							}
							tv_contact_title.setText(contactInfo.getAssociation_info().getContact_title());
							tv_person.setText(contactInfo.getAssociation_info().getContact_person());
							tv_address.setText(contactInfo.getAssociation_info().getContact_address());
							tv_code.setText(contactInfo.getAssociation_info().getZip_code());
							tv_email.setText(contactInfo.getAssociation_info().getEmail());
						}

					}
					break;
				default:
					break;
			}
		}
	};
	/**
	 * Runs on the thread started in loadNetworkData. The response goes through the contactInfo
	 * field, and the SUCCESS message tells the handler to read it.
	 */
	Runnable runQueryContactInfoList=new Runnable(){
		@Override
		public void run(){
			contactInfo=WebService.getInstance().queryContactInfoList();
			handler.sendEmptyMessage(SUCCESS);
		}
	};
	/**
	 * 判断网络状态，进行异步请求
	 */
	private void loadNetworkData(){
		// When offline, no request is made and the network-settings prompt is shown, so the list
		// stays empty.
		if(ScreenUtils.isNetworkConnected(ContactActivity.this)){
			new Thread(runQueryContactInfoList).start();
		}else{
			ScreenUtils.ConfigureNetwork(ContactActivity.this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {//点击监听事件
		case R.id.tv_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// ListView positions count header rows, so data row i sits at position i+2 here. For
		// example, a click at position 2 reads contact_list.get(0). The log, the dialog text and
		// the dialed number all use this offset. The two header rows are no contacts.
		if (position < 2) return;
		Log.i("Contact", "---->"+position+","+contact_list.get(position-2).getContact_title()+","+contact_list.get(position-2).getContact_phone());

		//弹出电话窗口
		AlertDialog.Builder dialog = new AlertDialog.Builder(ContactActivity.this)
				.setTitle("提醒")
				.setMessage("将要给"+contact_list.get(position-2).getContact_title()+"打电话")
				.setNegativeButton("取消", null)
				.setPositiveButton("继续", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_CALL places the call at once, without opening the dialer first.
						// The number is read again from contact_list when the button is pressed.
						Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contact_list.get(position-2).getContact_phone()));
						startActivity(callIntent);
					}
				}
				);
		dialog.show();
	}
}
