/*
 * Checks the unread-message badge in the personal tab and the list behind it. An enrolment adds a
 * message to the welcome one, so the badge shows 2; the list shows both, newest first; and once
 * main is paused and resumed after reading, the badge is hidden.
 */
package com.garnetix.bsf;

import static com.garnetix.bsf.Screens.rows;
import static com.garnetix.bsf.Screens.started;
import static com.garnetix.bsf.Screens.tab;
import static com.garnetix.bsf.Screens.text;
import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.garnetix.bsf.ui.XListView;
import com.garnetix.bsf.webService.WebService;

/** Messages: the user's messages from the personal centre, whose count is cleared once they are read. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
	@Rule
	public ServerRule rule = new ServerRule();

	@Test
	public void readingTheMessagesClearsTheCount() throws Exception {
		// loggedIn returns the user's id, which the enrolment call needs.
		String user_id = rule.loggedIn("13900000501");
		// the welcome, then an enrolment's
		WebService.getInstance().addActivityEnroll(user_id, "2", "21", null, null, "张三", "11010519491231002X", "0",
				null, null);

		// The controller is kept so that main can be paused and resumed at the end, the point
		// where the badge is expected to change.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		tab(main, R.id.tv_my_sport);
		TextView count = (TextView) main.findViewById(R.id.tv_message);
		// The count loads asynchronously, so its visibility is polled before its text is read.
		ServerRule.waitFor(() -> count.getVisibility() == View.VISIBLE);
		assertEquals("2", count.getText().toString());

		main.findViewById(R.id.fl_message).performClick();
		MessageActivity messages = (MessageActivity) started();
		XListView list = (XListView) messages.findViewById(R.id.listView_message);
		ListAdapter rows = rows(list);
		// Rows load asynchronously; two are expected, the enrolment's and the welcome.
		ServerRule.waitFor(() -> rows.getCount() == 2);
		View newest = rows.getView(0, null, list);
		assertEquals("系统消息", text(newest, R.id.tv_title));
		assertEquals("您已报名冬泳邀请赛", text(newest, R.id.tv_content));
		// Only the start of the welcome text is checked.
		assertEquals(true, text(rows.getView(1, null, list), R.id.tv_content).startsWith("欢迎加入体育总会"));

		// back in the personal centre the count is gone
		messages.findViewById(R.id.tv_back).performClick();
		// Pausing and resuming main stands for returning to it after the message screen closes.
		controller.pause().resume();
		ServerRule.waitFor(() -> count.getVisibility() == View.GONE);
	}
}
