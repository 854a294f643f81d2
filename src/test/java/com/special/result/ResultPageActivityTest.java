/*
 * Opens the result page through the provider behind the ARouter path /result/service and checks
 * what each header type shows and where back leads. Type 1 shows the title and two texts, and back
 * goes to HomeActivity when goToPage is 1. Type 0 shows an empty primary text. Type 2 lays out
 * number, unit and summary and hides vs_top_tb. Type 5 has no header at all, and goToPage 2 makes
 * back open SplashAdActivity.
 */
package com.special.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.connector.result.IResultProvider;
import com.special.connector.result.bean.ResultPageData;
import com.special.result.ui.ResultPageActivity;
import com.special.splash.SplashAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import host.Host;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultPageActivityTest {
    private final Host host = new Host(new File("target/screens/result"));

    /**
     * Starts the page from the application context through the provider and waits 300 ms of host
     * time. It then returns whichever activity is on top, so callers check its type themselves.
     */
    private Activity open(ResultPageData data) {
        IResultProvider provider = (IResultProvider) ARouter.getInstance().build("/result/service").navigation();
        provider.startResultActivity(host.app, data);
        host.waitFor(300);
        return host.top();
    }

    /**
     * Finds a view by its resource id name and returns its text; a view that is not a TextView
     * makes the cast throw.
     */
    private String text(String idName) {
        return ((TextView) host.view(idName)).getText().toString();
    }

    @Test
    public void theProviderOpensThePageWithItsDataAndBackGoesHome() {
        ResultPageData data = new ResultPageData("垃圾清理", 1);
        data.setTextPrimary("手机很干净");
        data.setTextSecond("垃圾已清理");
        data.setFrom(1);
        data.setGoToPage(1);
        Activity page = open(data);
        assertTrue(page instanceof ResultPageActivity);
        assertEquals("垃圾清理", text("tv_result_title"));
        assertEquals("手机很干净", text("tv_text_primary"));
        assertEquals("垃圾已清理", text("tv_text_second"));
        assertTrue(host.view("fl_content_view").isShown());
        host.back();
        assertTrue(page.isFinishing());
        assertTrue(host.top() instanceof com.special.home.HomeActivity);
    }

    @Test
    public void typeZeroShowsTheStackedHeaderWithoutTexts() {
        ResultPageData data = new ResultPageData("手机加速", 0);
        // The primary text is set, yet the page must show it empty, so type 0 does not display it.
        data.setTextPrimary("unused");
        open(data);
        assertTrue(host.view("tv_text_primary").isShown());
        assertEquals("", text("tv_text_primary"));
    }

    @Test
    public void typeTwoShowsNumberUnitAndSummarySideBySide() {
        ResultPageData data = new ResultPageData("建议清理", 2);
        data.setTextPrimary("120");
        data.setTextSecond("MB");
        data.setTextThird("垃圾已清理");
        open(data);
        assertEquals("120", text("tv_text_primary"));
        assertEquals("MB", text("tv_text_second"));
        assertEquals("垃圾已清理", text("tv_text_third"));
        // For type 2 the top bar view must be GONE, so it takes no space, not merely invisible.
        assertEquals(View.GONE, host.view("vs_top_tb").getVisibility());
    }

    @Test
    public void anotherTypeShowsNoHeaderAndBackToTheSplash() {
        ResultPageData data = new ResultPageData("安全扫描", 5);
        data.setGoToPage(2);
        Activity page = open(data);
        // A null from findViewById means the header view is not in the hierarchy at all for type
        // 5, not just hidden.
        assertNull(page.findViewById(R.id.rl_top_view));
        host.back();
        assertTrue(page.isFinishing());
        assertTrue(host.top() instanceof SplashAdActivity);
    }
}
