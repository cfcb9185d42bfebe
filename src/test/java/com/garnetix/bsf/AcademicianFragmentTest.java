/*
 * Robolectric tests run against the rule's server. Each test logs a user in through ServerRule,
 * opens screens and waits with ServerRule.waitFor for asynchronous answers before asserting. The
 * Screens helpers switch tabs, read texts and pick up started activities or intents.
 * associationsTab is shared with CompetitionActivityTest to reach the loaded grid. The counts,
 * names and ids expected here come from the data the rule's server returns.
 */
package com.garnetix.bsf;

import static com.garnetix.bsf.Screens.idle;
import static com.garnetix.bsf.Screens.next;
import static com.garnetix.bsf.Screens.started;
import static com.garnetix.bsf.Screens.tab;
import static com.garnetix.bsf.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garnetix.bsf.ui.HeaderGridView;
import com.garnetix.bsf.ui.MySideBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;

/** Associations: the tab's grid with its letter index, the federation page, search. */
@RunWith(RobolectricTestRunner.class)
public class AcademicianFragmentTest {
	/**
	 * A new server for each test; calling stop() inside a test makes later requests fail.
	 */
	@Rule
	public ServerRule rule = new ServerRule();

	/** MainActivity's associations tab, loaded. */
	static HeaderGridView associationsTab(MainActivity main) throws Exception {
		tab(main, R.id.tv_academician);
		HeaderGridView grid = (HeaderGridView) main.findViewById(R.id.gv);
		// The grid's adapter is taken as the sign that the list has loaded.
		ServerRule.waitFor(() -> grid.getAdapter() != null);
		return grid;
	}

	private static String cell(HeaderGridView grid, int position) {
		// Children exist only for visible rows, so the adapter position is shifted by the first
		// visible one to index them.
		return text(grid.getChildAt(position - grid.getFirstVisiblePosition()), R.id.tv_name);
	}

	private static void touch(MySideBar bar, int action, char letter) {
		// Aims at the middle of the letter's slot, taking the bar as 26 equal slots from A. For
		// 'Y' on a 520-pixel bar, y = 520 * 24.5 / 26 = 490.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, bar.getHeight() * (letter - 'A' + 0.5f) / 26, 0));
		idle();
	}

	@Test
	public void fromTheStartTheGridItsIndexAndTheFederation() throws Exception {
		rule.loggedIn("13900000101");
		// Starts from the guidance screen; started() then returns the MainActivity it launched.
		Robolectric.buildActivity(GuidanceAcitity.class).setup();
		MainActivity main = (MainActivity) started();
		HeaderGridView grid = associationsTab(main);
		idle();

		// the federation is the header, the associations follow in the server's order
		assertEquals(7, grid.getCount());
		// Associations begin at position 2, as the sorted check below also assumes, with positions
		// 0 and 1 before them.
		assertEquals("田径协会", cell(grid, 2));
		assertEquals("2人加入", text(grid.getChildAt(2), R.id.tv_num_person));

		// the header opens the federation, whose introduction is its own page
		((View) main.findViewById(R.id.iv_head).getParent()).performClick();
		// started() is the federation page that the header opened; its introduction link opens the
		// page checked next.
		started().findViewById(R.id.tv_introduction).performClick();
		Activity page = started();
		assertEquals("1", page.getIntent().getStringExtra("ASSOCIATIONID"));
		assertEquals("体总简介", text(page, R.id.tv_title));
		WebView web = (WebView) page.findViewById(R.id.webview);
		// The page's text arrives through loadDataWithBaseURL, which the shadow records, so
		// waiting for a non-null record covers the request.
		ServerRule.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertEquals(true, shadowOf(web).getLastLoadDataWithBaseURL().data.contains("体育总会是"));

		// the index has the names' letters; a touch sorts the grid by pinyin and selects the first of the letter
		MySideBar bar = (MySideBar) main.findViewById(R.id.z_myView);
		assertEquals(new HashSet<>(Arrays.asList("L", "T", "Y", "Z")), bar.getFirstLetterSet());
		touch(bar, MotionEvent.ACTION_DOWN, 'Y');
		String[] sorted = { "篮球协会", "田径协会", "游泳协会", "羽毛球协会", "自行车协会" };
		for (int i = 0; i < sorted.length; i++) {
			assertEquals(sorted[i], cell(grid, i + 2));
		}
		// Of the two Y names, the first (position 4) is the expected selection.
		assertEquals("游泳协会", cell(grid, grid.getSelectedItemPosition()));
		assertEquals("Y", text(main, R.id.z_tvShowCity));
		// A move along the bar changes the selection just as a down does.
		touch(bar, MotionEvent.ACTION_MOVE, 'Z');
		assertEquals("自行车协会", cell(grid, grid.getSelectedItemPosition()));
		touch(bar, MotionEvent.ACTION_MOVE, 'A'); // no association: the selection stays
		assertEquals("自行车协会", cell(grid, grid.getSelectedItemPosition()));

		// a cell opens that association's home
		grid.performItemClick(null, 3, 3);
		Intent home = next();
		assertEquals("2", home.getStringExtra("ASSOCIATIONID"));
		assertEquals("田径协会", home.getStringExtra("NAME"));
	}

