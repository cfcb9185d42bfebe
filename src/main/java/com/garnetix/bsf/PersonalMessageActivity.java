/*
 * Collects a user's profile (nickname, real name, sex, birthday, address, height, weight, step
 * target and head picture) and submits it in one web call. Picker popups are handed the target
 * TextViews, text watchers keep unit suffixes on height, weight and target, and the address popup
 * leaves names and ids in the shared text array. Finish and skip validate the fields and start
 * runCompleteUserInfo on a new thread, which reads the views, calls WebService.completeUserInfo,
 * stores the reply in user and posts message 1. The handler then either saves a few values to
 * SPFUtil and opens MainActivity, or shows the server's error text. When the "from" extra is
 * "bianji", the screen is prefilled from a UserInfo extra and back closes it.
 */
package com.garnetix.bsf;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.garnetix.bsf.entity.User;
import com.garnetix.bsf.entity.UserInfo;
import com.garnetix.bsf.ui.CircleImageView;
import com.garnetix.bsf.ui.Pop_Address;
import com.garnetix.bsf.ui.Pop_Syllabus_Date;
import com.garnetix.bsf.ui.Pop_Syllabus_Sex;
import com.garnetix.bsf.ui.SelectPicPopupWindow;
import com.garnetix.bsf.utils.SPFUtil;
import com.garnetix.bsf.utils.ScreenUtils;
import com.garnetix.bsf.utils.SubmitImage;
import com.garnetix.bsf.webService.WebService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

