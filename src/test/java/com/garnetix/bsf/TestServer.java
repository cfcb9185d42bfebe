package com.garnetix.bsf;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import android.content.Context;
import android.os.Looper;

import com.garnetix.bsf.stubs.server.BsfServer;
import com.garnetix.bsf.utils.SPFUtil;
import com.garnetix.bsf.webService.WebService;

/** Screen tests: the server replacement on 127.0.0.1, a registered user, and waiting for worker threads. */
public class TestServer {

	public static BsfServer start() throws Exception {
		BsfServer server = new BsfServer(0);
		System.setProperty("bsf.server", server.url());
		return server;
	}

	public static void stop(BsfServer server) {
		server.stop();
		System.clearProperty("bsf.server");
	}

	/** Registers the phone and stores the new user as the app's user; returns its id. */
	public static String register(BsfServer server, Context context, String phone) {
		WebService ws = WebService.getInstance();
		ws.sendIdentifyCode(phone, "0");
		String user_id = ws.register(phone, "pw", "pw", server.lastCode(phone)).getUser_id();
		SPFUtil.setUser_id(context, user_id);
		return user_id;
	}

	/** Runs the main looper until the condition holds, for at most five seconds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}
}
