/*
 * Drives the Olympic ranking screen and its past-rankings screen against the ServerRule's server,
 * with runs synced through OlympicWinterFragmentTest.run. The tests switch between time and
 * distance order, page with the list footer, refresh, pick periods in the title's
 * PeriodPopupWindow and open the share card. Rows are read as the Ranking.RankingList items of the
 * list's adapter. Each network result is awaited with ServerRule.waitFor before it is checked.
 */
package com.garnetix.bsf;

import static com.garnetix.bsf.OlympicWinterFragmentTest.run;
import static com.garnetix.bsf.OlympicWinterFragmentTest.visibility;
import static com.garnetix.bsf.Screens.started;
import static com.garnetix.bsf.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;

import cn.sharesdk.framework.ShareSDK;

import com.garnetix.bsf.entity.Ranking;
import com.garnetix.bsf.wheel.WheelView;
import com.pickerview.PeriodPopupWindow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Rankings of the Olympic winter runs by time and by distance, their periods, and sharing one. */
@RunWith(RobolectricTestRunner.class)
public class OlympicRankingActivityTest {
	@Rule
	public ServerRule rule = new ServerRule();

	/** The ranking screen as the Olympic winter tab's tv_ranking opens it. */
	private OlympicRankingActivity fromTab() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tv_olympic_winter).performClick();
		// tv_ranking stays empty until the tab's data arrives, so it is clicked only after that;
		// the ranking screen counts as ready once tv_myRanking has text.
		ServerRule.waitFor(() -> text(main, R.id.tv_ranking).length() > 0);
		main.findViewById(R.id.tv_ranking).performClick();
		OlympicRankingActivity ranking = (OlympicRankingActivity) started();
		ServerRule.waitFor(() -> text(ranking, R.id.tv_myRanking).length() > 0);
		return ranking;
	}

	private static ListAdapter rows(android.app.Activity activity) {
		return Screens.rows((android.widget.ListView) activity.findViewById(R.id.listview_ranking));
	}

	private static Ranking.RankingList row(android.app.Activity activity, int i) {
		return (Ranking.RankingList) rows(activity).getItem(i);
	}

	/** Picks a period on the wheel and submits it. */
	private static void pick(PeriodPopupWindow pw, int position) {
		((WheelView) pw.getContentView().findViewById(R.id.options1)).setSelection(position);
		// The submit click applies the period. The title changes at once while the rows come
		// later, so callers wait only for the rows.
		pw.getContentView().findViewById(R.id.btnSubmit).performClick();
	}

	@Test
	public void ranksByTimeAndDistancePagedPerPeriodAndPast() throws Exception {
		// twenty runners: the further, the quicker; me 10.5 km in 61 minutes, and 3 km in the last period
		for (int i = 1; i <= 20; i++) {
			// Runner i runs i km in 100 - 4i minutes: runner 1 takes 96 minutes for 1 km and
			// runner 20 takes 20 minutes for 20 km. With me, that makes 21 runners this period.
			run(rule.register(String.valueOf(13800000300L + i), "pw123456"), 0, 100 - 4 * i, i + ".0");
		}
		String me = rule.loggedIn("13800000399");
		run(me, 0, 61, "10.5");
		run(me, 20, 20, "3.0"); // the data's last period ended 16 days before today

		OlympicRankingActivity ranking = fromTab();
		assertEquals("本期排名", text(ranking, R.id.tv_title));
		assertEquals("10", text(ranking, R.id.tv_myRanking));
		assertEquals("距离前一名还有3分钟", text(ranking, R.id.tv_kilometre));
		// The first page holds 20 of the 21 runners; the footer click fetches the rest, one row,
		// runner 20 with the shortest time.
		assertEquals(20, rows(ranking).getCount());
		assertEquals("1小时36分", row(ranking, 0).getTotal_time());
		ranking.findViewById(R.id.xlistview_footer_content).performClick(); // 查看更多
		ServerRule.waitFor(() -> rows(ranking).getCount() == 21);
		assertEquals("20.00公里", row(ranking, 20).getDistance());

		ranking.findViewById(R.id.tv_total).performClick();
		ServerRule.waitFor(() -> rows(ranking).getCount() == 20);
		assertEquals("20.00公里", row(ranking, 0).getDistance());
		// By distance, runners 11 to 20 are ahead of my 10.5 km, which puts me at index 10.
		assertEquals("小张", row(ranking, 10).getUser_name());

		run(me, 0, 120, "12.0");
		ranking.onRefresh(); // the list's pull down
		ServerRule.waitFor(() -> "小张".equals(row(ranking, 0).getUser_name()));
		// My two current-period runs add up to 10.5 + 12 = 22.5 km, now the farthest.
		assertEquals("22.50公里", row(ranking, 0).getDistance());

		ranking.findViewById(R.id.tv_title).performClick();
		assertTrue(ranking.pw.isShowing());
		pick(ranking.pw, 1);
		assertEquals("第1期排名", text(ranking, R.id.tv_title));
		ServerRule.waitFor(() -> rows(ranking).getCount() == 1);
		// Wheel position 1 is the first period, which holds only my 3 km run from 20 days ago.
		// Position 0 is the whole event, where my 22.5 + 3 = 25.5 km leads.
		assertEquals("3.00公里", row(ranking, 0).getDistance());
		ranking.findViewById(R.id.tv_title).performClick();
		pick(ranking.pw, 0);
		assertEquals("总排名", text(ranking, R.id.tv_title));
		ServerRule.waitFor(() -> rows(ranking).getCount() == 20);
		assertEquals("25.50公里", row(ranking, 0).getDistance());

		// past rankings: the whole event by time first, then the picked period
		ranking.findViewById(R.id.tv_period).performClick();
		OlympicPastRankingActivity past = (OlympicPastRankingActivity) started();
		ServerRule.waitFor(() -> text(past, R.id.tv_myRanking).length() > 0 && rows(past).getCount() == 20
				&& "小张".equals(row(past, 0).getUser_name()) && "3小时21分".equals(row(past, 0).getTotal_time()));
		assertEquals("1", text(past, R.id.tv_myRanking));
		assertEquals("您当前为第一名", text(past, R.id.tv_kilometre));
		// a pull before any pick asks again for the period shown, the whole event
		View list = past.findViewById(R.id.listview_ranking);
		// Pulls the list down so it refreshes; waiting on Screens.pulling makes sure the refresh
		// has ended before the rows are checked.
		Screens.drag(list, 10, 400);
		ServerRule.waitFor(() -> !Screens.pulling(list));
		assertEquals(20, rows(past).getCount());
		assertEquals("3小时21分", row(past, 0).getTotal_time());
		past.findViewById(R.id.tv_title).performClick();
		pick(past.pw, 1);
		ServerRule.waitFor(() -> rows(past).getCount() == 1);
		assertEquals("20分钟", row(past, 0).getTotal_time());
	}

	@Test
	public void withoutNetworkOrServerTheRankingsNeitherBlockNorSpin() throws Exception {
		rule.loggedIn("13800000398");
		Screens.online(false);
		Robolectric.buildActivity(OlympicRankingActivity.class).setup();
		Screens.idle();
		assertFalse(Screens.loading());

		Screens.online(true);
		// With the network back but the server stopped, every request fails. Both screens must
		// still end their loading and their pull refresh.
		rule.server.stop();
		OlympicRankingActivity ranking = Robolectric.buildActivity(OlympicRankingActivity.class).setup().get();
		ServerRule.waitFor(() -> !Screens.loading());
		View list = ranking.findViewById(R.id.listview_ranking);
		Screens.drag(list, 10, 400);
		ServerRule.waitFor(() -> !Screens.pulling(list));

		OlympicPastRankingActivity past = Robolectric.buildActivity(OlympicPastRankingActivity.class).setup().get();
		ServerRule.waitFor(() -> !Screens.loading());
		View pastList = past.findViewById(R.id.listview_ranking);
		Screens.drag(pastList, 10, 400);
		ServerRule.waitFor(() -> !Screens.pulling(pastList));
	}

	/** A row's view handed on, as a scrolling list does, to the row of a lone runner shows that runner's head only. */
	private static void recycledRowShowsItsOwnHeads(android.app.Activity screen) {
		ListAdapter rows = rows(screen);
		// Keeps the last index with three heads and the last with one; either stays 0 if no row
		// has that many.
		int three = 0, one = 0;
		for (int i = 0; i < rows.getCount(); i++) {
			int heads = ((Ranking.RankingList) rows.getItem(i)).getHead_portrait_list().size();
			three = heads == 3 ? i : three;
			one = heads == 1 ? i : one;
		}
		// Renders the three-head row first, then hands that view to getView as the convertView of
		// the one-head row, as a ListView does when it recycles rows. The adapter must hide the
		// leftover three-head layout.
		View row = rows.getView(one, rows.getView(three, null, null), null);
		assertEquals(View.GONE, row.findViewById(R.id.rl_headimage_three).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_myHead).getVisibility());
	}

	@Test
	public void sharesMyRankingWithTheHeadsOfThoseWhoRanWithMe() throws Exception {
		OlympicWinterFragmentTest.sixRunners(rule);
		OlympicRankingActivity ranking = fromTab();
		recycledRowShowsItsOwnHeads(ranking);
		ranking.findViewById(R.id.tv_period).performClick();
		OlympicPastRankingActivity past = (OlympicPastRankingActivity) started();
		// The six runners form three rows, one per shared result, so the past list is ready at
		// three rows.
		ServerRule.waitFor(() -> rows(past).getCount() == 3);
		recycledRowShowsItsOwnHeads(past);
		ranking.findViewById(R.id.tv_share).performClick();
		OlympicShareActivity share = (OlympicShareActivity) started();
		assertEquals("小张", text(share, R.id.tv_name));
		assertEquals("3名", text(share, R.id.tv_ranking));
		assertEquals("40分钟", text(share, R.id.tv_total_time));
		assertEquals("6.00公里", text(share, R.id.tv_distance));
		assertEquals("6人", text(share, R.id.tv_total_person));
		assertEquals(View.VISIBLE, visibility(share, R.id.rl_headimage_three));

		share.findViewById(R.id.iv_wechat).performClick();
		assertEquals("WechatMoments", ShareSDK.lastPlatform);
		assertTrue(new File((String) ShareSDK.lastShare.params.get("imagePath")).length() > 0);
		assertEquals(View.VISIBLE, visibility(share, R.id.iv_wechat));

		// without Weibo's client the card is not shared there
		share.findViewById(R.id.iv_sina).performClick();
		assertEquals("您尚未安装新浪微博客户端", ShadowToast.getTextOfLatestToast());
		// The toast refuses the Weibo share, and the last platform stays WechatMoments, so no
		// share went out for Weibo.
		assertEquals("WechatMoments", ShareSDK.lastPlatform);
		share.findViewById(R.id.iv_qq).performClick();
		assertEquals("QQ", ShareSDK.lastPlatform);
	}
}
