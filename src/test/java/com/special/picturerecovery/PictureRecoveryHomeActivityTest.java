/*
 * Runs the picture-recovery screen over files planted in external storage by HostStorage, opening
 * it by ARouter path and granting its permissions. scan() plants the files, starts the screen,
 * then polls while the scan-state text still starts with "正在扫描", so later assertions read the
 * final count. The tests cover finding and restoring pictures, previewing and deleting one, the
 * rewarded-ad loading layer, and a scan that finds nothing.
 */
package com.special.picturerecovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alterel.hpsharelib.ad.AdsPosidConst;
import com.cmcm.ad.ui.view.SmallAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.feature.privacy.reward.RewardAdLoader;
import host.Host;
import host.HostStorage;
import lib.shared.recovery.RecoveryManager;

@RunWith(RobolectricTestRunner.class)
public class PictureRecoveryHomeActivityTest {
    private final Host host = new Host(null);

    private void scan(String files) throws Exception {
        // The argument is a comma-separated list of paths relative to external storage.
        HostStorage.plant(files);
        host.start(host.intentFor("/picturerecovery/PictureRecoveryHomeActivity"));
        host.answerPermissions(true);
        // Gives the scan at most 200 turns of 100 ms of harness time.
        for (int i = 0; i < 200 && state().startsWith("正在扫描"); i++) {
            host.waitFor(100);
        }
    }

    private String state() {
        return ((TextView) host.view("tv_scan_state")).getText().toString();
    }

    /** Lost pictures are found by content (not the visible one, not the text), restored, listed. */
    @Test
    public void findsRestoresAndListsLostPictures() throws Exception {
        // Of the six files, a1.jpg, noext, c.png and t.jpg are counted, so the state reads 4.
        // visible.jpg and notes.txt are left out.
        scan("DCIM/.thumbnails/a1.jpg,DCIM/.thumbnails/noext,Android/data/x/cache/c.png,"
                + "Pictures/.trash/t.jpg,Pictures/.trash/notes.txt,DCIM/Camera/visible.jpg");
        assertEquals("共找到 4 张可恢复的照片", state());
        // After one check tap and a recovery, exactly one file ends up in the recovery directory,
        // with a .jpg name.
        host.click("iv_check");
        host.click("tv_recovery");
        for (int i = 0; i < 200 && !(host.top() instanceof PhotoRecoveryActivity); i++) {
            host.waitFor(100);
        }
        String[] restored = RecoveryManager.getRecoveryDir().list();
        assertEquals(1, restored.length);
        assertTrue(restored[0].endsWith(".jpg"));
        assertTrue(host.top() instanceof PhotoRecoveryActivity);
        // The grid's adapter is not there at once, so the test polls for it before counting.
        for (int i = 0; i < 200 && ((GridView) host.view("gridView")).getAdapter() == null; i++) {
            host.waitFor(100);
        }
        assertEquals(1, ((GridView) host.view("gridView")).getAdapter().getCount());
    }

    @Test
    public void previewDeletesThePictureFromStorageAndList() throws Exception {
        HostStorage.plant("DCIM/.thumbnails/a.jpg,DCIM/.thumbnails/b.png");
        File first = new File(Environment.getExternalStorageDirectory(), "DCIM/.thumbnails/a.jpg");
        // a.jpg gets a modified time a minute in the future; the first picture tap is then
        // expected to preview and delete exactly this file.
        first.setLastModified(System.currentTimeMillis() + 60000);
        // The files are already planted, so the scan is given an empty list.
        scan("");
        host.click("iv_picture");
        assertTrue(host.top() instanceof PhotoPreviewActivity);
        host.click("btn_delete");
        assertFalse(first.exists());
        assertTrue(host.top() instanceof PictureRecoveryHomeActivity);
        // One of the two pictures is left after the delete.
        assertEquals("共找到 1 张可恢复的照片", state());
    }

    /** The first TextView text under a view. */
    private static String firstText(View view) {
        // Depth-first in child order: returns the first TextView's text found, or null when the
        // subtree has no TextView.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    @Test
    public void theRewardAdFromTheFacadeShowsOverTheLoadingLayerWhichBackCannotClose() throws Exception {
        PictureRecoveryHomeActivity activity = (PictureRecoveryHomeActivity)
                host.start(host.intentFor("/picturerecovery/PictureRecoveryHomeActivity"));
        ViewGroup reward = (ViewGroup) host.view("rl_rewardloading");
        assertEquals(View.VISIBLE, reward.getVisibility());
        // Waits up to 100 turns for the last child of the loading layer to become the ad view.
        for (int i = 0; i < 100 && !(reward.getChildAt(reward.getChildCount() - 1) instanceof SmallAdView); i++) {
            Thread.sleep(20);
            host.waitFor(100);
        }
        View ad = reward.getChildAt(reward.getChildCount() - 1);
        assertTrue(ad instanceof SmallAdView);
        // The ad's text contains the full-screen video placement id, so the ad was requested for
        // that placement.
        assertTrue(firstText(ad).contains(AdsPosidConst.CmClean.INTERSTITIAL_COMMON_FULLSCREEN_VIDEO_POSID));
        // Back does not close the activity while the layer shows; after SHOW_MILLIS the layer is
        // gone.
        host.back();
        assertFalse(activity.isFinishing());
        host.waitFor(RewardAdLoader.SHOW_MILLIS);
        assertEquals(View.GONE, reward.getVisibility());
    }

    @Test
    public void scanOfNoLostPicturesShowsNothingFound() throws Exception {
        // Neither file counts, so the screen shows the nothing-found text and hides the bottom
        // bar.
        scan("DCIM/Camera/visible.jpg,Pictures/.trash/notes.txt");
        assertEquals("没有找到可恢复的照片", state());
        assertEquals(View.GONE, host.view("ll_bottom").getVisibility());
    }
}
