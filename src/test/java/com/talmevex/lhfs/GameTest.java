package com.talmevex.lhfs;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyrivik.tool.FileTool;
import com.elnovik.sdk.common.GameManager;
import com.elnovik.sdk.common.SDKManager;
import com.elnovik.sdk.impl.MainActivity;
import com.game.usdk.GameUSDK;
import com.game.usdk.xutils.tools.PermissionManager;
import com.talvirio.reachability.Reachability;
import com.u8.sdk.Game37SDK;
import com.u8.sdk.PluginFactory;
import com.u8.sdk.ReportLimit;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8Sophix;
import com.u8.sdk.plugin.U8User;
import com.u8.server.U8StandInServer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the app as Android and Unity join it: Robolectric creates the application; the stand-in
 * server runs on 127.0.0.1 and the SDK params point at it; Unity's messages are read from the
 * stand-in UnityPlayer's log. Each test starts from a fresh process state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected U8StandInServer server;

    @Before
    public void startServer() throws Exception {
        // The server has to exist before the settings can hold its URLs, and this runs before any
        // test body, so a test can still override a setting before it calls launch.
        server = new U8StandInServer();
        pointSettingsAt(server, params());
    }

    /** Points the three server settings of the SDK params at the stand-in server. */
    public static void pointSettingsAt(U8StandInServer server, SDKParams params) {
        params.put("U8_AuthURL", server.url(U8StandInServer.AUTH_PATH));
        params.put("U8_OrderURL", server.url(U8StandInServer.ORDER_PATH));
        params.put("U8_ConfigURL", server.url(U8StandInServer.CONFIG_PATH));
    }

    @After
    public void endProcess() throws Exception {
        // The server stops before the singletons are cleared, so the SDK's pending requests to it
        // fail rather than reach the next test's server.
        server.stop();
        // Each listed class loses every static field whose type is the class itself. The next test
        // then does not reach this test's instance through those fields. Statics of any other type
        // are left as they are.
        for (Class<?> c : new Class<?>[]{U8SDK.class, PluginFactory.class, U8User.class, U8Pay.class, U8Sophix.class,
                Game37SDK.class, SDKManager.class, GameManager.class, GameUSDK.class, PermissionManager.class,
                ReportLimit.class, FileTool.class, Reachability.class, com.lorvito.tool.bugly.BuglySDK.class,
                com.elnovik.sdk.tools.BuglySDK.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    protected static SDKParams params() {
        return U8SDK.getInstance().getSDKParams();
    }

    /** The argument of the SDK's init reply to the last launch. */
    protected String init;

    /** Starts the launcher activity and waits for the SDK's init reply. */
    protected MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The prefix "OnInit" matches both OnInitSuccess and OnInitFail, so launch returns
        // whichever reply comes, with that reply's argument.
        init = await("OnInit");
        return activity;
    }

    /** The messages Unity got so far, as "GameObject.method: argument". */
    public static List<String> unity() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Lines that the given tag logged. */
    protected static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /**
     * This is the index just past the last message await matched. Earlier messages are never
     * matched again, so two awaits for the same prefix need two messages.
     */
    private int seen;

    /**
     * Runs the main looper until a message to SDKManager starting with prefix reaches Unity, after
     * those already awaited; returns its argument.
     */
    protected String await(String prefix) {
        return until(() -> {
            List<String> messages = unity();
            for (int i = seen; i < messages.size(); i++) {
                // This is a prefix match: "OnLogin" matches "OnLoginSuccess" and "OnLoginFail",
                // but not "OnLogout".
                if (messages.get(i).startsWith("SDKManager." + prefix)) {
                    seen = i + 1;
                    // The text after the first ": " is returned, so "SDKManager.OnClose: 13" gives
                    // "13", and a message with an empty argument gives "".
                    return messages.get(i).substring(messages.get(i).indexOf(": ") + 2);
                }
            }
            return null;
        });
    }

    /** Runs the main looper, with background threads going on, for the given time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // This always spends the whole time. Because until gives up after 10000 ms, millis must
        // stay below that.
        until(() -> System.currentTimeMillis() > end ? true : null);
    }

    /** Runs the main looper, with background threads going on, until the condition gives a value. */
    public static <T> T until(Callable<T> condition) {
        // This is a fixed 10 s limit for every wait, after which the test fails.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                // idle runs only what is already posted to the main looper. Background threads
                // move on during the sleep below.
                shadowOf(Looper.getMainLooper()).idle();
                T value = condition.call();
                // Null means "not yet", so a condition can never end with null. Boolean conditions
                // return true or null, because false is non-null and would end the wait at once.
                if (value != null) {
                    return value;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // An exception from the condition or from the sleep fails the test with that exception
            // as the cause.
            throw new AssertionError(e);
        }
        fail("timed out");
        // fail always throws, so this line is never reached; it exists only because the method
        // must return a value.
        return null;
    }
}
