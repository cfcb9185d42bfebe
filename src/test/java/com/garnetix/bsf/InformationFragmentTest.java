/*
 * Tests the news screens on Robolectric. The main screen's news tab is opened and its first page
 * of 20 items awaited. Each row's layout and icons are checked through adapter view types and the
 * resource ids of its drawables. The list is then paged with the footer, refreshed with a drag,
 * taken offline and back, and one article opens and is shared. A last test reaches an
 * association's own news list through the associations tab.
 */
package com.garnetix.bsf;

import static com.garnetix.bsf.AcademicianFragmentTest.associationsTab;
import static com.garnetix.bsf.Screens.drag;
import static com.garnetix.bsf.Screens.rows;
import static com.garnetix.bsf.Screens.started;
import static com.garnetix.bsf.Screens.tab;
import static com.garnetix.bsf.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.garnetix.bsf.adapter.InformationAdapter;
import com.garnetix.bsf.ui.XListView;
import com.garnetix.bsf.utils.SPFUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.sharesdk.framework.ShareSDK;

/** News: the tab's list with its four row kinds, paging and refresh; an article and its share; an association's news. */
@RunWith(RobolectricTestRunner.class)
public class InformationFragmentTest {
	@Rule
	public ServerRule rule = new ServerRule();

	private static int image(View row, int id) {
		// Returns the resource id the ImageView's drawable was created from, which is how the tag
		// and type icons are told apart.
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** The main screen's news tab, its first page loaded. */
	private static XListView newsTab(MainActivity main) throws Exception {
		tab(main, R.id.tv_information_notice);
		XListView list = (XListView) main.findViewById(R.id.listView_information);
		// One full page is 20 rows; the adapter is only set once the first page has arrived.
		ServerRule.waitFor(() -> list.getAdapter() != null && rows(list).getCount() == 20);
		return list;
	}

	@Test
	public void theNewsTabPagesRefreshesAndSharesAnArticle() throws Exception {
		rule.loggedIn("13900000401");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		XListView list = newsTab(main);
		ListAdapter rows = rows(list);

		// newest first, each in its kind of row: several pictures, none, an announcement, one picture
		int[] kinds = { InformationAdapter.TYPE_MORE_IMG, InformationAdapter.TYPE_NO_IMG, InformationAdapter.TYPE_ADV,
				InformationAdapter.TYPE_ONE_IMG };
		for (int i = 0; i < kinds.length; i++) {
			assertEquals(kinds[i], rows.getItemViewType(i));
		}
		View pictures = rows.getView(0, null, list), text = rows.getView(1, null, list);
		View notice = rows.getView(2, null, list), one = rows.getView(3, null, list);
		assertEquals("冬泳邀请赛名额已满", text(pictures, R.id.tv_title));
		assertEquals("游泳协会", text(pictures, R.id.tv_name));
		assertNotNull(pictures.findViewById(R.id.iv_pic3));
		assertNull(text.findViewById(R.id.iv_pic));
		assertEquals(R.drawable.gonggao, image(notice, R.id.iv_tag));
		assertEquals(R.drawable.fabu_r, image(notice, R.id.iv_type)); // from the federation
		assertEquals(R.drawable.re, image(one, R.id.iv_tag));
		assertEquals(R.drawable.fabu_b, image(one, R.id.iv_type));

		// "查看更多" loads the next page; past the last page nothing more comes
		list.findViewById(R.id.xlistview_footer_content).performClick();
		// The second page holds a single item, so the count reaches 21; a further load adds
		// nothing and only hides the progress bar.
		ServerRule.waitFor(() -> rows.getCount() == 21);
		list.findViewById(R.id.xlistview_footer_content).performClick();
		ServerRule.waitFor(() -> list.findViewById(R.id.xlistview_footer_progressbar).getVisibility() != View.VISIBLE);
		assertEquals(21, rows.getCount());
		assertEquals("健身小贴士：结伴运动更安全", ((com.garnetix.bsf.entity.InformationList.Information) rows.getItem(20)).getTitle());

		// a pull down starts again from the first page and notes the time
		list.setSelection(0);
		drag(list, 10, 400);
		ServerRule.waitFor(() -> rows.getCount() == 20);
		// A refresh saves its time under the "Information" key.
		assertEquals(false, SPFUtil.getRefreshDate(main, "Information").isEmpty());

		// an article, shared through the share stand-in
		list.performItemClick(null, 3, 0); // the list's own header is position 0
		Activity article = started();
		assertEquals("关于开展冬季长跑活动的通知", text(article, R.id.tv_info_title));
		assertEquals("体育总会", text(article, R.id.tv_name));
		assertEquals(R.drawable.gonggao, image(article.getWindow().getDecorView(), R.id.iv_tag));
		assertEquals("<p>冬季长跑活动于11月1日开始，欢迎踊跃参加。</p>",
				shadowOf((WebView) article.findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL().data);
		article.findViewById(R.id.iv_share).performClick();
		assertEquals("关于开展冬季长跑活动的通知http://app.bsf.example/share/information.html?information_id=1",
				ShareSDK.lastShare.params.get("text"));
	}

	@Test
	public void offlineAPullEndsAndTheSamePageComesOnceBack() throws Exception {
		rule.loggedIn("13900000403");
		XListView list = newsTab(Robolectric.buildActivity(MainActivity.class).setup().get());
		// Offline, load more only ends the pull without adding rows. Back online, the same action
		// still fetches page two, so the failed page was not counted as loaded.
		Screens.online(false);
		list.findViewById(R.id.xlistview_footer_content).performClick();
		ServerRule.waitFor(() -> !Screens.pulling(list));
		Screens.online(true);
		list.findViewById(R.id.xlistview_footer_content).performClick();
		ServerRule.waitFor(() -> rows(list).getCount() == 21);
	}

	@Test
	public void anAssociationsNewsFromItsHome() throws Exception {
		rule.loggedIn("13900000402");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Opens the association at list position 2, then its news list from that association's
		// home screen.
		associationsTab(main).performItemClick(null, 2, 2);
		started().findViewById(R.id.tv_information).performClick();
		Activity news = started();
		XListView list = (XListView) news.findViewById(R.id.listView_information);
		assertEquals("协会资讯", text(news, R.id.tv_title));
		ServerRule.waitFor(() -> rows(list).getCount() == 2);
		assertEquals("城市半程马拉松开始报名", text(rows(list).getView(0, null, list), R.id.tv_title));
		assertEquals("跑步的正确姿势", text(rows(list).getView(1, null, list), R.id.tv_title));
	}
}
