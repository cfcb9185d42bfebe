/*
 * Shows the signed-in user's run history as a paged XListView with pull-down refresh and pull-up
 * load more. queryRunByPageList fetches page current_page of page_size records for the user id
 * stored in SPFUtil on a new thread, keeps the reply in runHistory and sends handler the caller's
 * type. Handler builds the adapter on the first load, replaces its rows on refresh and appends
 * rows on load more. onRefresh and onLoadMore set current_page before each request, and handler
 * moves it back after a failed load more.
 */
package com.garnetix.bsf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnetix.bsf.adapter.CustomAdapter;
import com.garnetix.bsf.entity.RunHistory;
import com.garnetix.bsf.ui.XListView;
import com.garnetix.bsf.utils.CustomHoldView;
import com.garnetix.bsf.utils.SPFUtil;
import com.garnetix.bsf.utils.ScreenUtils;
import com.garnetix.bsf.webService.WebService;

import java.util.List;

/**
 * 历史记录
 *
 */
public class RunHistoryActivity extends BaseAct implements View.OnClickListener, XListView.IXListViewListener {

    private LinearLayout ll_zanwu;//暂无数据
    private TextView tv_back;
    private XListView listView_history;

    /**
     * Latest reply, written by the worker thread and read by handler. Each request overwrites it.
     */
    private RunHistory runHistory;
    /**
     * Rows of the first successful load; the adapter's convert reads its rows from this list by
     * position.
     */
    List<RunHistory.DataList> data_list;

    private CustomAdapter<RunHistory.DataList> adapter;
    private static final int REFRESH = 2;//刷新
    private static final int LOADMORE = 3;//加载更多

