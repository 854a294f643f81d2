/*
 * Shows a result card in NewRpResultView and advances the main looper by 1.5 s so its animations
 * run. It then checks the number, unit and title, the flipped icon and both completion listeners.
 * With no number, only the default title shows and the number view is hidden.
 */
package com.special.widgets.view.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.special.widgets.view.ShadowText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import lib.common.result.view.support.ResultCardData;

@RunWith(RobolectricTestRunner.class)
public class NewRpResultViewTest {
    /**
     * Index 0 records the progress-circle listener and index 1 the wave-finish listener; each test
     * instance gets a fresh array.
     */
    private final boolean[] finished = new boolean[2];

    private NewRpResultView show(ResultCardData data) {
        NewRpResultView view = new NewRpResultView(RuntimeEnvironment.getApplication());
        view.setOnProgressCircleListener(() -> finished[0] = true);
        view.setOnWaveFinishListener(() -> finished[1] = true);
        view.showResult(data);
        // The 1500 ms of looper time must cover the count-up, the flip and the wave, or the
        // listener flags stay false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return view;
    }

    @Test
    public void theNumberCountsToTheValueThenTheIconFlipsAndTheWaveStarts() {
        ResultCardData data = new ResultCardData();
        data.floatValue = 42;
        data.unit = "%";
        data.title = "已加速";
        NewRpResultView view = show(data);
        ShadowText number = view.findViewById(com.special.widgets.R.id.shadow_text);
        // The float value 42 is shown as 42.0.
        assertEquals("42.0", number.getNumber());
        assertEquals("%", number.getUnit());
        assertEquals("已加速", view.titleView.getText().toString());
        assertEquals(1, view.circleAnimator.getDisplayedChild());
        assertTrue(finished[0] && finished[1]);
        view.release();
    }

    @Test
    public void withoutANumberOnlyTheDefaultTitleShows() {
        ResultCardData data = new ResultCardData();
        data.defaultTitle = "手机很干净";
        NewRpResultView view = show(data);
        assertEquals(View.GONE, view.numberView.getVisibility());
        assertEquals("手机很干净", view.titleView.getText().toString());
        // Only the circle listener is required here; the wave listener is not checked when there
        // is no number.
        assertTrue(finished[0]);
        view.release();
    }
}
