/*
 * Tests the home screen opened through ARouter, with GuideHelper's shown flag set per test to turn
 * the first-run guide on or off. Helpers find the guide overlay as the last child of the content
 * view and send it touch-up events. The tests cover the main page contents, the feature items'
 * destinations, the double-back exit, the guide's sequence and its handling of back. They also
 * cover the one-pixel activity started on stop when the task list is empty, the move-to-back
 * broadcast, and a wallpaper engine drawing into a bitmap through a proxy SurfaceHolder.
 */
package com.special.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.common.onePxForTask.KeepTaskOnepxActivity;
import com.special.home.guide.HighLineItemView;
import com.special.home.guide.HighLineView;
import com.special.home.wallpaper.LiveWallpaperService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.Collections;

import app.core.common.config.AppConfig;
import app.modules.guide.GuideHelper;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActivityTest {
    private final Host host = new Host(null);

    @Before
    public void setUp() {
        // Turns on ARouter logging before each test, so route attempts appear in ShadowLog.
        ARouter.openLog();
    }

    private HomeActivity open(boolean guideShown) throws Exception {
        // Writing the flag before start decides whether this launch shows the guide.
        AppConfig.getInstance().putBoolean(GuideHelper.KEY_SHOWN, guideShown);
        return (HomeActivity) host.start(host.intentFor("/home/HomeActivity"));
    }

    private boolean triedRoute(String path) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains("[" + path + "]")) {
                return true;
            }
        }
        return false;
    }

    private View overlay(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The guide adds its view last, so only the last child is checked. Null means no guide
        // overlay is showing.
        View last = content.getChildAt(content.getChildCount() - 1);
        return last instanceof HighLineView || last instanceof HighLineItemView ? last : null;
    }

    private void touch(View view) {
        long t = SystemClock.uptimeMillis();
        // A single ACTION_UP at (10, 10) is enough to advance or close the guide. No ACTION_DOWN
        // is sent first.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void homeOpensOnTheMainPageWithTheFeaturesAndATemperature() throws Exception {
        HomeActivity home = open(true);
        assertTrue(home.getMainFragment() instanceof MainFragment);
        assertEquals(2, home.viewPager.getAdapter().getCount());
        assertEquals(2, home.tabView.getChildCount());
        // The second entry of each FEATURES row is a view id that must exist on the screen.
        for (int[] feature : MainFragment.FEATURES) {
            assertNotNull(home.findViewById(feature[1]));
        }
        int temperature = Integer.parseInt(((TextView) host.view("header_temperature")).getText().toString());
        // The header temperature is only checked to lie between 30 and 50.
        assertTrue(temperature >= 30 && temperature <= 50);
        assertTrue(home.isNewsTabSelected());
    }

    @Test
    public void itemsAskForTheirScreensAndThoseNotInTheBuildDoNothing() throws Exception {
        HomeActivity home = open(true);
        host.click("main_item_clean");
        assertTrue(host.top() instanceof com.special.clean.CleanGarbageActivity);
        host.back();
        host.click("to_junk_manager");
        // to_junk_manager opens the same cleaner screen as the clean item.
        assertTrue(host.top() instanceof com.special.clean.CleanGarbageActivity);
        host.back();
        host.click("main_item_virus");
        assertTrue(host.top() instanceof com.ex.security.SecurityMainActivity);
        // After the security screen everything is closed and home reopened, so the next click
        // starts from a fresh home.
        host.closeAll();
        open(true);
        host.click("main_item_power");
        // The power item is only checked to leave home, with no particular destination.
        assertFalse(host.top() instanceof HomeActivity);
        host.closeAll();
        open(true);
        host.click("main_item_boost");
        // The boost item goes straight to the result page.
        assertTrue(host.top() instanceof com.special.result.ui.ResultPageActivity);
    }

    @Test
    public void secondBackWithinTwoSecondsExits() throws Exception {
        HomeActivity home = open(true);
        host.back();
        // The first back only shows the toast and keeps home open. A second back inside the window
        // finishes it.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        host.back();
        assertTrue(home.isFinishing());
    }

    @Test
    public void guideShowsOnceAndATouchMovesOnThenCloses() throws Exception {
        HomeActivity home = open(false);
        // The guide shows after a delay, and 3500 ms of host time is enough for the header overlay
        // to appear.
        host.waitFor(3500);
        View header = overlay(home);
        assertTrue(header instanceof HighLineView);
        touch(header);
        View item = overlay(home);
        assertTrue(item instanceof HighLineItemView);
        assertTrue(item.isShown());
        // A touch on the item overlay hides it, which ends the guide.
        touch(item);
        assertFalse(item.isShown());
        host.closeAll();
        home = (HomeActivity) host.start(host.intentFor("/home/HomeActivity"));
        host.waitFor(3500);
        // The flag is now set, so a fresh start shows no overlay even after the same wait.
        assertNull(overlay(home));
    }

    @Test
    public void backClosesTheGuideBeforeExiting() throws Exception {
        HomeActivity home = open(false);
        host.back();
        // With the guide active, the first back leaves an overlay showing.
        assertTrue(overlay(home).isShown());
        host.back();
        // The second back hides the overlay, and home stays open.
        assertFalse(overlay(home).isShown());
        assertFalse(home.isFinishing());
        host.back();
        // The last two backs are the normal double-back exit.
        host.back();
        assertTrue(home.isFinishing());
    }

    @Test
    public void stopWithoutTheTaskStartsTheOnePixelActivity() throws Exception {
        HomeActivity home = open(true);
        // With the default task list, stopping a fresh HomeActivity starts nothing.
        Robolectric.buildActivity(HomeActivity.class).setup().pause().stop();
        assertNull(shadowOf(host.app).getNextStartedActivity());
        ActivityManager am = (ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE);
        // An empty task list makes the next stop start KeepTaskOnepxActivity.
        shadowOf(am).setTasks(Collections.emptyList());
        Robolectric.buildActivity(HomeActivity.class).setup().pause().stop();
        Intent next = shadowOf(host.app).getNextStartedActivity();
        assertEquals(KeepTaskOnepxActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void taskToBackBroadcastMovesTheTaskBack() throws Exception {
        HomeActivity home = open(true);
        host.broadcast("com.action.tasktoback");
        assertTrue(shadowOf(home).isTaskMovedToBack());
    }

    @Test
    public void wallpaperEngineDrawsThePreview() {
        // A service built outside a wallpaper host can't report preview on its own, so the engine
        // overrides isPreview.
        LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
        // Not attached to a wallpaper host here: the engine says it is the preview.
        LiveWallpaperService.WallpaperEngine2 engine = service.new WallpaperEngine2() {
            @Override
            public boolean isPreview() {
                return true;
            }
        };
        // The engine is stored on the service.
        service.engine = engine;
        final Bitmap surface = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        // The proxy returns a Canvas over the bitmap for lockCanvas and null for every other
        // method, including unlockCanvasAndPost.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) ->
                        "lockCanvas".equals(method.getName()) ? new Canvas(surface) : null);
        engine.drawWallpaper(holder);
        // One pixel near the top-left corner and one near the middle of the 360x640 bitmap must
        // have these colours after drawing.
        assertEquals(0xFF3B6FFF, surface.getPixel(5, 5));
        assertEquals(0xFFFFC107, surface.getPixel(180, 300));
    }
}
