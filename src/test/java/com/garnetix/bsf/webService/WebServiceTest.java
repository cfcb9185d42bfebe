/*
 * Runs the WebService singleton against BsfServer, a local server that ServerRule starts once for
 * the whole class. The tests cover registration and login, step and run syncing, rankings, paging,
 * fees and messages, and the null that comes back when the server cannot be reached. All tests
 * share one server, so each uses its own phone numbers to keep accounts apart. rule.register
 * creates an account and returns the user id the other calls take. rule.server adds lastCode, the
 * last code sent to a phone, and paid, which marks an order paid.
 */
package com.garnetix.bsf.webService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;

import com.garnetix.bsf.ServerRule;
import com.garnetix.bsf.entity.AssociationCost;
import com.garnetix.bsf.entity.Pay;
import com.garnetix.bsf.entity.Pedometer;
import com.garnetix.bsf.entity.PeriodNum;
import com.garnetix.bsf.entity.Ranking;
import com.garnetix.bsf.entity.RunHistory;
import com.garnetix.bsf.entity.User;
import com.garnetix.bsf.stubs.server.BsfServer;

/** WebService against the server replacement on 127.0.0.1. */
public class WebServiceTest {
	@ClassRule
	public static ServerRule rule = new ServerRule();
	private static final WebService ws = WebService.getInstance();

	@Test
	public void registerLoginAndResetPassword() {
		String phone = "13800000001";
		// The second argument is "0" before registration and "1" before a password reset.
		assertEquals("0", ws.sendIdentifyCode(phone, "0").getResult_code());
		String code = rule.server.lastCode(phone);
		// Chosen to differ from the real code, whatever code was sent.
		String wrong = code.equals("000000") ? "111111" : "000000";
		assertEquals("10101023", ws.register(phone, "pw1", "pw1", wrong).getResult_code());
		// Passwords that do not match are refused even with the right code.
		assertEquals("10101002", ws.register(phone, "pw1", "pw2", code).getResult_code());
		User registered = ws.register(phone, "pw1", "pw1", code);
		assertEquals("0", registered.getResult_code());
		assertNotNull(registered.getUser_id());
		// the code is used up, and the phone is taken now
		assertEquals("10101008", ws.sendIdentifyCode(phone, "0").getResult_code());
		assertEquals("10101026", ws.sendIdentifyCode("1380000", "0").getResult_code());

		assertEquals("10101001", ws.login(phone, "pw2").getResult_code());
		User login = ws.login(phone, "pw1");
		assertEquals("0", login.getResult_code());
		assertEquals(registered.getUser_id(), login.getData().getUser_id());
		// A new account's is_improve is "0".
		assertEquals("0", login.getData().getIs_improve());

		assertEquals("10101001", ws.sendIdentifyCode("13800000099", "1").getResult_code());
		ws.sendIdentifyCode(phone, "1");
		// A reset needs a freshly sent code, and afterwards only the new password logs in.
		assertEquals("0", ws.resetUserPassword(phone, "new", "new", rule.server.lastCode(phone)).getResult_code());
		assertEquals("10101001", ws.login(phone, "pw1").getResult_code());
		assertEquals("0", ws.login(phone, "new").getResult_code());
	}

	private static Pedometer.DetailList record(String start, String end, String steps) {
		Pedometer.DetailList record = new Pedometer.DetailList();
		record.setStart_time(start);
		record.setEnd_time(end);
		record.setStep_num(steps);
		return record;
	}

	@Test
	public void stepUploadRaisesTheDaysTotal() {
		String user = rule.register("13800000002", "pw");
		String today = LocalDate.now().toString();
		String yesterday = LocalDate.now().minusDays(1).toString();
		// Today's total counts only today's record, 1500. Yesterday's record is stored too and
		// shows up as least_date.
		Pedometer first = ws.synchronousPedometer(user, today, "8000", "2", Arrays.asList(
				record(today + " 08:00:00", today + " 08:20:00", "1500"),
				record(yesterday + " 20:00:00", yesterday + " 20:30:00", "3000")));
		assertEquals("1500", first.getTotal_step_num());
		assertEquals("8000", first.getRun_target());
		assertEquals(yesterday, first.getLeast_date());

		// The date is sent unpadded, as GetDate writes it, and is still read as today. An empty
		// target brings back "10000", and the total becomes 1500 + 700 = 2200.
		String date = LocalDate.now().getYear() + "-" + LocalDate.now().getMonthValue() + "-" + LocalDate.now().getDayOfMonth();
		Pedometer second = ws.synchronousPedometer(user, date, "", "2",
				Arrays.asList(record(today + " 09:00:00", today + " 09:10:00", "700")));
		assertEquals("2200", second.getTotal_step_num());
		assertEquals("10000", second.getRun_target());
		assertEquals(2, second.getDetail_list().size());
		assertEquals("490米", second.getDetail_list().get(1).getDistance());
		// The highest day is yesterday's 3000, not today's 2200.
		assertEquals("3000", ws.queryDataListByDate(user, "0").getMax_step());
	}

