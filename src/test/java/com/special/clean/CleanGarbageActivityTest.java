/*
 * Runs the junk cleaner on files planted in simulated external storage. The scan helper starts the
 * screen, grants permissions and waits for CleanScanManager to finish. The shared scan manager is
 * stopped after each test. The main test compares the grouped result with the real file sizes,
 * unchecks one item through the expandable list, cleans, and checks which files remain. Two more
 * tests cover an empty result and the five-minute window after a clean, which shows a clean card
 * instead of scanning.
 */
package com.special.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.special.junk.model.JunkGroup;
import com.special.junk.model.JunkScanResult;
import com.special.junk.util.CleanScanManager;
import com.special.junk.util.ScanStatsStore;
import com.special.result.ui.ResultPageActivity;
import com.special.widgets.view.result.NewRpResultView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import host.Device;
import host.Host;
import host.HostStorage;
import host.HostVolumes;

@RunWith(RobolectricTestRunner.class)
public class CleanGarbageActivityTest {
    private final Host host = new Host(null);

    @After
    public void tearDown() {
        // The scan manager is a single shared instance. Stopping it keeps a running scan from
        // carrying into the next test.
        CleanScanManager.getInstance().stopScan();
    }

    private static File file(String path) {
        // Paths are relative to the external storage root, matching what HostStorage.plant
        // creates.
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    private Activity scan() {
        Activity activity = host.start(new Intent(host.app, CleanGarbageActivity.class));
        // Storage permission is granted after start, and the scan begins only then.
        host.answerPermissions(true);
        // The helper polls up to 50 times, advancing 100 ms each while a scan runs, then advances
        // 3000 ms more so the screen can show the result.
        for (int i = 0; i < 50 && CleanScanManager.getInstance().isScanning(); i++) {
            host.waitFor(100);
        }
        host.waitFor(3000);
        return activity;
    }

    /**
     * Flattens the result into "group:item:size" strings in group order, giving one string to
     * compare.
     */
    private static List<String> found(JunkScanResult result) {
        List<String> names = new ArrayList<String>();
        for (JunkGroup group : result.getGroups()) {
            for (JunkGroup.JunkItem item : group.items) {
                names.add(group.name + ":" + item.name + ":" + item.size);
            }
        }
        return names;
    }

    @Test
    public void scanShowsTheJunkAndCleanDeletesOnlyTheCheckedItems() throws Exception {
        new Device(host.app).installApp("com.foo.app", "Foo", false, false);
        // Volumes are mounted before planting so the files land on storage the scan can see.
        HostVolumes.mount(host.app);
        // The paths are one comma-separated list. keep.jpg and DCIM/photo.jpg must not be found.
        HostStorage.plant("Android/data/com.foo.app/cache/a.jpg,Android/data/com.foo.app/files/keep.jpg,"
                + "Android/data/com.gone.app/files/b.jpg,Download/old.apk,Pictures/.thumbnails/t1.jpg,"
                + "Download/trace.log,DCIM/photo.jpg");
        scan();
        JunkScanResult result = CleanScanManager.getInstance().getScanResult();
        // Caches of installed apps, leftovers of removed ones, APKs and temporary files count, with
        // their real sizes; the app's own files and the user's pictures don't.
        assertEquals("[应用缓存:Foo:" + file("Android/data/com.foo.app/cache/a.jpg").length()
                + ", 卸载残留:com.gone.app:" + file("Android/data/com.gone.app/files/b.jpg").length()
                + ", 安装包:old.apk:" + file("Download/old.apk").length()
                + ", 临时文件:.thumbnails:" + file("Pictures/.thumbnails/t1.jpg").length()
                + ", 临时文件:trace.log:" + file("Download/trace.log").length() + "]", found(result).toString());
        // clean_grabage_btn is the resource id as spelled in the layout.
        TextView button = (TextView) host.view("clean_grabage_btn");
        assertTrue(button.getText().toString().startsWith("清理垃圾"));

        // Uncheck the APK (group 2, its first item), then clean.
        ExpandableListView list = (ExpandableListView) host.view("clean_expand_list_view");
        // Group 2 is the APK group, the third in the expected list. The packed child position
        // becomes a flat list position.
        int pos = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 0));
        // getChildAt counts only visible rows, so the first visible position is subtracted from
        // the flat position.
        list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos, 0);
        // Unchecking the APK takes exactly its file length off the checked total.
        assertEquals(result.getTotalSize() - file("Download/old.apk").length(), result.getCheckedSize());
        host.click("clean_grabage_btn");
        // 6000 ms of host time covers the clean and the move to the result page.
        host.waitFor(6000);
        assertFalse(file("Android/data/com.foo.app/cache/a.jpg").exists());
        assertTrue(file("Android/data/com.foo.app/files/keep.jpg").exists());
        // The leftover's whole package folder is gone, not just the planted file.
        assertFalse(file("Android/data/com.gone.app").exists());
        assertFalse(file("Pictures/.thumbnails").exists());
        assertFalse(file("Download/trace.log").exists());
        // The unchecked APK and the user's photo survive the clean.
        assertTrue(file("Download/old.apk").exists());
        assertTrue(file("DCIM/photo.jpg").exists());
        assertTrue(host.top() instanceof ResultPageActivity);
    }

    @Test
    public void nothingFoundShowsDone() {
        HostVolumes.mount(host.app);
        scan();
        assertEquals(0, CleanScanManager.getInstance().getScanResult().getGroups().length);
        // An empty scan leaves the button showing a done label instead of a clean action.
        assertEquals("完成", ((TextView) host.view("clean_grabage_btn")).getText().toString());
    }

    @Test
    public void aCleanWithinFiveMinutesShowsTheCleanCardInsteadOfScanning() {
        // A clean four minutes ago is inside the five-minute window, so the clean card shows and
        // no scan starts.
        ScanStatsStore.getInstance().setCleanTime(System.currentTimeMillis() - 4 * 60 * 1000);
        host.start(new Intent(host.app, CleanGarbageActivity.class));
        assertEquals("手机很干净", ((NewRpResultView) host.view("result_layout_new")).titleView.getText().toString());
        assertFalse(host.view("clean_fragment").isShown() && ((android.view.ViewGroup) host.view("clean_fragment")).getChildCount() > 0);

        // Six minutes ago is outside the window, so the second start shows the scanning text
        // again.
        ScanStatsStore.getInstance().setCleanTime(System.currentTimeMillis() - 6 * 60 * 1000);
        host.start(new Intent(host.app, CleanGarbageActivity.class));
        assertTrue(host.view("tv_clean_scaning_file").isShown());
    }
}
