/*
 * Robolectric tests covering asset file listing, network status and crash forwarding, disk space
 * and media cleanup, device info and the clipboard, the BuglySDK version file, and the app's
 * FileProvider. Each test sets up its own files, shadows or fake provider, then checks results
 * through the tools' public calls. The GameTest helpers until, unity and logs are used to wait for
 * a result and to read what was sent out or logged under a tag.
 */
package com.talmevex.lhfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.cyrivik.MainActivity;
import com.cyrivik.tool.FileTool;
import com.elnovik.sdk.tools.ClipboardTools;
import com.elnovik.sdk.tools.DeviceTools;
import com.lorvito.tool.bugly.BuglySDK;
import com.talvirio.reachability.DiskSpaceUtil;
import com.talvirio.reachability.Reachability;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;

/** The device tools that the game's scripts call. */
public class DeviceToolsTest extends GameTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Creates missing parent folders first, so a nested path like a/b.bundle needs no setup; an
     * existing file is overwritten.
     */
    private static File write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
        return file;
    }

    @Test
    public void fileToolListsTheAssetBundlesButNotHiddenFolders() throws Exception {
        // All three files exist before the activity is set up, so the listing awaited below
        // already sees them.
        File root = new File(app.getExternalFilesDir(null), "AssetBundle");
        write(new File(root, "a/b.bundle"), "b");
        File c = write(new File(root, "c.txt"), "c");
        // This file sits under a hidden folder, so the listing leaves it out and the count below
        // is 2, not 3.
        write(new File(root, ".cache/d.txt"), "d");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The supplier yields the tool only once isFinished() returns 1, so until waits for the
        // listing to complete.
        FileTool tool = until(() -> FileTool.getInstance().isFinished() == 1 ? FileTool.getInstance() : null);
        JSONObject files = new JSONObject(tool.getAllFileDict());
        assertEquals(2, files.length());
        assertEquals("a/b.bundle", files.getString("a/b.bundle"));
        assertEquals("c.txt", files.getString("c.txt"));
        c.delete();
        // run() is called directly and checked right away, and the result shows it rescans and
        // drops the deleted c.txt.
        tool.run();
        // The expected text escapes each slash as \/, the way Android's org.json writes strings.
        assertEquals("{\"a\\/b.bundle\":\"a\\/b.bundle\"}", tool.getAllFileDict());
    }

    @Test
    public void reachabilityTellsTheNetworkAndReportsUncaughtExceptions() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        int[] statuses = new int[3];
        int[] types = {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_ETHERNET};
        for (int i = 0; i < 3; i++) {
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, types[i], 0,
                    true, NetworkInfo.State.CONNECTED));
            statuses[i] = Reachability.getInstance().getCurReachabilityStatus();
        }
        shadowOf(cm).setActiveNetworkInfo(null);
        // Expected codes in type order: WiFi gives 1, mobile 2 and ethernet 0, and no active
        // network also gives 0.
        assertEquals("[1, 2, 0]", Arrays.toString(statuses));
        assertEquals(0, Reachability.getInstance().getCurReachabilityStatus());

        // The previous default handler is saved and put back before the asserts, so later tests
        // keep it even when an assert fails.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<String> system = new ArrayList<>();
        // Records what reaches the default handler, which proves initUncaughtException passes the
        // crash on as well as reporting it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> system.add(e.getMessage()));
        Reachability.getInstance().initUncaughtException();
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crash.start();
        // join returns only after the dying thread has run its uncaught handler, so both lists are
        // filled by now.
        crash.join();
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertEquals("CatchException_Object.OnCatchException: boom", unity().get(0));
        assertEquals(Arrays.asList("boom"), system);
    }

    @Test
    public void diskSpaceIsMeasuredInWholeMegabytesAndPathsAreDeleted() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Robolectric's StatFs uses 4096-byte blocks, so 256100 available blocks are 1,048,985,600
        // bytes, about 1000.4 MB, reported as 1000. That shows available blocks are used and
        // fractions are dropped; the free count would give 1015.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 300000, 260000, 256100);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 300000, 1000, 512);
        assertEquals(1000, DiskSpaceUtil.getFreeSpace());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // With external storage unmounted, the data directory counts instead: 512 × 4096 =
        // 2,097,152 bytes, exactly 2 MB.
        assertEquals(2, DiskSpaceUtil.getFreeSpace());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File video = write(new File(Environment.getExternalStorageDirectory(), "werec/a/v.mp4"), "v");
        File other = write(new File(Environment.getExternalStorageDirectory(), "keep.txt"), "k");
        // The path is taken relative to external storage: the whole werec tree goes, including the
        // nested a/v.mp4, while keep.txt stays.
        DiskSpaceUtil.deletePath("/werec");
        assertFalse(video.exists());
        assertTrue(other.exists());

        List<String> deletes = new ArrayList<>();
        // Fake MediaStore provider that only records deletes; its other methods return fixed
        // values, and the assert expects exactly one delete.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public int delete(Uri uri, String where, String[] args) {
                deletes.add(uri + " where " + where);
                return 1;
            }

            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                return null;
            }

            public String getType(Uri uri) {
                return null;
            }

            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            public int update(Uri uri, ContentValues values, String where, String[] args) {
                return 0;
            }
        });
        DiskSpaceUtil.deleteMediaStoreVideoInfo(Robolectric.buildActivity(Activity.class).get());
        assertEquals(Arrays.asList("content://media/external/video/media where _data like '%/werec.tv%'"), deletes);
    }

    @Test
    public void deviceInfoAndClipboard() throws Exception {
        // Gives Robolectric's process the real JVM pid, so any lookups keyed by that pid hit the
        // running test process.
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        JSONObject info = new JSONObject(DeviceTools.reqSysInfo());
        assertTrue(info.getString("打开文件数"), info.getString("打开文件数").matches("[1-9]\\d*"));
        assertTrue(info.getInt("MaxMemory") > 0);
        // The value must read like a meminfo listing, which opens with its MemTotal line.
        assertTrue(info.getString("内存信息").startsWith("MemTotal:"));
        String total = DeviceTools.getTotalMemory(app);
        // Accepts a formatted size such as "7.50 GB" or "512 MB", but rejects a zero such as "0
        // B".
        assertTrue(total, total.matches("[\\d.,]+ [KMGT]?B") && !total.startsWith("0 "));
        // Both values follow the platform level the test runs on, API 35 being Android 15.
        assertEquals("15", DeviceTools.getReleaseVersion());
        assertEquals("35", DeviceTools.getSDKVersion());
        ClipboardTools.copyTextToClipboard(app, "invite-42");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void buglyTakesItsVersionFromTheOneVersionFile() throws Exception {
        File dir = new File(app.getFilesDir(), "AssetBundles/lhfs_fb2");
        // The line end is stripped when the file is read, giving 2.3.4, while the spaces around
        // 0.0.0 below are kept as they are.
        File version = write(new File(dir, "BuglySdkVersion.txt"), "2.3.4\n");
        assertEquals("2.3.4", BuglySDK.getBuglySdkVersion());
        BuglySDK.getInstance().initSDK();
        assertTrue(logs("Bugly").contains("initSDK  end  with version:2.3.4"));

        write(version, " 0.0.0 ");
        BuglySDK.initBuglySDK(BuglySDK.getBuglySdkVersion());
        // Version 0.0.0 makes init stop early, which is logged as a break rather than an end; log
        // text is matched exactly, double spaces included.
        assertTrue(logs("Bugly").contains("initSDK  break  with version: 0.0.0 "));

        write(new File(dir, "BuglySdkVersion2.txt"), "2.3.5");
        // With a second version file in the folder, the lookup gives null instead of picking one.
        assertNull(BuglySDK.getBuglySdkVersion());

        com.elnovik.sdk.tools.BuglySDK.initBuglySDK("3.0.0");
        assertTrue(logs("Bugly").contains("initSDK  end "));
    }

    @Test
    public void fileProviderServesAFileUnderTheAppsFilesFolder() throws Exception {
        File save = write(new File(app.getFilesDir(), "saves/slot1.json"), "{\"level\":3}");
        // The URI is the authority, then files as the name of the getFilesDir() root, then the
        // path below that root.
        Uri uri = FileProvider.getUriForFile(app, "com.talmevex.lhfs.fileprovider", save);
        assertEquals("content://com.talmevex.lhfs.fileprovider/files/saves/slot1.json", uri.toString());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            // The \A delimiter makes Scanner return the whole stream as one token.
            assertEquals("{\"level\":3}", new Scanner(in).useDelimiter("\\A").next());
        }
    }
}