	@Test
	public void rankingsComeFromTheSyncedRuns() {
		PeriodNum periods = ws.queryPeriodNumList(rule.register("13800000003", "pw"));
		PeriodNum.Data period = periods.getData_list().get(1);
		// The first ten characters of the period's start time are its yyyy-MM-dd day, so both runs
		// fall inside that period.
		String day = period.getStart_time().substring(0, 10);
		String near = rule.register("13800000004", "pw");
		String far = rule.register("13800000005", "pw");
		String idle = rule.register("13800000006", "pw");
		// near runs longer but not as far as far
		ws.synchronousRunInfo(near, "5000", day + " 07:00:00", day + " 08:00:00", "3600", "5.5");
		ws.synchronousRunInfo(far, "9000", day + " 07:00:00", day + " 07:50:00", "3000", "8.25");
		// This run lies outside the period and must not add to far's total.
		ws.synchronousRunInfo(far, "500", "2000-01-01 07:00:00", "2000-01-01 07:10:00", "600", "1");

		// By distance ("1"), far's 8.25 leads and near is second, 8.25 - 5.50 = 2.75 km behind.
		Ranking byDistance = ws.queryRankingList(near, period.getPeriod_num(), "1", "1", "20");
		assertEquals("2", byDistance.getRanking());
		assertEquals("5.50公里", byDistance.getDistance());
		assertEquals("2.75公里", byDistance.getBefore_distance());
		assertEquals(Arrays.asList("8.25公里", "5.50公里"), distances(byDistance));

		// By time ("0"), near's 3600 s beats far's 3000 s and is shown as 1小时0分, so the list order
		// flips.
		Ranking byTime = ws.queryRankingList(near, period.getPeriod_num(), "0", "1", "20");
		assertEquals("1", byTime.getRanking());
		assertEquals("1小时0分", byTime.getRanking_list().get(0).getTotal_time());
		assertEquals(Arrays.asList("5.50公里", "8.25公里"), distances(byTime));

		// A user with no runs is still ranked, last at 3, with 0米.
		Ranking outsider = ws.queryRankingList(idle, period.getPeriod_num(), "1", "1", "20");
		assertEquals("3", outsider.getRanking());
		assertEquals("0米", outsider.getDistance());
	}

	private static List<String> distances(Ranking ranking) {
		List<String> distances = new ArrayList<>();
		for (Ranking.RankingList row : ranking.getRanking_list()) {
			distances.add(row.getDistance());
		}
		return distances;
	}

	@Test
	public void listsArePaged() {
		String user = rule.register("13800000007", "pw");
		for (int i = 1; i <= 3; i++) {
			ws.synchronousRunInfo(user, "100", "2026-01-0" + i + " 07:00:00", "2026-01-0" + i + " 07:10:00", "600", "1.5");
		}
		// Pages are numbered from 1 with 2 rows each, newest run first. Page 2 holds the oldest
		// run, and page 3 comes back empty instead of failing.
		RunHistory first = ws.queryRunByPageList(user, "1", "2");
		assertEquals(2, first.getData_list().size());
		assertEquals("2026-01-03", first.getData_list().get(0).getDate());
		RunHistory second = ws.queryRunByPageList(user, "2", "2");
		assertEquals(1, second.getData_list().size());
		assertEquals("00:10:00", second.getData_list().get(0).getTotal_time());
		assertEquals(0, ws.queryRunByPageList(user, "3", "2").getData_list().size());
	}

	/**
	 * Scans the first page, at most 10 costs, of the association's costs and returns the status of
	 * cost_id, or null if it is not there.
	 */
	private static String costStatus(String user, String association_id, String cost_id) {
		for (AssociationCost.Cost cost : ws.queryAssociationCostList(user, association_id, "1", "1", "10").getCost_list()) {
			if (cost.getCost_id().equals(cost_id)) {
				return cost.getCost_status();
			}
		}
		return null;
	}

	@Test
	public void feesStayUnpaidUntilTheProvidersNoticeAndReadMessagesClearTheBadge() {
		String user = rule.register("13800000008", "pw");
		// A new account starts with one message. Reading the list sets new_message to "0" while
		// message_num stays at 1.
		assertEquals("1", ws.queryUserInfo(user).getData().getMessage_num());
		assertEquals(1, ws.queryMessageList(user, "1", "20").getMessage_list().size());
		assertEquals("0", ws.queryUserInfo(user).getData().getNew_message());

		assertEquals("10101016", ws.addAssociationCostOrder(user, "201").getResult_code());
		Pay order = ws.addAssociationCostOrder(user, "102");
		assertEquals("100.00", order.getData().getOrder_total());
		// Ordering the same cost again before payment returns the same order.
		assertEquals(order.getData().getOrder_id(), ws.addAssociationCostOrder(user, "102").getData().getOrder_id());
		assertEquals("0", costStatus(user, "1", "102"));
		// The status stays "0" until the server's paid hook runs, then reads "1", and a further
		// order is refused with 10101020.
		rule.server.paid(order.getData().getOrder_id());
		assertEquals("1", costStatus(user, "1", "102"));
		assertEquals("10101020", ws.addAssociationCostOrder(user, "102").getResult_code());
		assertEquals("1", ws.queryUserInfo(user).getData().getMessage_num());
	}

	@Test
	public void anUnreachableServerGivesNull() throws Exception {
		// The server is started and then stopped, which leaves an address that nothing answers.
		BsfServer gone = new BsfServer(0);
		System.setProperty("bsf.server", gone.url());
		gone.stop();
		try {
			assertNull(ws.login("13800000001", "pw"));
		} finally {
			// Restored in finally, because later tests in the class use the same property.
			System.setProperty("bsf.server", rule.server.url());
		}
	}

}
