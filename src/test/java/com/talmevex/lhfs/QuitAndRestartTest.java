/*
 * Covers leaving the app. QuitGame must tell Unity and then call System.exit(0), which a temporary
 * SecurityManager catches so the test JVM survives. Restarting finishes the activity, relaunches
 * MainActivity and kills the process. RestartTool hands the relaunch to RestartService, which
 * waits out its delay.
 */
package com.talmevex.lhfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.elnovik.sdk.common.SDKManager;
import com.elnovik.sdk.impl.MainActivity;
import com.elnovik.sdk.impl.RestartService;
import com.elnovik.sdk.impl.U8SDKListener;
import com.elnovik.sdk.tools.RestartTool;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/** Quitting through the platform, and restarting the app. */
public class QuitAndRestartTest extends GameTest {

    @Test
    public void quitGameTellsUnityThenExits() {
        launch();
        // The exit runs only when the main looper idles, so the SecurityManager can be installed
        // after this call.
        SDKManager.getInstance().QuitGame();
        List<Integer> exits = new ArrayList<>();
        // checkExit records the status and throws, so System.exit never stops the JVM. The empty
        // checkPermission lets every other check, including this install, pass.
        System.setSecurityManager(new SecurityManager() {
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("exit " + status);
            }

            public void checkPermission(Permission perm) {
            }
        });
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Removing the manager in finally keeps later tests free of it even if idle throws.
            System.setSecurityManager(null);
        }
        assertEquals(Arrays.asList(0), exits);
        // OnQuitGame, with an empty argument, must be the last message sent before the exit.
        assertEquals("SDKManager.OnQuitGame: ", unity().get(unity().size() - 1));
        new U8SDKListener().onExitGame(false);
        assertEquals("SDKManager.SelfQuitGame: ", unity().get(unity().size() - 1));
    }

    @Test
    public void restartApplicationRelaunchesTheLauncherActivity() {
        MainActivity activity = launch();
        SDKManager.getInstance().restartApplication();
        // getNextStartedActivity gives null until a start is recorded, so until polls for the
        // relaunch.
        Intent relaunch = until(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Waits for the HotPatch log line and for Robolectric to record the kill of this process.
        until(() -> logs("HotPatch").contains("killProcessSafely") && ShadowProcess.wasKilled(Process.myPid()) ? true : null);
    }

    @Test
    public void restartToolStartsTheServiceThatRelaunchesAfterItsDelay() {
        Application app = RuntimeEnvironment.getApplication();
        RestartTool.restartAPP(app, 300);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("com.talmevex.lhfs", start.getStringExtra("PackageName"));
        // Robolectric does not run started services on its own, so the service is built from the
        // recorded intent and given one start command.
        Robolectric.buildService(RestartService.class, start).create().startCommand(0, 1);
        // 299 ms must start nothing and the next 1 ms must relaunch, which pins the delay to
        // exactly 300 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
