/*
 * Exercises account breach detection against a local BreachServer, started before each test.
 * Accounts are typed into the main screen, and a click opens a detail screen that loads breach
 * results asynchronously. The until helper waits for that load, pairing real sleeps with
 * host-clock advances. The tests cover detail contents, the history DetectDataStore keeps, offline
 * fallback items, refused inputs, and scheduled monitoring with its five-account limit.
 */
package com.special.accountdetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.accountdetect.config.ScheduleSettings;
import app.core.accountdetect.data.DetectDataStore;
import app.core.accountdetect.model.DetectHistory;
import breachserver.BreachServer;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class DetectMainActivityTest {
    private final Host host = new Host(null);
    private DetectMainActivity main;

    @Before
    public void startServer() throws Exception {
        BreachServer.start();
    }

    private void open() throws Exception {
        // The activity is started by its route path rather than by class. 100 ms of host time lets
        // the first layout settle.
        main = (DetectMainActivity) host.start(host.intentFor("/accountdetect/DetectMainActivity"));
        host.waitFor(100);
    }

    private void until(BooleanSupplier done) throws InterruptedException {
        // The loop polls up to 100 times, each time sleeping 50 ms for background threads and
        // advancing 100 ms of host time. The final assert turns a timeout into a test failure.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            host.waitFor(100);
        }
        assertTrue(done.getAsBoolean());
    }

    private DetectDetailActivity detect(String account) throws InterruptedException {
        // The account is typed into edit_input and the detect button clicked, then the helper
        // waits until the detail screen is on top and returns it.
        host.type("edit_input", account);
        host.click("btn_detect");
        until(() -> host.top() instanceof DetectDetailActivity);
        return (DetectDetailActivity) host.top();
    }

    @Test
    public void aListedAccountShowsItsBreachesAnotherNoneAndTheHistoryKeepsBoth() throws Exception {
        open();
        DetectDetailActivity detail = detect("Leaked@example.com");
        // pwnParentModel is filled in only once the server answer arrives, so the test waits for
        // it before counting.
        until(() -> detail.pwnParentModel != null);
        assertEquals(2, detail.pwnParentModel.pwnModels.size());
        // Two breaches yield four risk rows, so the row count is not simply the breach count.
        assertEquals(4, detail.riskAdapter.getItemCount());
        assertEquals(View.VISIBLE, detail.fixButton.getVisibility());
        host.click("tv_fix");
        assertEquals(View.GONE, detail.fixButton.getVisibility());
        // Going back returns to the main screen so a second account can be detected.
        host.back();

        DetectDetailActivity other = detect("nobody@example.com");
        until(() -> other.pwnParentModel != null);
        // An account the server doesn't list yields an empty model, no risk rows and no fix
        // button.
        assertEquals(0, other.pwnParentModel.pwnModels.size());
        assertEquals(0, other.riskAdapter.getItemCount());
        assertEquals(View.GONE, other.fixButton.getVisibility());
        host.back();

        List<DetectHistory> history = DetectDataStore.getHistory(main);
        // History is newest first: the second lookup is at index 0 and the first is at index 1,
        // each with its leak count.
        assertEquals("nobody@example.com", history.get(0).account);
        assertEquals(0, history.get(0).leakCount);
        assertEquals("Leaked@example.com", history.get(1).account);
        assertEquals(2, history.get(1).leakCount);
        assertEquals(2, main.historyList.getAdapter().getItemCount());
    }

    @Test
    public void offlineTheLocalItemsShow() throws Exception {
        // With no network the detail screen falls back to three local items and never gets a
        // server model.
        host.setNetwork("none");
        open();
        DetectDetailActivity detail = detect("leaked@example.com");
        assertEquals(3, detail.riskAdapter.getItemCount());
        assertNull(detail.pwnParentModel);
        assertEquals(View.GONE, detail.fixButton.getVisibility());
    }

    @Test
    public void emptySpacedAndOverlongInputsAreRefused() throws Exception {
        open();
        // A char array starts filled with NUL characters, and replacing them with 'a' gives a
        // 94-character string.
        String tooLong = new String(new char[94]).replace('\0', 'a');
        String[] inputs = {"   ", "a b@example.com", tooLong};
        // Each message id lines up with the input at the same index: blank, containing a space,
        // and too long.
        int[] messages = {R.string.detect_main_input_not_empty_tip, R.string.detect_main_input_email_tip,
                R.string.detect_main_input_no_support_format};
        for (int i = 0; i < inputs.length; i++) {
            host.type("edit_input", inputs[i]);
            host.click("btn_detect");
            assertEquals(main.getString(messages[i]), ShadowToast.getTextOfLatestToast());
            // A refused input leaves the main screen on top with the detect button still enabled.
            assertSame(main, host.top());
            assertTrue(main.detectButton.isEnabled());
        }
        // No refused input is added to history.
        assertTrue(DetectDataStore.getHistory(main).isEmpty());
    }

    @Test
    public void theScheduleTakesAtMostFiveAccountsAndRunsThem() throws Exception {
        for (int i = 1; i <= 4; i++) {
            // Four entries are stored in history before the screen opens, so the scheduled account
            // makes five.
            DetectDataStore.addHistory("user" + i + "@example.com");
        }
        open();
        host.type("edit_input", "13800138000");
        host.click("btn_detect_schedule");
        // The wait ends only once the schedule has run: an update time is set, the newest entry
        // has one leak, and the last-update text is filled in.
        until(() -> ScheduleSettings.getInstance().getLastUpdateTime() != 0
                && DetectDataStore.getHistory(main).get(0).leakCount == 1
                && !main.lastUpdateText.getText().toString().isEmpty());
        assertEquals("13800138000", DetectDataStore.getScheduledAccounts().get(0));
        // The four stored accounts plus the scheduled phone number give five.
        assertEquals(5, main.getHistoryCount());

        host.type("edit_input", "six@example.com");
        host.click("btn_detect_schedule");
        // A sixth account is refused with a toast.
        assertEquals("账号监测数量已满", ShadowToast.getTextOfLatestToast());
        // After waiting 500 ms, neither history nor the scheduled list has grown.
        host.waitFor(500);
        assertEquals(5, DetectDataStore.getHistory(main).size());
        assertEquals(1, DetectDataStore.getScheduledAccounts().size());
    }
}
