/*
 * Runs the privacy check screen, opened by ARouter path with native graphics, and reads its
 * results: items, itemsByType, overallLevel and the status presenter's level. check() polls until
 * resultType leaves 0, since the check's tasks run on real worker threads. Inputs come from the
 * clipboard, from Risks.plant, or from nothing for the safe case. The last test fills items
 * directly and calls computeRiskLevel.
 */
package com.special.privacysecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.special.privacysecurity.activity.PrivacySecurityCheckActivity;
import com.special.result.ui.ResultPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.feature.privacy.scan.model.RiskItem;
import app.feature.privacy.scan.model.RiskLevel;
import app.feature.privacy.scan.model.RiskType;
import host.Host;
import host.Risks;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrivacySecurityCheckTest {
    private final Host host = new Host(null);

    private PrivacySecurityCheckActivity check() throws Exception {
        PrivacySecurityCheckActivity activity = (PrivacySecurityCheckActivity)
                host.start(host.intentFor("/privacysecurity/PrivacySecurityCheckActivity"));
        // The tasks run on worker threads in real time; the screen ends the check 2 s after them.
        for (int i = 0; i < 100 && activity.resultType == 0; i++) {
            Thread.sleep(20);
            host.waitFor(200);
        }
        return activity;
    }

    @Test
    public void findsTheClipboardAndClearsIt() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE);
        // One plain-text clip gives exactly one item, a LOW PRIVACY_TRACES_LEAKAGE_RISK, and the
        // count view reads "1".
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "6222 0000 1111"));
        PrivacySecurityCheckActivity activity = check();

        assertEquals(1, activity.items.size());
        assertEquals(RiskType.PRIVACY_TRACES_LEAKAGE_RISK, activity.items.get(0).getType());
        assertEquals(RiskLevel.LOW, activity.overallLevel);
        assertEquals("1", ((TextView) activity.findViewById(R.id.count)).getText().toString());
        // The rewarded ad came from the ad stand-in through the facade, showed, then went away.
        android.view.ViewGroup reward = activity.findViewById(R.id.rl_rewardloading);
        // Waiting SHOW_MILLIS plus 500 ms lets the reward layer close; its last child must be the
        // ad view.
        host.waitFor(app.feature.privacy.reward.RewardAdLoader.SHOW_MILLIS + 500);
        assertTrue(reward.getChildAt(reward.getChildCount() - 1) instanceof com.cmcm.ad.ui.view.SmallAdView);
        assertEquals(View.GONE, reward.getVisibility());

        host.click("activity_privacy_security_check_clean");
        host.waitFor(5000);
        // Passes for no clip, an empty clip, or a first item with empty text; the result page is
        // then on top.
        assertFalse(clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0
                && clipboard.getPrimaryClip().getItemAt(0).getText().length() > 0);
        assertTrue(host.top() instanceof ResultPageActivity);
    }

    @Test
    public void listsTheDeviceRisksPlantedInTheHost() throws Exception {
        // The six entries split into 2 property, 1 private-info, 1 intrusion and 2 monitored
        // risks, six in all; the overall level is HIGH and the indicator 4.
        Risks.plant(host.app, "adb,unknown,admin:com.spy.admin,a11y:com.spy.app/.Watch,"
                + "listener:com.spy.app/.Reader,perm:com.example.chat:Chat:android.permission.READ_SMS");
        PrivacySecurityCheckActivity activity = check();

        assertEquals(2, activity.itemsByType.get(RiskType.PROPERTY_SECURITY_RISK).size());
        assertEquals(1, activity.itemsByType.get(RiskType.PRIVATE_INFO_LEAKAGE_RISK).size());
        assertEquals(1, activity.itemsByType.get(RiskType.INTRUSION).size());
        assertEquals(2, activity.itemsByType.get(RiskType.MONITORED_RISK).size());
        assertEquals(RiskLevel.HIGH, activity.overallLevel);
        assertEquals(4, activity.statusPresenter.getLevel());
    }

    @Test
    public void aSafeDeviceShowsTheSafeHeader() throws Exception {
        PrivacySecurityCheckActivity activity = check();

        assertEquals(RiskLevel.NONE, activity.overallLevel);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.head_safe).getVisibility());
        // With nothing planted, the level is NONE and the safe header's subtitle is the safe
        // subtitle string formatted with 5.
        assertEquals(activity.getString(R.string.privacy_security_safe_subtitle, 5),
                ((TextView) activity.findViewById(R.id.head_safe_subtitle)).getText().toString());
    }

    @Test
    public void theOverallLevelIsTheHighestItemLevel() throws Exception {
        PrivacySecurityCheckActivity activity = check();
        // The first entry of each row is the expected overall level and the rest are item levels.
        // For example, row two adds LOW and MIDDLE and expects MIDDLE with indicator 3.
        RiskLevel[][] cases = {
                {RiskLevel.LOW, RiskLevel.LOW},
                {RiskLevel.MIDDLE, RiskLevel.LOW, RiskLevel.MIDDLE},
                {RiskLevel.HIGH, RiskLevel.MIDDLE, RiskLevel.LOW, RiskLevel.HIGH},
        };
        // The expected indicator for each row: LOW gives 2, MIDDLE 3 and HIGH 4.
        int[] indicator = {2, 3, 4};
        for (int c = 0; c < cases.length; c++) {
            // Cleared so that items from the check and from earlier rows do not carry into this
            // row.
            activity.items.clear();
            for (int i = 1; i < cases[c].length; i++) {
                activity.items.add(new RiskItem(RiskType.INTRUSION, "x", cases[c][i], null));
            }
            activity.computeRiskLevel();
            assertEquals(cases[c][0], activity.overallLevel);
            assertEquals(indicator[c], activity.statusPresenter.getLevel());
        }
    }
}
