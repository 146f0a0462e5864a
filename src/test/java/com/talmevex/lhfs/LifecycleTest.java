/*
 * Drives MainActivity through a full lifecycle, a denied permission, a settings-page round trip
 * and an application configuration change. It then compares the whole GameUSDK log with the exact
 * sequence of callbacks, so a missing, repeated or reordered callback fails the test.
 */
package com.talmevex.lhfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.view.ViewGroup;

import com.elnovik.sdk.impl.MainActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The activity's and the application's callbacks reach the platform through U8SDK. */
public class LifecycleTest extends GameTest {

    @Test
    public void eachCallbackReachesThePlatform() {
        // setup() runs create, start and resume, which give the first three expected log entries.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the main looper until Unity gets the init reply, so the callbacks below come after
        // init.
        await("OnInit");
        MainActivity activity = controller.get();
        // restart() between stop and resume yields onRestart, onStart, onResume in the log; the
        // Intent prints as "Intent { act=again }".
        controller.pause().stop().restart().resume().newIntent(new Intent("again"));

        // GameUSDK.onRequestPermissionResult shows PermissionManager's dialog for the first
        // permission that was not granted, here CAMERA.
        activity.onRequestPermissionsResult(1, new String[]{"android.permission.CAMERA"},
                new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        // 9100 comes back in the log as "onActivityResult 9100 0", because RESULT_CANCELED is 0.
        assertEquals(9100, settings.requestCode);
        assertEquals("package:com.talmevex.lhfs", settings.intent.getDataString());
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);

        // The expected entry reuses new Configuration()'s toString, so it matches whatever
        // Robolectric prints for an empty configuration.
        RuntimeEnvironment.getApplication().onConfigurationChanged(new Configuration());
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onStart", "onResume",
                "onNewIntent Intent { act=again }", "onRequestPermissionResult 1", "onActivityResult 9100 0",
                "onConfigurationChanged " + new Configuration(), "onPause", "onStop", "onDestroy"), logs("GameUSDK"));
    }
}
