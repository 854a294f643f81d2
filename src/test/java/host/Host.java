/*
 * Runs the app's activities as the system would under Robolectric, keeping its own back stack of
 * activity controllers with the front screen at the head. open builds and starts an activity from
 * an intent. follow runs after each user action through settle and after each time step in
 * waitFor: it opens activities the app asked for, pops finished ones, hands their results down and
 * captures each new screen. Views are looked up on a showing dialog first, then on the top
 * activity. Each user action ends with settle, so the app's follow-up work has run before the
 * caller looks.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The Android host for the app under Robolectric: starts activities from intents as the system
 * would, follows every activity the app starts, acts as the user (clicks, typing, back, the
 * permission dialog, broadcasts), lets time pass on the main looper and, where asked, writes a PNG
 * of each screen it shows. The app's code is never told it runs here.
 */
public class Host {
    /**
     * The test's Robolectric application; every system service used here comes from it.
     */
    public final Application app = RuntimeEnvironment.getApplication();
    public final HostSystem system = new HostSystem(app);
    /**
     * push and peek work on the head, so the head is the screen in front.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final File screens;
    /**
     * screenCount numbers the written PNGs; lastCapture holds the hash of the last screen written,
     * so an unchanged screen is skipped.
     */
    private int screenCount;
    private int lastCapture;

    /** screensDir: where PNGs go, or null for none. */
    public Host(File screensDir) {
        this.screens = screensDir;
        RouterContext.bind(app);
        if (screens != null) {
            screens.mkdirs();
        }
        // Every host starts online on WiFi; a test that wants no network calls setNetwork("none")
        // afterwards.
        setNetwork("wifi");
    }