    /**
     * Page number counted from 1 and sent as text. It is set to 1 on create and on refresh, and
     * raised by load more.
     */
    private int current_page;
    /**
     * Records per page, passed to the server as a string.
     */
    private String page_size = "10";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_history);
        current_page = 1;//初始页码
        initViews();
    }

    @Override
    protected void initViews() {
        ll_zanwu = (LinearLayout) findViewById(R.id.ll_zanwu);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        listView_history = (XListView) findViewById(R.id.listView_history);
        listView_history.setXListViewListener(this);
        listView_history.setPullLoadEnable(true);
        listView_history.setPullRefreshEnable(true);
        // The first page is requested only when a network is present. Otherwise nothing is fetched
        // until the user pulls, since onRefresh queries without a network check.
        if (ScreenUtils.isNetworkConnected(this)) {
            ScreenUtils.showProgressDialog(this, "", true);
            // Type 1 makes handler build the adapter from this reply.
            queryRunByPageList(1);//查询历史记录
        } else {
            ScreenUtils.ConfigureNetwork(this);
        }
    }

    /**
     * msg.what is the type passed to queryRunByPageList: 1 for the first load, REFRESH or
     * LOADMORE. Every type reads the shared runHistory field. A refresh before any page has built
     * the adapter is handled as the first load; a pull ends whatever the answer.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Example: a pull-down after a first load that found no rows arrives with adapter
            // still null. It is then handled as case 1, so the adapter gets built rather than
            // resetData being called on null.
            switch (msg.what == REFRESH && adapter == null ? 1 : msg.what) {
                case 1:
                    ScreenUtils.dismisProgressDialog();
                    if (runHistory != null) {
                        if ("0".equals(runHistory.getResult_code())) {
                            // A missing or empty list shows ll_zanwu and leaves adapter null, so a
                            // later pull is again treated as a first load.
                            if (runHistory.getData_list() != null && runHistory.getData_list().size() > 0) {
                                data_list = runHistory.getData_list();
                                adapter = new CustomAdapter<RunHistory.DataList>(
                                        RunHistoryActivity.this, data_list,
                                        R.layout.item_run_history) {
                                    @Override
                                    public void convert(CustomHoldView helper, RunHistory.DataList item,
                                                        int position) {
                                        helper.setText(R.id.tv_kilometre,
                                                data_list.get(position).getTotal_distance() + "公里");
                                        helper.setText(R.id.tv_date,
                                                data_list.get(position).getDate() + "  "
                                                        + data_list.get(position).getStart_time());
                                        helper.setText(R.id.tv_time, data_list.get(position).getTotal_time());
                                        // Pace is seconds per kilometre. With total_second 1846
                                        // and distance "5.00", 1846 / 5.0 = 369.2, which the cast
                                        // truncates to 369, or 6 minutes 9 seconds, shown as
                                        // 06'09''. A distance of exactly "0.00" skips the
                                        // division.
                                        if (!"0.00".equals(data_list.get(position).getTotal_distance())) {
                                            double kilometre = Double.parseDouble(
                                                    data_list.get(position).getTotal_distance());
                                            int numTime = Integer.parseInt(data_list.get(position).getTotal_second());
                                            int peisu = (int) (numTime / kilometre);
                                            int minutePeisu = peisu / 60;
                                            String minutePeisuString;
                                            // Minutes and seconds are padded to two digits; 100
                                            // minutes or more keep all their digits.
                                            if (minutePeisu < 10) {
                                                minutePeisuString = "0" + minutePeisu;
                                            } else {
                                                minutePeisuString = minutePeisu+"";
                                            }
                                            int secondPeisu = peisu % 60;
                                            String secondPeisuString;
                                            if (secondPeisu < 10) {
                                                secondPeisuString = "0" + secondPeisu;
                                            } else {
                                                secondPeisuString = secondPeisu+"";
                                            }
                                            helper.setText(R.id.tv_peisu, minutePeisuString+"'"+secondPeisuString+"''");
                                        }else {
                                            helper.setText(R.id.tv_peisu, "00'00''");
                                        }
                                    }

                                };
                                listView_history.setAdapter(adapter);
                                ll_zanwu.setVisibility(View.GONE);
                            } else {
                                ll_zanwu.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ScreenUtils.createAlertDialog(RunHistoryActivity.this,
                                    "网络异常，请稍后重试");
                        }
                    } else {
                        ScreenUtils.createAlertDialog(RunHistoryActivity.this,
                                "网络异常，请稍后重试");
                    }
                    break;
                case REFRESH:// 下拉
                    if (runHistory != null
                            && "0".equals(runHistory.getResult_code())) {
                        // A refresh replaces the shown rows. A failed refresh keeps the old rows
                        // while current_page stays 1.
                        adapter.resetData(runHistory.getData_list());
                    }
                    break;
                case LOADMORE:// 加载更多
                    if (runHistory != null
                            && "0".equals(runHistory.getResult_code())) {
                        adapter.addMore(runHistory.getData_list());
                    } else {
                        // a failed page is asked for again by the next load-more
                        current_page--;
                    }
                    break;
                default:
                    break;
            }
            listView_history.stopRefresh();
            listView_history.stopLoadMore();
        }
    };

    Runnable runQueryRunByPageList;
    private void queryRunByPageList(final int type) {
        // current_page is read when the thread runs, not when the Runnable is made, and the field
        // keeps only the most recent Runnable.
        runQueryRunByPageList = new Runnable() {
            @Override
            public void run() {
                runHistory = WebService.getInstance().queryRunByPageList(
                        SPFUtil.getUser_id(RunHistoryActivity.this),
                        current_page + "", page_size);
                // type comes back as msg.what, so handler knows whether to build, reset or append.
                handler.sendEmptyMessage(type);
            }
        };
        new Thread(runQueryRunByPageList).start();
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh() {//下拉
        current_page = 1;
        queryRunByPageList(REFRESH);
    }

    @Override
    public void onLoadMore() {//加载更多
        // With no page shown yet, a pull up loads the first page.
        if (adapter == null) {
            onRefresh();
            return;
        }
        // Raised before the request so the worker reads the next page number; handler undoes this
        // on failure.
        current_page++;
        queryRunByPageList(LOADMORE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runQueryRunByPageList);
    }
}
