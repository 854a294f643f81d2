/*
 * Builds each view on the application context with no attributes and calls its rule methods
 * directly, with no activity or window around it.
 */
package com.special.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Paint;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.special.widgets.view.PercentArcView;
import com.special.widgets.view.PercentageView;
import com.special.wifi.antivirus.common.ui.AutoFitTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the shared views compute: percent to angle, reported width, text fit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void percentTurnsIntoAngleAndAnimationLength() {
        PercentageView view = new PercentageView(context, null);
        // Two points of the mapping: 50 gives an angle of 90 and 100 gives 270, so 50 more percent
        // adds 180 degrees.
        view.setCheckerValue(50);
        assertEquals(90, (int) view.angle);
        view.setCheckerValue(100);
        assertEquals(270, (int) view.angle);
        // toDisplayValue gives 800 for 50 and 1200 for 120, so inputs above 100 still produce
        // larger values.
        assertEquals(800, view.toDisplayValue(50));
        assertEquals(1200, view.toDisplayValue(120));
    }

    @Test
    public void arcReportsItsWidthToTheWidthListener() {
        PercentArcView view = new PercentArcView(context, null);
        float[] reported = {0};
        view.setOnGetWidth(width -> reported[0] = width);
        // Lays the view out at 300 by 400 and calls updateLayout. The listener must then have
        // received a width of 300, and the reported height must differ from that width.
        view.layout(0, 0, 300, 400);
        view.updateLayout();
        assertEquals(300f, reported[0], 0f);
        assertTrue(view.getMyHeight() != 300f);
    }

    @Test
    public void textShrinksToFitTheWidthButNotBelowTheMinimum() {
        AutoFitTextView view = new AutoFitTextView(context, null);
        view.setTextSize(40);
        String text = "WiFi speed test result";
        float before = view.getTextSize();
        view.fitTextToWidth(text, 200);
        Paint paint = new Paint(view.getPaint());
        assertTrue(view.getTextSize() < before);
        // After the first fit, the text either fits within 200 at the new size or the size has
        // dropped below minTextSize.
        assertTrue(paint.measureText(text) < 200 || view.getTextSize() < view.minTextSize);
        view.fitTextToWidth(text, 10);
        // At a width of 10 the text cannot fit, so the size must end from minTextSize minus 1 up
        // to, but not including, minTextSize.
        assertTrue(view.getTextSize() < view.minTextSize && view.getTextSize() >= view.minTextSize - 1f);
    }
}