    /** wifi, mobile or none. */
    public void setNetwork(String kind) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        // Any other kind, "none" or a misspelling, leaves the active network null, which reads as
        // offline.
        if ("wifi".equals(kind) || "mobile".equals(kind)) {
            int type = "wifi".equals(kind) ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE;
            info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                    NetworkInfo.State.CONNECTED);
        }
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /** The launcher's intent, as a tap on the app's icon sends it. */
    public Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Takes the first launcher activity the package manager finds; with none, get(0) throws.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
        return intent.setComponent(new ComponentName(app, info.activityInfo.name))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** An intent for an activity class name or an ARouter path ("/group/Name"). */
    public Intent intentFor(String target) throws ClassNotFoundException {
        Class<?> cls;
        if (target.startsWith("/")) {
            Postcard postcard = ARouter.getInstance().build(target);
            // completion fills the postcard's destination class from ARouter's route table.
            LogisticsCenter.completion(postcard);
            cls = postcard.getDestination();
        } else {
            // A class name that is not found throws ClassNotFoundException to the caller.
            cls = Class.forName(target);
        }
        return new Intent(app, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Starts the intent as the system would, then follows what the app does for a moment. */
    public Activity start(Intent intent) {
        // open takes the activity to resumed; settle then follows any activity it starts at once,
        // so the returned top may be a different screen than the intent named.
        open(intent);
        settle();
        return top();
    }

    public Activity top() {
        ActivityController<? extends Activity> c = stack.peek();
        return c == null ? null : c.get();
    }

    public int depth() {
        return stack.size();
    }

    public View view(String idName) {
        // a framework id is named in full: android:id/button1
        int id = idName.contains(":") ? app.getResources().getIdentifier(idName, null, null)
                : app.getResources().getIdentifier(idName, "id", app.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = null;
        // A showing dialog is searched first, so an id present on both the dialog and the activity
        // resolves to the dialog's view.
        if (dialog != null && dialog.isShowing()) {
            v = dialog.findViewById(id);
        }
        if (v == null && top() != null) {
            v = top().findViewById(id);
        }
        if (v == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + top());
        }
        return v;
    }

    public void click(String idName) {
        // Goes through performClick, so the view's click listener runs without any touch event.
        view(idName).performClick();
        settle();
    }

    /** Taps the shown view with this text, on the dialog in front or else on the top screen. */
    public void clickText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only shown views count: findText skips a hidden view and everything below it.
        View found = dialog != null && dialog.isShowing() ? findText(dialog.getWindow().getDecorView(), text) : null;
        if (found == null && top() != null) {
            found = findText(top().getWindow().getDecorView(), text);
        }
        if (found == null) {
            throw new IllegalArgumentException("no text " + text + " on " + top());
        }
        tap(found);
        settle();
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // Matches the whole text exactly; the first match in depth-first order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap lands on the view or its nearest clickable parent; in a list, on its row. */
    private static void tap(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // The list check comes before the clickable check, so a row's child reaches the list's
            // item-click listener with its row position. If neither is found on the way up, the
            // tap does nothing.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.isClickable()) {
                v.performClick();
                return;
            }
        }
    }

    /** Taps row n (from 0) of a list, grid, recycler or other container, by the container's id. */
    public void clickRow(String idName, int n) {
        View list = view(idName);
        if (list instanceof AdapterView) {
            AdapterView<?> rows = (AdapterView<?>) list;
            // AdapterView children exist only for visible rows, so n is shifted by the first
            // visible position; for a row off screen getChildAt returns null and tap does nothing.
            tap(rows.getChildAt(n - rows.getFirstVisiblePosition()));
        } else if (list instanceof RecyclerView) {
            ((RecyclerView) list).findViewHolderForAdapterPosition(n).itemView.performClick();
        } else {
            ((ViewGroup) list).getChildAt(n).performClick();
        }
        settle();
    }

    /** Taps the n-th link (ClickableSpan) in a text view. */
    public void clickLink(String idName, int n) {
        TextView tv = (TextView) view(idName);
        Spanned text = (Spanned) tv.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // Sorted by start position, so n counts links in reading order: n = 0 is the first in the
        // text.
        java.util.Arrays.sort(spans, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        spans[n].onClick(tv);
        settle();
    }

    public void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
        settle();
    }

    public void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else if (top() != null) {
            // An activity acts on the back key when it is released, so both the down and the up
            // event are sent.
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle();
    }

    /** Answers the permission dialog of the top activity: grant or deny all it asked. */
    public void answerPermissions(boolean grant) {
        Activity activity = top();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            throw new IllegalStateException("no permission request on " + activity);
        }
        // Every asked permission gets the same answer.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) {
            // Also updates the application's permission state, so later permission checks agree
            // with the result passed below.
            shadowOf(app).grantPermissions(request.requestedPermissions);
        } else {
            shadowOf(app).denyPermissions(request.requestedPermissions);
        }
        // The callback is called directly, since no real dialog exists to answer.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
    }

    public void broadcast(String action) {
        broadcast(action, "");
    }

    /**
     * A broadcast with extras ("key=type:value,...", as extras(spec) reads them) and, after the
     * last extra's value or a leading ':', a data URI ("package:com.x").
     */
    public void broadcast(String action, String spec) {
        // Example "reason=str:low:package:com.x": the search for ':' starts after the last ','
        // (here at 0) and finds the one after "str". The next line moves to the ':' after "low",
        // giving extras "reason=str:low" and data "package:com.x". A leading ':' keeps cut at 0:
        // no extras, and the rest is the URI. With fewer than two ':' in the last item, cut ends
        // at -1 and no data is set.
        int cut = spec.startsWith(":") ? 0 : spec.indexOf(':', spec.lastIndexOf(',') + 1);
        cut = cut <= 0 ? cut : spec.indexOf(':', cut + 1);
        Intent intent = new Intent(action).putExtras(extras(cut < 0 ? spec : spec.substring(0, cut)));
        if (cut >= 0) {
            intent.setData(Uri.parse(spec.substring(cut + 1)));
            // Robolectric registers the manifest's receivers by their actions alone, which match
            // no data: those whose manifest filter (its data scheme too) matches get it, as the
            // system resolves them.
            for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
                try {
                    ((BroadcastReceiver) Class.forName(info.activityInfo.name).getConstructor().newInstance())
                            .onReceive(app, intent);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        // Sent in every case, so receivers registered at run time get it as well.
        app.sendBroadcast(intent);
        settle();
    }

    /** Lets ms of time pass, following each activity the app starts on the way. */
    public void waitFor(long ms) {
        // Steps of 100 ms, rounded up: 500 gives 5 steps, 150 gives 2, and 0 gives none.
        for (long t = 0; t < ms; t += 100) {
            // A few real milliseconds per step let the app's background threads move while the
            // looper's clock jumps ahead.
            sleepQuietly(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            follow();
        }
    }

    /** Ends every activity, as a user leaving the app does; the app's data stays. */
    public void closeAll() {
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> c = stack.pop();
            // An activity the app already finished is not finished again; either way it is taken
            // down to destroyed.
            if (!c.get().isFinishing()) {
                c.get().finish();
            }
            detach(c.pause().stop().destroy().get());
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Drops activities started on the way out, so a later follow does not open them.
        shadowOf(app).clearNextStartedActivities();
    }

    /** As the system does after onDestroy, the activity's window leaves the screen. */
    private static Activity detach(Activity activity) {
        View decor = activity.getWindow().peekDecorView();
        // Only a window still attached is removed, so detaching the same activity twice does
        // nothing the second time.
        if (decor != null && decor.isAttachedToWindow()) {
            activity.getWindowManager().removeViewImmediate(decor);
        }
        return activity;
    }

    public void settle() {
        // Runs what is due now on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    private void follow() {
        // At most 20 rounds; the loop ends at the first round that changes nothing. Each round
        // opens at most one started activity, then pops finished ones from the top.
        for (int guard = 0; guard < 20; guard++) {
            system.runServices();
            Intent next = shadowOf(app).getNextStartedActivity();
            boolean changed = false;
            if (next != null) {
                open(next);
                changed = true;
            }
            // Only the top is checked, so a finishing activity under a live one stays until it
            // reaches the top.
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                Activity finished = detach(stack.pop().pause().stop().destroy().get());
                if (!stack.isEmpty()) {
                    // The activity beneath is restarted and given the finished one's result, then
                    // resumed and focused, so the result arrives before onResume.
                    HostResults.deliver(finished, stack.peek().restart().get());
                    stack.peek().resume().windowFocusChanged(true);
                }
                changed = true;
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (!changed) {
                return;
            }
            // A PNG is tried only after a round that changed the stack.
            capture();
        }
    }

    private void open(Intent intent) {
        // requestPermissions starts this intent. No dialog exists here, so it is logged and the
        // request waits for answerPermissions.
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            String[] asked = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            System.out.println("host: permission dialog asks " + java.util.Arrays.toString(asked)
                    + " (answer with the step grant or deny)");
            return;
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            // An implicit intent goes to the activity the package manager resolves; if nothing
            // resolves, it is logged and dropped.
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("host: nothing handles " + intent);
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> cls;
        try {
            // A class not on the test's classpath is logged and dropped; asSubclass throws
            // ClassCastException for a class that is not an Activity.
            cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("host: no activity " + component.getClassName());
            return;
        }
        // The screen in front is paused and stopped unless it is finishing, in which case follow
        // takes it down.
        if (!stack.isEmpty() && !stack.peek().get().isFinishing()) {
            stack.peek().pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        stack.push(controller);
        // setup takes the new activity through create, start and resume and makes it visible;
        // focus is then given as a window gaining focus would get it.
        controller.setup().windowFocusChanged(true);
        RunningTasks.opened(controller.get());
        shadowOf(Looper.getMainLooper()).idle();
        capture();
    }

    /** Writes a PNG of the screen in front: the top activity and a dialog over it. */
    public void capture() {
        Activity activity = top();
        // Nothing is written with no folder, no activity, or one on its way out.
        if (screens == null || activity == null || activity.isFinishing()) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int w = app.getResources().getDisplayMetrics().widthPixels;
        int h = app.getResources().getDisplayMetrics().heightPixels;
        // Measured and laid out at the full display size, so the PNG has the screen's dimensions.
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White first, so transparent areas come out white in the PNG.
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        drawWebViews(canvas, decor);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            // Translucent black over the screen, as behind a dialog.
            canvas.drawColor(0x99000000);
            View dv = dialog.getWindow().getDecorView();
            // At least nine tenths of the screen's width, at most all of it. With w = 1080, a
            // 600-wide dialog is drawn 972 wide and a 1200-wide one 1080.
            int dw = Math.min(w, Math.max(dv.getWidth(), w * 9 / 10));
            dv.measure(View.MeasureSpec.makeMeasureSpec(dw, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            dv.layout(0, 0, dv.getMeasuredWidth(), dv.getMeasuredHeight());
            // Centred on both axes; the height wraps the content, up to the screen's.
            canvas.translate((w - dv.getMeasuredWidth()) / 2f, (h - dv.getMeasuredHeight()) / 2f);
            dv.draw(canvas);
        }
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The activity's hash is mixed in, so the same pixels on another activity instance are
        // still saved; only a repeat of the last screen is skipped.
        int hash = java.util.Arrays.hashCode(pixels) * 31 + activity.hashCode();
        if (hash == lastCapture) {
            return;
        }
        lastCapture = hash;
        screenCount++;
        // For example, the third screen written for WifiSpeedTestActivity becomes
        // 03-WifiSpeedTestActivity.png.
        String name = String.format("%02d-%s.png", screenCount, activity.getClass().getSimpleName());
        File file = new File(screens, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        System.out.println("screen " + screenCount + ": " + activity.getClass().getName()
                + (dialog != null && dialog.isShowing() ? " + dialog" : "") + " -> " + file.getPath());
    }

    /**
     * Robolectric's WebView takes no frame, so the layout pass skips its drawing: draw each shown
     * one at its parent's place with its measured size.
     */
    private static void drawWebViews(Canvas canvas, View view) {
        if (view instanceof android.webkit.WebView && view.isShown() && view.getMeasuredWidth() > 0) {
            int[] at = new int[2];
            ((View) view.getParent()).getLocationInWindow(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            view.draw(canvas);
            canvas.restore();
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                drawWebViews(canvas, group.getChildAt(i));
            }
        }
    }

    /** Builds extras from "key=type:value,..." (types int, long, bool, str). */
    public static Bundle extras(String spec) {
        Bundle b = new Bundle();
        // A null or empty spec gives an empty bundle.
        if (spec == null || spec.isEmpty()) {
            return b;
        }
        for (String item : spec.split(",")) {
            // Items split on every ','. Each item splits at its first '=' and the value at its
            // first ':', so "t=str:a:b" stores "a:b". An item without '=' throws.
            String[] kv = item.split("=", 2);
            String[] tv = kv[1].split(":", 2);
            switch (tv[0]) {
                case "int": b.putInt(kv[0], Integer.parseInt(tv[1])); break;
                case "long": b.putLong(kv[0], Long.parseLong(tv[1])); break;
                case "bool": b.putBoolean(kv[0], Boolean.parseBoolean(tv[1])); break;
                // Any other type name, "str" included, stores a string; "on=bool:yes" stores
                // false, since only "true" parses to true.
                default: b.putString(kv[0], tv[1]); break;
            }
        }
        return b;
    }

    private static void sleepQuietly(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so code further up can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
