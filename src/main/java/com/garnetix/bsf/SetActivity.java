/*
 * Settings screen with a back button and a log-out button. Log-out first asks for confirmation in
 * a dialog. It then reads the step records kept in shared preferences and uploads them on a
 * background thread. When the upload call returns, a handler on the main thread clears the stored
 * preferences, marks the user logged out, opens the login screen and closes the activity and the
 * application. MyApplication.isSynchronousing is set by the worker and cleared by the handler, and
 * it is read before a new upload starts.
 */
package com.garnetix.bsf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.garnetix.bsf.entity.Pedometer;
import com.garnetix.bsf.utils.SPFUtil;
import com.garnetix.bsf.utils.ScreenUtils;
import com.garnetix.bsf.webService.WebService;

import java.util.ArrayList;
import java.util.List;

public class SetActivity extends BaseAct implements View.OnClickListener{
    private TextView tv_back;   //返回
    private TextView tv_exit;   //退出登录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        // Only initViews runs here; initDatas is not called from onCreate.
        initViews();
    }
    
    /**
     * 初始化控件
     */
    protected void initViews() {
        tv_back=(TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        tv_exit=(TextView) findViewById(R.id.tv_exit);
        tv_exit.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    protected void initDatas() {
        
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_back:
            finish();
            break;

        case R.id.tv_exit:
            // Confirming runs the upload-then-logout sequence; cancelling only closes the dialog
            // and keeps the user logged in.
            AlertDialog.Builder ad=new AlertDialog.Builder(this);
            ad.setTitle("退出登录");
            ad.setMessage("若您退出当前登录，将不能同步运动数据！");
            ad.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    synchronousPedometer(0);
                }
            });
            ad.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            ad.create().show();
            
            break;
        default:
            break;
        }
    }
    
    // 同步本地计步数据，完成后退出登录
    public void synchronousPedometer(int type) {
        // While the shared flag is set, calling this again starts no second upload thread.
        if(!MyApplication.isSynchronousing){
            runnable = new Runnable() {
                @Override
                public void run() {
                    // The flag is set on the worker thread and is cleared only in the handler's
                    // case 0.
                    MyApplication.isSynchronousing=true;
                    List<Pedometer.DetailList> pedometer_list = new ArrayList<Pedometer.DetailList>();
    
                    // The stored step string holds records split by "~", and each record is
                    // "start,end,steps". For example "t1,t2,120~t3,t4,80" gives two entries: (t1,
                    // t2, 120) and (t3, t4, 80).
                    if(SPFUtil.getStep(SetActivity.this).contains("~")){
                        String[] split = SPFUtil.getStep(SetActivity.this).split("~");
                        for (int i = 0; i< split.length;i++){
                            Pedometer.DetailList detailList = new Pedometer.DetailList();
                            detailList.setStart_time(split[i].split(",")[0]);
                            detailList.setEnd_time(split[i].split(",")[1]);
                            detailList.setStep_num(split[i].split(",")[2]);
                            pedometer_list.add(detailList);
                        }
                    }else if(SPFUtil.getStep(SetActivity.this).split(",").length == 3){
                        Pedometer.DetailList detailList = new Pedometer.DetailList();
                        detailList.setStart_time(SPFUtil.getStep(SetActivity.this).split(",")[0]);
                        detailList.setEnd_time(SPFUtil.getStep(SetActivity.this).split(",")[1]);
                        detailList.setStep_num(SPFUtil.getStep(SetActivity.this).split(",")[2]);
                        pedometer_list.add(detailList);
                    }
    
                    // The arguments are the stored user id, today's date from ScreenUtils.GetDate,
                    // the stored run target, the literal "1" and the parsed records. The returned
                    // value is not checked.
                    WebService.getInstance().synchronousPedometer(SPFUtil.getUser_id(SetActivity.this), ScreenUtils.GetDate(), SPFUtil.getRun_target(SetActivity.this), "1", pedometer_list);
                    // Message 0 is posted once the upload call returns, so the log-out steps run
                    // only after the upload.
                    handler.sendEmptyMessage(0);
                }
            };
            new Thread(runnable).start();
        }
    }

    Runnable runnable;
    /**
     * This handler is created with the activity on the main thread, so handleMessage runs there
     * and may start activities and finish this one.
     */
    Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                MyApplication.isSynchronousing=false;
                // Preferences are cleared only here, after the upload, so the worker could still
                // read the step string and user id while it ran.
                SPFUtil.SharedClear(SetActivity.this);
                SPFUtil.setLoginState(SetActivity.this, false);
                // The login screen is started before this activity finishes and before the
                // application-wide exit call.
                startActivity(new Intent(SetActivity.this,LoginRegistActivity.class));
                finish();
                MyApplication.getInstance().exit();
                break;
            }
        };
    };

}
