package com.garnetix.bsf;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.widget.ListAdapter;
import android.widget.HeaderViewListAdapter;

import com.garnetix.bsf.entity.MessageList;
import com.garnetix.bsf.entity.UserInfo;
import com.garnetix.bsf.ui.XListView;
import com.garnetix.bsf.webService.WebService;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
	@Rule
	public ServerRule rule = new ServerRule();

	@Test
	public void readingTheMessagesClearsTheCount() throws Exception {
		String user_id = rule.loggedIn("13900000002");
		UserInfo.Data before = WebService.getInstance().queryUserInfo(user_id).getData();
		assertEquals("1", before.getNew_message());
		assertEquals("1", before.getMessage_num());

		// as PersonalCenterFragment's fl_message opens it
		MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
		XListView list = (XListView) activity.findViewById(R.id.listView_message);
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		ServerRule.waitFor(() -> rows.getCount() == 1);
		MessageList.Message message = (MessageList.Message) rows.getItem(0);
		assertEquals(WebService.getInstance().queryMessageList(user_id, "1", "20").getMessage_list().get(0).getContent(),
				message.getContent());

		UserInfo.Data after = WebService.getInstance().queryUserInfo(user_id).getData();
		assertEquals("0", after.getNew_message());
		assertEquals("0", after.getMessage_num());
	}
}
