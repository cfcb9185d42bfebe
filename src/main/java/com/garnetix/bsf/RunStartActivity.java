/*
 * Entry screen for a run. It plays the animated start image, or shows a no-GPS panel in its place
 * when GPS is off, and routes taps to the run history or the running screen. GPS state is read
 * once, in initViews, through ScreenUtils.isGpsEnable.
 */
package com.garnetix.bsf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnetix.bsf.utils.ScreenUtils;

/**
 * 跑步开始页面
 *
 */
public class RunStartActivity extends BaseAct implements View.OnClickListener {


    private LinearLayout ll_nogps;
    private TextView tv_back;
    private TextView tv_finish;
    private ImageView iv_rungif;//开始gif
    private ImageView iv_history;//历史记录
    private TextView tv_run_continue;//继续跑步按钮

    private AnimationDrawable animationDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_start);
        initViews();
    }

    @Override
    protected void initViews() {
        ll_nogps = (LinearLayout) findViewById(R.id.ll_nogps);
        iv_rungif = (ImageView) findViewById(R.id.iv_rungif);
        iv_rungif.setOnClickListener(this);
        iv_history = (ImageView) findViewById(R.id.iv_history);
        iv_history.setOnClickListener(this);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(this);
        tv_run_continue = (TextView) findViewById(R.id.tv_run_continue);
        tv_run_continue.setOnClickListener(this);
        // The cast requires the layout to give iv_rungif an AnimationDrawable. The animation
        // starts even when the GPS check below hides the image.
        animationDrawable = (AnimationDrawable) iv_rungif.getDrawable();
        animationDrawable.start();
        // With GPS off, iv_rungif is gone and its tap into RunningActivity is unavailable, and
        // ll_nogps is shown. The check is not repeated when the screen resumes.
        if (ScreenUtils.isGpsEnable(this)) {
            iv_rungif.setVisibility(View.VISIBLE);
            ll_nogps.setVisibility(View.GONE);
        }else {
            iv_rungif.setVisibility(View.GONE);
            ll_nogps.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View v) {
        // tv_back and tv_finish both only close this screen. tv_run_continue and iv_rungif both
        // open RunningActivity with no extras and leave this screen open, so back returns here.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_finish:
                finish();
                break;
            case R.id.iv_history:
                startActivity(new Intent(RunStartActivity.this,RunHistoryActivity.class));
                break;
            case R.id.tv_run_continue:
                Intent intent = new Intent(RunStartActivity.this, RunningActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_rungif://进入到正式跑步页面
                Intent intent2 = new Intent(RunStartActivity.this, RunningActivity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }
}
