/*
 * Drives the member and contact screens under Robolectric against the server that ServerRule runs.
 * The first test adds twenty approved members to association "2". It then walks from the
 * associations tab through the federation page to the per-association member counts, the contact
 * list with its call confirmation, and one association's member grid, paged with pull gestures.
 * The second test opens MemberActivity directly for association "4", which starts with no members,
 * and checks the empty view, a pull that builds the grid, and a pull that still ends once the
 * server is stopped. Each screen change is read through Screens.started, and every asynchronous
 * load is awaited with ServerRule.waitFor before asserting.
 */
package com.garnetix.bsf;

import static com.garnetix.bsf.AcademicianFragmentTest.associationsTab;
import static com.garnetix.bsf.Screens.drag;
import static com.garnetix.bsf.Screens.idle;
import static com.garnetix.bsf.Screens.rows;
import static com.garnetix.bsf.Screens.started;
import static com.garnetix.bsf.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.garnetix.bsf.webService.WebService;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;


/** Members and contacts: the associations' member counts, an association's members page by page, the contacts. */
@RunWith(RobolectricTestRunner.class)
public class MemberActivityTest {
	@Rule
	public ServerRule rule = new ServerRule();

	@Test
	public void membersPageByPageAndTheContacts() throws Exception {
		// 20 users join 田径协会, which has 2 members already
		for (int i = 0; i < 20; i++) {
			// The %02d suffix makes the twenty phone numbers distinct, so each pass of the loop
			// registers a new account.
			String user_id = rule.register(String.format("137000002%02d", i), "pw123456");
			// The audit with true approves each application, so the twenty joins lift the count of
			// "2" from its two existing members to the 22 asserted later.
			WebService.getInstance().applyJionAssociation("2", user_id, "李四", String.format("137000002%02d", i),
					"11010519491231002X", "0", "", "");
			rule.server.audit(user_id, "2", true, "");
		}
		// The logged-in viewer is a separate account from the twenty just registered.
		rule.loggedIn("13900000301");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		associationsTab(main);

		// the federation's members: each association with its count
		((View) main.findViewById(R.id.iv_head).getParent()).performClick();
		// The cast fails the test if the header click started any screen other than the federation
		// page.
		SportsFederationActivity federation = (SportsFederationActivity) started();
		federation.findViewById(R.id.tv_member).performClick();
		Activity associations = started();
		ListView list = (ListView) associations.findViewById(R.id.listView_member);
		// Rows arrive asynchronously, so the count is polled; asserting at once would read an
		// empty adapter.
		ServerRule.waitFor(() -> rows(list).getCount() == 5);
		assertEquals("5", text(associations, R.id.tv_count));
		// getView with a null convertView inflates a fresh row, so its text can be read without
		// the list being laid out.
		View row = rows(list).getView(0, null, list);
		assertEquals("田径协会", text(row, R.id.tv_name));
		// 2 existing members + 20 approved = 22.
		assertEquals("22", text(row, R.id.tv_count));

		// the contacts: the secretariat above, a row calls its number after asking
		federation.findViewById(R.id.tv_contact).performClick();
		Activity contact = started();
		ListView contacts = (ListView) contact.findViewById(R.id.listView_contact);
		// Three rows are awaited before reading the secretariat block and the first contact's
		// fields.
		ServerRule.waitFor(() -> rows(contacts).getCount() == 3);
		assertEquals("体育总会秘书处", text(contacts, R.id.tv_contact_title));
		assertEquals("王老师", text(contacts, R.id.tv_person));
		assertEquals("office@bsf.example", text(contacts, R.id.tv_email));
		// In performItemClick positions the list header counts as 0, so position 1 is the
		// secretariat row.
		contacts.performItemClick(null, 1, 0); // the secretariat is no contact to call
		// No dialog shows that this click was ignored.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Position 3 is therefore the second contact below the secretariat.
		contacts.performItemClick(null, 3, 0); // the list's header and the secretariat come first
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("将要给赛事部打电话", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming posts the dial; idle() runs the main looper so that the started intent is
		// recorded before it is read.
		idle();
		Intent call = shadowOf(contact).getNextStartedActivity();
		assertEquals("tel:010-60000002", call.getDataString());

		// an association's members, 21 a page: pull up for the next page, down to start again
		associationsTab(main).performItemClick(null, 2, 2);
		// Item position 2 on the associations tab opens one association's page, and its member
		// button opens the grid.
		started().findViewById(R.id.tv_member).performClick();
		Activity members = started();
		PullToRefreshGridView pull = (PullToRefreshGridView) members.findViewById(R.id.pull_refresh_grid);
		GridView grid = pull.getRefreshableView();
		ServerRule.waitFor(() -> grid.getAdapter() != null);
		// The title carries the full count of 22, while the first page holds only 21, leaving 1
		// for page two.
		assertEquals("成员(22)", text(members, R.id.tv_title));
		assertEquals(21, grid.getAdapter().getCount());
		// Running the looper lets the grid lay out its children, so getChildAt(0) is not null.
		idle();
		assertEquals("飞毛腿", text(grid.getChildAt(0), R.id.tv_name));
		assertEquals("5级", text(grid.getChildAt(0), R.id.tv_level));

		// Scrolling to the last item (index 20) puts the grid at its bottom, where an upward drag
		// starts a pull-up.
		grid.setSelection(20);
		idle();
		drag(pull, pull.getHeight() - 10, 10);
		// The pull-up appends the 22nd member; waiting for the refresh to end as well keeps the
		// next drag from landing mid-refresh.
		ServerRule.waitFor(() -> grid.getAdapter().getCount() == 22 && !pull.isRefreshing());
		grid.setSelection(0);
		idle();
		// At the top, a downward drag reloads page one, replacing the 22 rows with 21 rather than
		// appending.
		drag(pull, 10, pull.getHeight() - 10);
		ServerRule.waitFor(() -> grid.getAdapter().getCount() == 21 && !pull.isRefreshing());
	}

	@Test
	public void anAssociationWithoutMembersSaysSoAndStillRefreshes() throws Exception {
		rule.loggedIn("13900000302");
		// MemberActivity reads the association from the ASSOCIATIONID extra.
		Activity members = Robolectric.buildActivity(MemberActivity.class,
				new Intent(MyApplication.getInstance(), MemberActivity.class).putExtra("ASSOCIATIONID", "4")).setup().get();
		// The visible ll_zanwu block is the empty placeholder.
		ServerRule.waitFor(() -> members.findViewById(R.id.ll_zanwu).getVisibility() == View.VISIBLE);
		assertEquals("成员(0)", text(members, R.id.tv_title));
		PullToRefreshGridView pull = (PullToRefreshGridView) members.findViewById(R.id.pull_refresh_grid);
		// a member joins; with no grid adapter yet, a pull down builds the grid
		String user_id = rule.register("13700000299", "pw123456");
		WebService.getInstance().applyJionAssociation("4", user_id, "李四", "13700000299", "11010519491231002X", "0", "", "");
		rule.server.audit(user_id, "4", true, "");
		drag(pull, 10, pull.getHeight() - 10);
		// Both conditions are needed: the adapter appears before the refresh state clears.
		ServerRule.waitFor(() -> pull.getRefreshableView().getAdapter() != null && !pull.isRefreshing());
		assertEquals(1, pull.getRefreshableView().getAdapter().getCount());
		// Once a member exists, the placeholder is hidden.
		assertEquals(View.GONE, members.findViewById(R.id.ll_zanwu).getVisibility());

		// without the server the refresh ends all the same
		rule.server.stop();
		drag(pull, 10, pull.getHeight() - 10);
		// The wait passes only if the failed request also clears the refreshing state.
		ServerRule.waitFor(() -> !pull.isRefreshing());
	}
}
