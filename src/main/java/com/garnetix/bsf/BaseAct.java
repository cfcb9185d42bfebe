package com.garnetix.bsf;

import android.app.Activity;

/**
 * 界面基类。子类在 setContentView 之后自己调用 initViews/initDatas（顺序由子类决定），
 * 所以这里的 onCreate 不调用它们。
 */
public abstract class BaseAct extends Activity {

	/** 初始化控件 */
	protected abstract void initViews();

	/** 初始化数据 */
	protected abstract void initDatas();
}
