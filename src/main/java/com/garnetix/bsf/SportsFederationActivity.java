/*
 * Menu screen for one association. It receives the association id in the "ASSOCIATIONID" extra and
 * has six entries that each open another screen. The introduction, competition-list and cost
 * screens get that id passed on. The information, member and contact screens are opened without
 * extras. The activity also registers itself with the application object through addActivityPay.
 */
package com.garnetix.bsf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class SportsFederationActivity extends BaseAct implements View.OnClickListener {

    private TextView tv_competition;
    private TextView tv_introduction;
    private TextView tv_contact;
    private TextView tv_information;
    private TextView tv_cost;
    private TextView tv_member;
    /**
     * Read once in onCreate from the starting intent. It is null when the extra is absent and is
     * passed on unchanged.
     */
    private String association_id;//协会ID
    private TextView tv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sports_federation);
        // Registration happens before the layout's listeners are bound, so the activity is in the
        // application's list for its whole visible life.
        MyApplication.getInstance().addActivityPay(this);
        association_id = getIntent().getStringExtra("ASSOCIATIONID");
        initViews();
    }

    /**
     * 初始化控件
     */
    protected void initViews() {

        tv_back=(TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        
        tv_introduction = (TextView) findViewById(R.id.tv_introduction);
        tv_introduction.setOnClickListener(this);
        tv_contact = (TextView) findViewById(R.id.tv_contact);
        tv_contact.setOnClickListener(this);
        tv_information = (TextView) findViewById(R.id.tv_information);
        tv_information.setOnClickListener(this);
        tv_cost = (TextView) findViewById(R.id.tv_cost);
        tv_cost.setOnClickListener(this);
        tv_member = (TextView) findViewById(R.id.tv_member);
        tv_member.setOnClickListener(this);
        tv_competition = (TextView) findViewById(R.id.tv_competition);
        tv_competition.setOnClickListener(this);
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
        case R.id.tv_introduction:
            // AssociationRuleActivity shows the introduction page. It gets the id, PAGETYPE "0"
            // and the title text shown on that screen.
            Intent intent = new Intent(SportsFederationActivity.this, AssociationRuleActivity.class);
            intent.putExtra("ASSOCIATIONID", association_id);
            intent.putExtra("PAGETYPE", "0");
            intent.putExtra("TITLE", "体总简介");
            startActivity(intent);
            break;
        case R.id.tv_information:
            // The information, member and contact screens get no association id, unlike the
            // introduction, competition and cost screens.
            Intent infoIntent = new Intent(SportsFederationActivity.this, InformationActivity.class);
            startActivity(infoIntent);
            break;
        case R.id.tv_member:
            Intent memberIntent = new Intent(SportsFederationActivity.this, AssociationMemberActivity.class);
            startActivity(memberIntent);
            break;
        case R.id.tv_competition:
            // The competition list is opened for this association only, by passing the same id.
            Intent competitionIntent = new Intent(SportsFederationActivity.this, CompetitionListActivity.class);
            competitionIntent.putExtra("ASSOCIATIONID", association_id);
            startActivity(competitionIntent);
            break;
        case R.id.tv_cost:
            // The cost screen gets the id plus a FROM marker with the literal value "zonghui",
            // which it can use to tell where it was opened from.
            Intent costIntent = new Intent(SportsFederationActivity.this, AssociationCostActivity.class);
            costIntent.putExtra("ASSOCIATIONID", association_id);
            costIntent.putExtra("FROM", "zonghui");
            startActivity(costIntent);
            break;
        case R.id.tv_contact:
            Intent contactIntent = new Intent(SportsFederationActivity.this, ContactActivity.class);
            startActivity(contactIntent);
            break;
        default:
            break;
        }
    }
}