public class PersonalMessageActivity extends BaseAct implements OnClickListener {
	/**
	 * Picker choices from R.array.sex; runCompleteUserInfo maps the text in tv_sex to a code only
	 * when it is exactly "男" or "女".
	 */
	private String[] sex;
	/**
	 * Address result, null until an address is loaded or picked; index 0 holds the display names
	 * and index 1 the comma-separated ids that runCompleteUserInfo splits.
	 */
	private String[] text;
	private TextView tv_finish, tv_tiaoguo, tv_address, tv_sex, tv_borthday,
			tv_height, tv_weight, tv_target, tv_back;
	private Pop_Syllabus_Date pop_Syllabus_date;
	private TextView tv_phone;
	private EditText et_nickname;
	/**
	 * Only the value "bianji" is tested; it switches the screen to edit mode.
	 */
	private String from;
	private UserInfo mUserInfo;
	private CircleImageView iv_head;
	/**
	 * Reply of the web call, written on the worker thread and read by handler only after message 1
	 * arrives.
	 */
	private User user;
	// 从相册
	private static final int PICK_PHOTO = 1;
	// 拍照
	private static final int TAKE_PHOTO = 0;
	private SelectPicPopupWindow picPopupWindow = null;
	/**
	 * Set true as soon as either photo button is tapped, before any result is known; when true,
	 * finish and skip encode whatever drawable iv_head shows into sub.
	 */
	private Boolean isImgChanged = false;
	private String[] height;
	private String[] target;
	private String[] weight;
	DisplayImageOptions options;// 异步加载头像
	private Pop_Address pop_address = null;// 地址选择
	private Pop_Syllabus_Sex pop_Syllabus_sex;
	private EditText et_realname;
	Drawable nan = null, nv = null;
	/**
	 * Encoded head image sent with the profile; stays empty unless isImgChanged was set.
	 */
	private String sub = "";
	/**
	 * Created on the main thread, so handleMessage runs there even though the message is sent from
	 * the worker thread; message 1 is the only one handled.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A null reply produces no dialog and no navigation.
				if (user != null) {
					// On result code "0" the target and weight are stored without their suffixes,
					// together with msex and the head portrait path from the reply; finish removes
					// this screen so back from MainActivity does not return here.
					if ("0".equals(user.getResult_code())) {
						SPFUtil.setRun_target(PersonalMessageActivity.this,
								tv_target.getText().toString().replace("步", ""));
						SPFUtil.setWeight(PersonalMessageActivity.this, tv_weight
								.getText().toString().replace("kg", ""));
						SPFUtil.setSex(PersonalMessageActivity.this, msex);
						SPFUtil.setHeadUrl(PersonalMessageActivity.this, user.getData().getHead_portrait());
						startActivity(new Intent(PersonalMessageActivity.this,
								MainActivity.class));
						PersonalMessageActivity.this.finish();
					} else {
						ScreenUtils.createAlertDialog(
								PersonalMessageActivity.this,
								user.getResult_desc());
					}
				}
				break;
			}
		}
	};
	/**
	 * "0" or "1", set by runCompleteUserInfo; keeps its previous value (null at first) if tv_sex
	 * holds other text.
	 */
	private String msex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_message);
		// Loading and failure both show mrtx; images are cached on disk but not in memory, and
		// RGB_565 uses two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.mrtx)
				.showImageOnFail(R.drawable.mrtx).cacheInMemory(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();// 构建完成
		sex = getResources().getStringArray(R.array.sex);
		height = getResources().getStringArray(R.array.height);
		// Weight choices run from 36 to 120: i=0 gives "36", i=84 gives "120".
		weight = new String[85];
		for (int i = 0; i < 85; i++) {
			weight[i] = i + 36 + "";
		}
		// Step targets run from 2000 to 30000 in steps of 1000: i=28 gives "30000".
		target = new String[29];
		for (int i = 0; i < 29; i++) {
			target[i] = (1000 * i) + 2000 + "";
		}
		from = this.getIntent().getStringExtra("from");
		// Loaded before initViews because initViews sets their bounds.
		nan = getResources().getDrawable(R.drawable.nan);
		nv = getResources().getDrawable(R.drawable.nv);
		initViews();

	}

	@Override
	protected void initViews() {
		et_nickname = (EditText) findViewById(R.id.et_nickname);
		et_realname = (EditText) findViewById(R.id.et_realname);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		String login_name = SPFUtil.getLogin_name(this);
		tv_phone.setText(login_name);
		// With no stored nickname the login name is masked, e.g. "12345678901" becomes
		// "123****8901"; this needs a login name of at least 11 characters.
		if("".equals(SPFUtil.getNick_name(this))){
			et_nickname.setText(login_name.substring(0, 3)+"****"+login_name.substring(7, 11));
		}else{
			et_nickname.setText(SPFUtil.getNick_name(this));
		}
		if(!"".equals(SPFUtil.getUser_name(this))){
			et_realname.setText(SPFUtil.getUser_name(this));
		}
		
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);

		tv_finish = (TextView) findViewById(R.id.tv_finish);
		tv_finish.setOnClickListener(this);

		tv_tiaoguo = (TextView) findViewById(R.id.tv_tiaoguo);
		tv_tiaoguo.setOnClickListener(this);

		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_address.setOnClickListener(this);

		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_sex.setOnClickListener(this);
		if ("0".equals(SPFUtil.getSex(this))) {
			tv_sex.setText("男");
			// setCompoundDrawables draws with the drawable's own bounds, so they must be set first
			// or the icon has zero size.
			nan.setBounds(0, 0, nan.getMinimumWidth(),
					nan.getMinimumHeight());
			tv_sex.setCompoundDrawables(null, null,
					nan, null);
		} else if ("1".equals(SPFUtil.getSex(this))) {
			tv_sex.setText("女");
			nv.setBounds(0, 0, nv.getMinimumWidth(),
					nv.getMinimumHeight());
			tv_sex.setCompoundDrawables(null, null,
					nv, null);
		}

		tv_borthday = (TextView) findViewById(R.id.tv_borthday);
		tv_borthday.setOnClickListener(this);

		tv_height = (TextView) findViewById(R.id.tv_height);
		tv_height.setOnClickListener(this);
		// The setText inside onTextChanged fires the watcher again; the second pass finds the
		// suffix and stops, so "170" ends as "170cm".
		tv_height.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!s.toString().contains("cm")) {
					tv_height.setText(s + "cm");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		tv_weight = (TextView) findViewById(R.id.tv_weight);
		tv_weight.setOnClickListener(this);
		// Same suffix rule as height: "60" ends as "60kg".
		tv_weight.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!s.toString().contains("kg")) {
					tv_weight.setText(s + "kg");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		tv_target = (TextView) findViewById(R.id.tv_target);
		tv_target.setOnClickListener(this);
		// Same suffix rule: "8000" ends as "8000步".
		tv_target.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!s.toString().contains("步")) {
					tv_target.setText(s + "步");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		iv_head = (CircleImageView) findViewById(R.id.iv_head);
		iv_head.setOnClickListener(this);

		// Edit mode hides skip and shows back.
		if ("bianji".equals(from)) {
			tv_tiaoguo.setVisibility(View.GONE);
			tv_back.setVisibility(View.VISIBLE);
			mUserInfo = (UserInfo) this.getIntent().getSerializableExtra(
					"UserInfo");
			if (mUserInfo != null) {
				et_nickname.setText(mUserInfo.getData().getNick_name());
				et_realname.setText(mUserInfo.getData().getUser_name());
				if ("0".equals(mUserInfo.getData().getSex())) {
					tv_sex.setText("男");
					nan.setBounds(0, 0, nan.getMinimumWidth(),
							nan.getMinimumHeight());
					tv_sex.setCompoundDrawables(null, null,
							nan, null);
				} else if ("1".equals(mUserInfo.getData().getSex())) {
					tv_sex.setText("女");
					nv.setBounds(0, 0, nv.getMinimumWidth(),
							nv.getMinimumHeight());
					tv_sex.setCompoundDrawables(null, null,
							nv, null);
				}
				if (mUserInfo.getData().getDistrict_name() != null
						&& !"".equals(mUserInfo.getData().getDistrict_name())) {
					// text keeps all three names and ids, so a save without a new pick keeps the
					// address. When the province and city names match, the city name is shown
					// only once.
					text = new String[2];
					text[0] = mUserInfo.getData().getProvince_name() + ","
							+ mUserInfo.getData().getCity_name() + ","
							+ mUserInfo.getData().getDistrict_name();
					text[1] = mUserInfo.getData().getProvince() + ","
							+ mUserInfo.getData().getCity() + ","
							+ mUserInfo.getData().getDistrict_id();
					if (mUserInfo.getData().getProvince_name()
							.equals(mUserInfo.getData().getCity_name())) {
						tv_address.setText(mUserInfo.getData()
								.getProvince_name()
								+ ","
								+ mUserInfo.getData().getDistrict_name());
					} else {
						tv_address.setText(mUserInfo.getData()
								.getProvince_name()
								+ ","
								+ mUserInfo.getData().getCity_name()
								+ ","
								+ mUserInfo.getData().getDistrict_name());
					}
				}
				// These values pass through the watchers, so a stored height "175" is shown as
				// "175cm".
				tv_borthday.setText(mUserInfo.getData().getBirthday());
				tv_height.setText(mUserInfo.getData().getHeight());
				tv_weight.setText(mUserInfo.getData().getWeight());
				tv_target.setText(mUserInfo.getData().getRun_target());
				// The head URL is a fixed prefix followed by the stored head_portrait path.
				ImageLoader.getInstance().displayImage(
						"http://images.example/ImagesUpload/upload"
								+ mUserInfo.getData().getHead_portrait(),
						iv_head, options);
			}
		}
	}

	@Override
	protected void initDatas() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops messages already queued; a worker thread still running can post after this.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			PersonalMessageActivity.this.finish();
			break;
		case R.id.tv_address:
			Showpopup_Address(tv_address);
			break;
		case R.id.tv_finish:
			// The image is encoded before the network check, so it happens even when no request is
			// sent.
			if (isImgChanged) {
				Drawable draw = iv_head.getDrawable();
				Bitmap bitmap = SubmitImage.drawableToBitmap(draw);
				sub = SubmitImage.bitmapToString(null, bitmap);
			}
			if (ScreenUtils.isNetworkConnected(this)) {
				// A space anywhere in either name blocks the submit.
				if (et_nickname.getText().toString().contains(" ")
						|| et_realname.getText().toString().contains(" ")) {
					ScreenUtils.createAlertDialog(this, "请不要输入空格");
				} else {
					// Checks stop at the first empty field in the order sex, height, weight,
					// target; birthday and address are not checked.
					if (TextUtils.isEmpty(tv_sex.getText())) {
						ScreenUtils.createAlertDialog(this, "性别不能为空，请您选择");
						return;
					} else if (TextUtils.isEmpty(tv_height.getText())) {
						ScreenUtils.createAlertDialog(this, "身高不能为空，请您选择");
						return;
					} else if (TextUtils.isEmpty(tv_weight.getText())) {
						ScreenUtils.createAlertDialog(this, "体重不能为空，请您选择");
						return;
					} else if (TextUtils.isEmpty(tv_target.getText())) {
						ScreenUtils.createAlertDialog(this, "目标不能为空，请您选择");
						return;
					}
					// The web call runs off the main thread; its result comes back through
					// handler.
					new Thread(runCompleteUserInfo).start();
				}

			} else {
				ScreenUtils.ConfigureNetwork(this);
			}

			break;
		case R.id.iv_head:
			Showpopup_Heading();
			break;
		// Skip runs the same validation and submit as finish.
		case R.id.tv_tiaoguo:
			if (isImgChanged) {
				Drawable draw = iv_head.getDrawable();
				Bitmap bitmap = SubmitImage.drawableToBitmap(draw);
				sub = SubmitImage.bitmapToString(null, bitmap);
			}
			if (ScreenUtils.isNetworkConnected(this)) {
				if (et_nickname.getText().toString().contains(" ")
						|| et_realname.getText().toString().contains(" ")) {
					ScreenUtils.createAlertDialog(this, "请不要输入空格");
				} else {
					if (TextUtils.isEmpty(tv_sex.getText())) {
						ScreenUtils.createAlertDialog(this, "性别不能为空，请您选择");
						return;
					} else if (TextUtils.isEmpty(tv_height.getText())) {
						ScreenUtils.createAlertDialog(this, "身高不能为空，请您选择");
						return;
					} else if (TextUtils.isEmpty(tv_weight.getText())) {
						ScreenUtils.createAlertDialog(this, "体重不能为空，请您选择");
						return;
					} else if (TextUtils.isEmpty(tv_target.getText())) {
						ScreenUtils.createAlertDialog(this, "目标不能为空，请您选择");
						return;
					}
					new Thread(runCompleteUserInfo).start();
				}

			} else {
				ScreenUtils.ConfigureNetwork(this);
			}

			break;
		case R.id.tv_sex:
			popupsex(sex, tv_sex, "性别", true);
			break;
		case R.id.tv_borthday:
			Showpopup_date();
			break;
		case R.id.tv_height:
			// The last argument is passed through to Pop_Syllabus_Sex: 20 for height, 14 for
			// weight, 0 for target.
			popupnumber(height, tv_height, "身高(cm)", false, 20);
			break;
		case R.id.tv_weight:
			popupnumber(weight, tv_weight, "体重(kg)", false, 14);
			break;
		case R.id.tv_target:
			popupnumber(target, tv_target, "步", false, 0);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed; it closes the screen only in edit mode and otherwise does
		// nothing.
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ("bianji".equals(from)) {
				PersonalMessageActivity.this.finish();
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Differs from popupsex only in passing false and the caller's position instead of true and 0.
	 */
	public void popupnumber(String[] items, TextView tv, String title, boolean is_sex, int position) {
		ScreenUtils.hideKeyboard(this);// 隐藏虚拟键盘
		pop_Syllabus_sex = new Pop_Syllabus_Sex(items, this,
				findViewById(R.id.main), tv, title, 0, is_sex, false, position);
	}

	Runnable runCompleteUserInfo = new Runnable() {

		@Override
		public void run() {
			if ("男".equals(tv_sex.getText().toString())) {
				msex = "0";
			} else if ("女".equals(tv_sex.getText().toString())) {
				msex = "1";
			}
			// With no address, text is null and splitting "" yields one empty element, so all
			// three ids stay empty.
			String realText = text==null?"":text[1];
			String[] ids = realText.split(",");
			String provinceId = "";
			String cityId = "";
			String districtId = "";
			// "p,c,d" gives province p, city c and district d; a two-part "c,d" leaves the
			// province empty.
			if (ids.length == 3) {
				provinceId = ids[0];
				cityId = ids[1];
				districtId = ids[2];
			} else if (ids.length == 2) {
				provinceId = "";
				cityId = ids[0];
				districtId = ids[1];
			}
			// Each value is read from the views on this thread and sent without its suffix:
			// "170cm" becomes "170".
			user = WebService
					.getInstance()
					.completeUserInfo(
							SPFUtil.getUser_id(PersonalMessageActivity.this),
							et_realname.getText().toString(),
							et_nickname.getText().toString(), msex, sub,
							tv_phone.getText().toString(), provinceId, cityId,
							districtId, tv_borthday.getText().toString(),
							tv_height.getText().toString().replace("cm", ""),
							tv_weight.getText().toString().replace("kg", ""),
							tv_target.getText().toString().replace("步", ""));
			// Sent even if the call returned null; the handler checks for that.
			handler.sendEmptyMessage(1);
		}
	};

	public void Showpopup_date() {
		// The popup is anchored to the head and birthday rows and is handed tv_borthday.
		pop_Syllabus_date = new Pop_Syllabus_Date(this,
				findViewById(R.id.rl_head), findViewById(R.id.rl_borthday),
				"年--月--日", tv_borthday);
	}

	public void popupsex(String[] items, TextView tv, String title, boolean is_sex) {
		ScreenUtils.hideKeyboard(this);// 隐藏虚拟键盘
		pop_Syllabus_sex = new Pop_Syllabus_Sex(items, this,
				findViewById(R.id.main), tv, title, 0, is_sex, true, 0);
	}

	public void Showpopup_Address(final TextView tv) {
		ScreenUtils.hideKeyboard(this);// 隐藏虚拟键盘
		OnClickListener itemsOnClick = new OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.date_yes:
					// The popup's text must contain a "-": the part before it is shown, and the
					// part after it becomes text[1], the ids used on submit.
					text = pop_address.text.split("-");
					Log.i("ld--pop_address.text", pop_address.text);
					tv.setText(text[0]);
					Log.i("ld--text", text[0]);

					pop_address.dismiss();
					break;
				case R.id.date_no:
					pop_address.dismiss();
					break;
				default:
					break;
				}
			}
		};
		pop_address = new Pop_Address(this, findViewById(R.id.main),
				ScreenUtils.getHeight(findViewById(R.id.tv_address)), "省--市--区",
				itemsOnClick);
	}

	public void Showpopup_Heading() {
		OnClickListener itemsOnClick = new OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_pick_photo:
					// 从相册获取图片
					isImgChanged = true;
					Intent pick_intent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(pick_intent, PICK_PHOTO);
					break;
				case R.id.btn_take_photo:
					// 拍照
					isImgChanged = true;
					Intent take_intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					startActivityForResult(take_intent, TAKE_PHOTO);
					break;
				default:
					break;
				}

			}
		};
		// The popup is placed using the measured height of the head row.
		int top = ScreenUtils.getHeight(findViewById(R.id.rl_head));
		// 实例化SelectPicPopupWindow
		picPopupWindow = new SelectPicPopupWindow(this, itemsOnClick,
				findViewById(R.id.main), top);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		Bitmap photo = null;
		// A result other than RESULT_OK leaves the photo unchanged and the popup open.
		if (resultCode == RESULT_OK) {
			if (requestCode == TAKE_PHOTO) {
				String sdStatus = Environment.getExternalStorageState();
				// Without mounted storage this returns before showing the photo or dismissing the
				// popup.
				if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
					Log.i("TestFile",
							"SD card is not avaiable/writeable right now.");
					return;
				}

				// The name follows yyyyMMdd_hhmmss; hh is the 12-hour clock, so times twelve hours
				// apart on the same day give the same name.
				String name = DateFormat.format("yyyyMMdd_hhmmss",
						Calendar.getInstance(Locale.CHINA)) + ".jpg";
				Bundle bundle = data.getExtras();
				// The camera's "data" extra holds a small bitmap, which is what gets displayed.
				photo = (Bitmap) bundle.get("data"); // 获取相机返回的数据，并转换为Bitmap图片格式

				FileOutputStream fos = null;
				File file = new File("/sdcard/myImage/");
				file.mkdirs();// 创建文件夹
				String fileName = "/sdcard/myImage/" + name;

				try {
					fos = new FileOutputStream(fileName);
					// The file is written at JPEG quality 100, but only the in-memory photo is
					// used below.
					photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					if (fos != null) {
						try {
							fos.flush();
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			} else if (requestCode == PICK_PHOTO) {
				// 得到源图片的路径
				Uri uri = data.getData();
				ContentResolver cr = this.getContentResolver();
				// The path is read from the first row of the query on the returned uri.
				Cursor cursor = cr.query(uri, null, null, null, null);
				cursor.moveToFirst();
				// The file path is taken from the provider's data column of the first row.
				String imgPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)); // 图片文件路径
				cursor.close();
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = false;
				// The decoder rounds 5 down to a power of two, so each side shrinks by 4:
				// 4000x3000 decodes as 1000x750.
				opts.inSampleSize = 5;
				photo = BitmapFactory.decodeFile(imgPath, opts);

			} else {
				// Any other request code reads a bitmap from this extra.
				final String PICK_IDENTITY = "KEY_SKILL_CHOOSE";
				photo = (Bitmap) data.getParcelableExtra(PICK_IDENTITY);
			}

			if (photo != null) {
				// iv_head now holds the picture that finish or skip later turns back into a bitmap
				// and encodes.
				iv_head.setImageBitmap(photo);
			} else {
				ScreenUtils.createAlertDialog(PersonalMessageActivity.this,
						"没有获取图片");
			}
			picPopupWindow.dismiss();
		}

	}
}