	@Test
	public void withoutTheListTheIndexSelectsNothing() throws Exception {
		rule.loggedIn("13900000103");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The server stops before the tab opens, so the list request fails and the grid stays
		// empty.
		rule.server.stop();
		tab(main, R.id.tv_academician);
		// The dialog closing marks that the failed answer has been handled.
		ServerRule.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the failed answer
		touch((MySideBar) main.findViewById(R.id.z_myView), MotionEvent.ACTION_DOWN, 'Y');
		// A touch on the index over an empty grid must neither throw nor add rows.
		assertEquals(0, ((HeaderGridView) main.findViewById(R.id.gv)).getCount());
	}

	@Test
	public void aRecycledRowKeepsItsKind() throws Exception {
		// Seeds the history preference that the activity reads, as a comma-terminated list of two
		// names.
		RuntimeEnvironment.getApplication().getSharedPreferences(SearchActivity.SEARCH_CITY_HISTORY, Context.MODE_PRIVATE)
				.edit().putString(SearchActivity.SEARCH_CITY_HISTORY, "篮球协会,游泳协会,").commit();
		ListView history = (ListView) Robolectric.buildActivity(SearchActivity.class).setup().get()
				.findViewById(R.id.auto_listview);
		ListAdapter rows = history.getAdapter();
		// Position 2 follows the two names; it is the row that clears the history, as the last
		// test shows.
		View clear = rows.getView(2, null, history);
		// a list hands a scrolled-off row's view only to a row of the same type
		View name = rows.getView(0, rows.getItemViewType(0) == rows.getItemViewType(2) ? clear : null, history);
		// The first name must appear whatever view the list offers for reuse.
		assertEquals("篮球协会", text(name, R.id.auto_cityvip));
	}

	@Test
	public void searchByNameKeepsAndClearsTheHistory() throws Exception {
		rule.loggedIn("13900000102");
		// The search button is found from the root view, because it lies outside the grid.
		associationsTab(Robolectric.buildActivity(MainActivity.class).setup().get()).getRootView()
				.findViewById(R.id.iv_search).performClick();
		Intent searchIntent = next();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, searchIntent).setup().get();
		ListView empty = (ListView) search.findViewById(R.id.auto_listview);
		// With no history yet, the list has no adapter.
		assertNull(empty.getAdapter());

		// "球" matches two names; a tap on the second suggestion (Robolectric never shows the drop-down)
		AutoCompleteTextView field = (AutoCompleteTextView) search.findViewById(R.id.etCitySearch);
		field.setText("球");
		// Typing hides the history list while suggestions are shown.
		assertEquals(View.INVISIBLE, empty.getVisibility());
		// search.adapter holds the suggestions; waiting for two covers the request for the typed
		// text.
		ServerRule.waitFor(() -> search.adapter.getCount() == 2);
		// Calls the click listener directly with position 1, the second suggestion.
		field.getOnItemClickListener().onItemClick(null, null, 1, 1);
		Intent home = next();
		assertEquals("5", home.getStringExtra("ASSOCIATIONID"));
		assertEquals("篮球协会", home.getStringExtra("NAME"));

		// opened again, the search shows it in its history, then a row that clears it
		ListView history = (ListView) Robolectric.buildActivity(SearchActivity.class, searchIntent).setup().get()
				.findViewById(R.id.auto_listview);
		// Two rows: the one searched name and the row that clears the history.
		assertEquals(2, history.getAdapter().getCount());
		// populateItems creates the list's child views, so getChildAt returns rows.
		shadowOf(history).populateItems();
		assertEquals("篮球协会", text(history.getChildAt(0), R.id.auto_cityvip));
		// A tap on a history name opens that association's home directly.
		history.performItemClick(history.getChildAt(0), 0, 0);
		Intent opened = next();
		assertEquals("5", opened.getStringExtra("ASSOCIATIONID"));
		assertEquals("篮球协会", text(Robolectric.buildActivity(CompetitionActivity.class, opened).setup().get(), R.id.tv_title));
		// Row 1 clears the history: the list loses its adapter, and a newly opened search screen
		// shows none either.
		history.performItemClick(history.getChildAt(1), 1, 0);
		assertNull(history.getAdapter());
		assertNull(Robolectric.buildActivity(SearchActivity.class, searchIntent).setup().get()
				.<ListView>findViewById(R.id.auto_listview).getAdapter());
	}
}
