/*
 * A splash-screen layout that decides at start-up whether to show a privacy and EULA consent
 * screen, and otherwise records consent and leaves the splash at once. The constructor stores the
 * context, registers a close-system-dialogs receiver and picks a config type. The host then sets a
 * callback and calls showSplash. That call either inflates the consent layout or goes through
 * agreePrivacy. Every path out of the splash goes through the shared exitTask runnable, which the
 * handler may also hold as a delayed callback, so code that runs it directly first removes it from
 * the handler. The receiver is unregistered when the view leaves the window.
 */
package com.special.splash.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.launcher.ARouter;

import com.special.base.application.BaseApplication;
import com.special.base.receiver.CMBaseReceiver;
import com.special.connector.app.IAppCfgProvider;
import com.special.splash.R;
import com.special.splash.SplashWebViewActivity;

import app.core.common.config.AppConfig;
import app.core.common.privacy.PrivacyChecker;
import app.core.common.receiver.ReceiverRegistry;
import app.core.settings.PrivacyConfig;
import app.core.splash.callback.SplashCallback;
import app.core.splash.eula.EulaManager;
import app.core.splash.view.CloseDialogReceiver;
import app.core.splash.view.ExitTask;
import app.core.splash.view.GestureListener;
import app.core.splash.view.SplashHandler;
import app.core.splash.view.SplashView;
import app.core.util.AppLogger;
import app.core.util.StatusBarHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class SplashDefLayout extends RelativeLayout implements SplashView, View.OnClickListener {
    private static final String TAG = "SplashDefLayout";

    /**
     * Request code passed to ActivityCompat.requestPermissions when the user taps the agree
     * button.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 10;
    private static final long DEFATULT_SPLASH_DURATION = 500;
    public long splashDuration = DEFATULT_SPLASH_DURATION;
    public SplashCallback splashCallback = null;
    public Bundle savedState = null;
    /**
     * SplashHandler is built with this layout; cancelTimeout and agreePrivacy remove exitTask from
     * it so a pending delayed exit does not fire again.
     */
    public Handler handler = new SplashHandler(this);
    public Drawable logoDrawable = null;
    public String publishChannel = "";

    /**
     * Chosen by updateConfigType from logoDrawable and publishChannel.
     */
    private enum CfgType {CfgCommon, CfgCooperate, CfgFirstPublish}

    public CfgType cfgType = CfgType.CfgCommon;

    /**
     * When eulaState equals this value, agreePrivacy reports SPLASH_PRIVACY_SHOW as its second
     * event instead of repeating the dialog-agree code.
     */
    private static final int PRIVACY_AGREE_STATUS_PRIVACY_CLICK_AGREE = 1;

    private static final int PRIVACY_CLICK_AGREE_PRIVACY_DIALOG_AGREE = 11;
    private static final int SPLASH_PRIVACY_SHOW = 19;

    public int ap = 255;
    public Bitmap logoBitmap = null;

    /**
     * Starts at 0; agreePrivacy compares it against PRIVACY_AGREE_STATUS_PRIVACY_CLICK_AGREE to
     * choose which event code to report.
     */
    public int eulaState = 0;
    public final long closeTaskTime = 1000L;
    public static final int LAYOUT_SPLASH_ID = 100008;
    public static final int REQUEST_CODE_ALERT = 10001;

    public boolean splashShown = false;
    public int offsetX = 0;
    public int offsetY = 0;
    public int alphaOffset = 0;

    public ImageView logoView = null;
    public Bitmap backgroundBitmap = null;
    public Context context = null;

    public boolean privacyAgreed = false;
    public boolean touchConsumed = false;
    public Button agreeButton;
    public TextView backView;
    public TextView privacyContent;

    /**
     * Asks EulaManager whether the user has already agreed, without touching this layout's state.
     */
    public static boolean isEulaAccepted() {
        return EulaManager.getInstance().isEulaAgreed();
    }

    /**
     * Created with this layout and listens for Intent.ACTION_CLOSE_SYSTEM_DIALOGS once
     * registerCloseReceiver runs.
     */
    public final CMBaseReceiver closeDialogReceiver = new CloseDialogReceiver(this);

    /**
     * Field initializers run before initialize, so handler, receiver and exitTask already exist
     * when the receiver is registered.
     */
    public SplashDefLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    @Override
    public void setISplashCallback(SplashCallback callback) {
        this.splashCallback = callback;
    }

    public final void onBundleRestored(Bundle savedInstanceState) {
    }

    /**
     * Called from showSplash only when the consent screen is needed; the bundle hook does nothing,
     * so the effect is inflating the consent view.
     */
    public final void initFromBundle(Bundle bundle) {
        onBundleRestored(bundle);
        inflatePrivacyView(context);
    }

    /**
     * Returns false whenever isPrivacyEnabled() is false, and also when the EULA manager says no
     * EULA is needed. Operation 1 is reported only when the privacy view will actually be shown.
     */
    public final boolean shouldShowPrivacy() {
        if (!isPrivacyEnabled()) {
            String privacyDisabledLog = "oem false 不显示隐私协议";
            AppLogger.d(TAG, privacyDisabledLog);
            return false;
        }

        if (!EulaManager.getInstance().shouldShowEula()) {
            return false;
        }

        reportOperation(1, 0);
        return true;
    }

    /**
     * Must run before inflatePrivacyView or requestPermissionsAndAgree, because both return early
     * while context is null.
     */
    public final void initialize(Context context, AttributeSet attrs) {
        this.context = context;
        registerCloseReceiver();
        // During construction logoDrawable is still null, so this call always leaves cfgType as
        // CfgCommon.
        updateConfigType();
    }

    public final void registerCloseReceiver() {
        // The registry is fetched for the application instance, so the same registry is used again
        // by onDetachedFromWindow to unregister.
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        ReceiverRegistry.getInstance(BaseApplication.getInstance()).registerReceiver(closeDialogReceiver, filter);
    }

    public final void reportEulaEvent(int eulaCheck, int eulaButton) {
        // Builds a query-style string such as "open=0&eulacheck=11&eulabutton=0" from the two
        // codes.
        String reportString = "open=0&eulacheck=" + eulaCheck + "&eulabutton=" + eulaButton;
    }

    public final void reportOperation(int operation, int item) {
        // Same format as reportEulaEvent; for example the user-agreement link gives
        // "operation=2&item=3".
        String reportString = "operation=" + operation + "&item=" + item;
    }

    private String getAppName() {
        // Resolves the app config provider through ARouter by path; if no provider is found, an
        // empty name is returned.
        IAppCfgProvider appCfg = (IAppCfgProvider) ARouter.getInstance().build("/app/cfg").navigation();
        if (appCfg != null) {
            return appCfg.getAppName(getContext());
        }
        return "";
    }

    /**
     * Records consent and then leaves the splash. It is reached from showSplash when no consent
     * screen is needed, and from the experience button.
     */
    public final void agreePrivacy() {

        EulaManager.getInstance().recordAgreement();
        EulaManager.getInstance().applyAgreement();
        setUserAllowEULA(true);
        reportEulaEvent(PRIVACY_CLICK_AGREE_PRIVACY_DIALOG_AGREE, 0);

        if (eulaState == PRIVACY_AGREE_STATUS_PRIVACY_CLICK_AGREE) {
            reportEulaEvent(SPLASH_PRIVACY_SHOW, 0);
        } else {
            reportEulaEvent(PRIVACY_CLICK_AGREE_PRIVACY_DIALOG_AGREE, 0);
        }

        AppConfig appConfig = AppConfig.getInstance();
        // Only one of the two flags is cleared, depending on PrivacyChecker, while privacy-handled
        // is set in both cases.
        if (PrivacyChecker.isRestricted()) {
            appConfig.setRestrictedFlag(false);
        } else {
            appConfig.setDefaultFlag(false);
        }
        appConfig.setPrivacyHandled(true);

        // Removing the callback before running exitTask keeps a delayed copy from running a second
        // time after this synchronous run.
        handler.removeCallbacks(exitTask);
        exitTask.run();
    }

    /**
     * Inflates the consent layout into this view, fills in the texts and wires the back and agree
     * buttons to onClick.
     */
    public final void inflatePrivacyView(Context context) {
        if (context == null) {
            return;
        }

        boolean inflateSuccess = true;
        try {
            LayoutInflater.from(context).inflate(R.layout.splash_layout_privacy_permission, this);
        } catch (Exception ex) {
            inflateSuccess = false;
        }

        // If inflation throws, the splash is left through exitTask instead of showing a half-built
        // screen.
        if (!inflateSuccess) {
            exitTask.run();
            return;
        }

        privacyContent = (TextView) findViewById(R.id.tv_privacy_content);
        agreeButton = (Button) findViewById(R.id.tv_privacy_agree);
        backView = (TextView) findViewById(R.id.tv_privacy_back);
        TextView title = (TextView) findViewById(R.id.tv_privacy_title);
        TextView desc = (TextView) findViewById(R.id.tv_privacy_desc);

        // Both strings use the app name as their format argument; with no config provider it
        // becomes an empty string.
        title.setText(String.format(getResources().getString(R.string.splash_privacy_title), getAppName()));
        desc.setText(String.format(getResources().getString(R.string.splash_privacy_desc), getAppName()));

        String contentText = getResources().getString(R.string.splash_privacy_content);
        int length = contentText.length();

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(contentText);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.splash_start_page_privacy_layout));

        StyleSpan boldStyleSpan1 = new StyleSpan(Typeface.BOLD);
        StyleSpan boldStyleSpan2 = new StyleSpan(Typeface.BOLD);
        // Spans are placed by offsets from the end of the content string. For a 40-character text,
        // chars 34 to 39 (the last six) get bold, colour and the privacy-policy link. Chars 29 to
        // 32 get the same styling with the user-agreement link, and char 33 between them stays
        // plain. The string must be at least 11 characters long for these offsets to be valid.
        stringBuilder.setSpan(boldStyleSpan1, length - 6, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(boldStyleSpan2, length - 11, length - 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        stringBuilder.setSpan(foregroundColorSpan, length - 6, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.splash_start_page_privacy_layout)), length - 11, length - 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        PrivacyPolicySpan policyAgreementSpan = new PrivacyPolicySpan();
        UserAgreementSpan userAgreementSpan = new UserAgreementSpan();
        stringBuilder.setSpan(policyAgreementSpan, length - 6, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(userAgreementSpan, length - 11, length - 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is required for the ClickableSpans to receive taps; the transparent
        // highlight hides the press background.
        privacyContent.setMovementMethod(LinkMovementMethod.getInstance());
        privacyContent.setText(stringBuilder);
        privacyContent.setHighlightColor(getResources().getColor(R.color.splash_transparent));

        backView.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
    }

    /**
     * Opens the page with code 5 and reports operation 2, item 3, the same as the matching button
     * branch in onClick.
     */
    private class UserAgreementSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            if (context != null) {
                reportOperation(2, 3);
                SplashWebViewActivity.start(context, 5);
            }
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            // Uses the paint's link colour and drops the default underline, so the link looks like
            // styled text.
            paint.setColor(paint.linkColor);
            paint.setUnderlineText(false);
        }
    }

    /**
     * Opens the page with code 6 and reports operation 2, item 4.
     */
    private class PrivacyPolicySpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            if (context != null) {
                reportOperation(2, 4);
                SplashWebViewActivity.start(context, 6);
            }
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setColor(paint.linkColor);
            paint.setUnderlineText(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press cancels the pending timed exit so the splash does not close itself. The
        // event still goes on to the superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            cancelTimeout();
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void cancelTimeout() {
        handler.removeCallbacks(exitTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with registerCloseReceiver in initialize, so the receiver lives only while the
        // view is attached.
        ReceiverRegistry.getInstance(BaseApplication.getInstance()).unregister(closeDialogReceiver);
    }

    public Runnable exitTask = new ExitTask(this);

    /**
     * Dispatches on the clicked view's id. Only tv_privacy_back and tv_privacy_agree are wired by
     * inflatePrivacyView; the other branches act only if other code sets this listener on views
     * with those ids.
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        int id = v.getId();
        if (id == R.id.button_start_page_privacy_experience) {
            reportOperation(2, 1);
            agreePrivacy();
        } else if (id == R.id.relative_start_page_big) {
            reportOperation(2, 2);
        } else if (id == R.id.text_start_page_privacy_user_agreement) {
            if (context != null) {
                reportOperation(2, 3);
                SplashWebViewActivity.start(context, 5);
            }
        } else if (id == R.id.text_start_page_privacy_privacy_policy) {
            if (context != null) {
                reportOperation(2, 4);
                SplashWebViewActivity.start(context, 6);
            }
        } else if (id == R.id.button_start_page_back || id == R.id.tv_privacy_back) {
            Context contextTmp = getContext();
            if (contextTmp instanceof Activity) {
                Activity activity = (Activity) contextTmp;
                if(activity != null && !activity.isFinishing()) {
                    ((Activity) contextTmp).finish();
                }
            }
        } else if (id == R.id.tv_privacy_agree) {
            requestPermissionsAndAgree();
        }
    }

    @SuppressLint("InlinedApi")
    public final void requestPermissionsAndAgree() {
        if (context == null){
            return;
        }
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // READ_EXTERNAL_STORAGE is added only on API 16 and above.
        if (Build.VERSION.SDK_INT >= 16) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        // The array is sized to the list, so toArray fills it in place rather than allocating a
        // new one.
        String[] permissionArray = new String[permissions.size()];
        // The context must be an Activity here, because requestPermissions needs one to show the
        // system dialog.
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return;
        }
        ActivityCompat.requestPermissions(activity, permissions.toArray(permissionArray), REQUEST_CODE_ASK_PERMISSIONS);
        EulaManager.getInstance().recordAgreement();
        EulaManager.getInstance().applyAgreement();
        setUserAllowEULA(true);

        AppConfig appConfig = AppConfig.getInstance();
        if (PrivacyChecker.isRestricted()) {
            appConfig.setRestrictedFlag(false);
        } else {
            appConfig.setDefaultFlag(false);
        }
        appConfig.setPrivacyHandled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When a detector is set, its result alone decides whether the touch is consumed, and the
        // superclass is skipped.
        if (gestureDetector != null) {
            return gestureDetector.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    public GestureDetector.OnGestureListener gestureListener = new GestureListener(this);
    public GestureDetector gestureDetector;

    /**
     * Stores the bundle and picks the path: show the consent screen if shouldShowPrivacy allows,
     * otherwise agree and exit immediately.
     */
    @Override
    public void showSplash(Bundle savedInstanceState) {
        savedState = savedInstanceState;
        if (shouldShowPrivacy()){
            initFromBundle(savedState);
        }else {
            agreePrivacy();
        }
    }

    public final void updateConfigType() {
        // A logo with a non-empty channel gives CfgCooperate, a logo with an empty channel gives
        // CfgFirstPublish, and no logo gives CfgCommon.
        if (logoDrawable != null && (!TextUtils.isEmpty(publishChannel))) {
            cfgType = CfgType.CfgCooperate;
        } else if (logoDrawable != null && TextUtils.isEmpty(publishChannel)) {
            cfgType = CfgType.CfgFirstPublish;
        } else {
            cfgType = CfgType.CfgCommon;
        }
    }

    /**
     * Sets the top margin to the privacy-top dimension minus the status bar height; for example
     * 120px minus a 72px bar gives 48px. The view's layout params must be
     * RelativeLayout.LayoutParams.
     */
    private void setViewRedraw(ImageView textView) {
        if (textView == null || context == null) {
            return;
        }
        int statusBarHeight = StatusBarHelper.getStatusBarHeight(context);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.splash_start_page_privacy_top) - statusBarHeight;
        textView.setLayoutParams(layoutParams);
    }

    private void setTextStyleItalic(TextView tv) {
        if (tv == null){
            return;
        }
        tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD_ITALIC);
    }

    public final int splashViewId = 2010006681;

    /**
     * Starts from a fallback of 38, reads the status_bar_height resource id by reflection and
     * converts it to pixels. Any exception along the way keeps the fallback.
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 38;
        try {
            // Reads the system status bar height through the hidden internal resources
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            if (c != null) {
                Object r = c.newInstance();
                if (r != null) {
                    Field field = c.getField("status_bar_height");
                    if (field != null) {
                        Object value = field.get(r);
                        int temp = Integer.parseInt(value.toString());
                        Resources resources = getResources();
                        if (resources != null) {
                            statusBarHeight = resources.getDimensionPixelSize(temp);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * Reads the start-page privacy switch from PrivacyConfig and logs the value; shouldShowPrivacy
     * returns false when it is off.
     */
    public static boolean isPrivacyEnabled() {
        boolean languageCfg = PrivacyConfig.isStartPagePrivacyEnabled();
        AppLogger.d(TAG, "startPagePrivacyEnable " + languageCfg);
        return languageCfg;
    }

    /**
     * Writes the same flag to both EulaManager and AppConfig so the two stores agree.
     */
    public void setUserAllowEULA(boolean allow) {
        EulaManager.getInstance().setUserAllowEula(allow);
        AppConfig.getInstance().setUserAllowEula(allow);
    }
}
