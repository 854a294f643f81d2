/*
 * Shows a popup notification card in a transparent activity, which startCleanCardActivity starts
 * after a short delay. onCreate refuses to show a card when fewer than 10 seconds have passed
 * since the show time that onResume records. Otherwise it sets up the window and calls
 * showNotificationCard. That method reads the card extras from the intent and builds a
 * NotificationSetting and a PopupContent. It inflates the card and adds it to rootLayout, and only
 * then binds the title, logo, content, button and listeners, because the bind helpers look views
 * up through the activity. A CardCountdownTimer runs for the configured number of seconds and is
 * cancelled in onDestroy.
 */
package com.special.notification.feature;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.special.base.application.BaseApplication;
import com.special.notification.R;

import lib.common.util.DensityUtils;
import g.app.system.lock.SystemLockHelper;
import g.app.notify.CardStateManager;
import g.app.notify.NotificationConfig;
import g.app.notify.card.CardCountdownTimer;
import g.app.notify.card.CleanCardStarter;
import g.app.notify.card.CloseClickListener;
import g.app.notify.card.IconResolver;
import g.app.notify.card.NotificationLauncher;
import g.app.notify.card.NotificationLogger;
import g.app.notify.card.PopupClickListener;
import g.app.notify.card.PopupContent;
import g.app.notify.card.report.CardEventReporter;

/**
 * 通知弹窗卡片,Ui展示相关
 */
public class FeaturesCardActivity extends Activity {

    /**
     * Container from features_card_activity that receives the inflated card. It must be assigned
     * before showNotificationCard adds the card to it.
     */
    public LinearLayout rootLayout;

    /**
     * 卡片View
     */
    public View cardView;

    /**
     * Created in showNotificationCard with this activity. It stays null when onCreate finishes
     * early, which is why onDestroy checks it.
     */
    public CountDownTimer countDownTimer;

    /**
     * 弹窗类型
     */
    public int showCardType;

    public boolean dismissed = false;

    /**
     * Static entry that closes the card through closeCard, for callers that hold the activity
     * instance.
     */
    public static void finishActivity(FeaturesCardActivity featuresCardActivity) {
        featuresCardActivity.closeCard();
    }

    public final void closeCard() {
        finish();
    }

    public void showNotificationCard() {
        Intent intent = getIntent();
        if(intent == null){
            finish();
            return;
        }

        // -1 marks a missing notifyId, and such a card is finished before anything is inflated or
        // reported. showCardType also defaults to -1; it is passed to IconResolver and, narrowed
        // to a byte, to the show report.
        int notifyId = intent.getIntExtra("notifyId", -1);
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        String btnText = intent.getStringExtra("button");
        showCardType = intent.getIntExtra("showCardType", -1);

        if(notifyId == -1){
            finish();
            return;
        }

        // Only notifyId is set here. Every other option keeps its field default, for example
        // priority 1 and intervalMillis 3600000.
        NotificationSetting notificationSetting = new NotificationSetting();
        notificationSetting.notifyId = notifyId;

        PopupContent popupContent = new PopupContent();
        popupContent.notificationId = notifyId;
        popupContent.title = title;
        popupContent.content = content;
        popupContent.buttonText = btnText;

        //显示类型
        popupContent.displayType = 1;
        // This is always true here, so bindCleanButton always takes its green-button branch for
        // cards built by this method.
        popupContent.useGreenButton = true;
        popupContent.iconResId = IconResolver.getIconRes(showCardType);

        View root = inflateCard();

        // inflateCard inflates without a parent, so the card gets its size here: full width,
        // wrapped height and a 30dp bottom margin converted to pixels.
        LinearLayout.LayoutParams cardParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cardParam.bottomMargin = DensityUtils.dpToPx(BaseApplication.getContext(), 30f);
        // The card must be attached before bindCard runs, because the set helpers use the
        // activity's findViewById. Binding first would return null views.
        rootLayout.addView(root, cardParam);
        bindCard(root ,notificationSetting ,popupContent);
        cardView = root;

        //显示弹窗计时
        int time = NotificationConfig.getCardShowSeconds();
        // The total time is the configured seconds times 1000, with a tick every second. For
        // example, 8 seconds gives 8000 ms and about eight ticks.
        countDownTimer = new CardCountdownTimer(this, time * 1000, 1000L);
        countDownTimer.start();

        NotificationLogger.logCardShow();
        //弹窗展示上报
        CardEventReporter eventReporter = new CardEventReporter();
        // Byte codes for the show event: action 1, scene 2, and the card type narrowed to a byte.
        eventReporter.setAction((byte) 1);
        eventReporter.setCardType((byte) showCardType);
        eventReporter.setScene((byte) 2);
        eventReporter.report();
    }

    /**
     * Android 5.0 及以上设置全透明状态栏
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setTransparentStatusBar() {
        Window window = getWindow();
        // The translucent flags are cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added because
        // the window applies the status and navigation bar colors only under that combination.
        // Both bars then become fully transparent.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS|WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 根据记录的显示时间判断是否需要显示通知卡片
        long lastShowTime = CardStateManager.getInstance().getLastShowTime();
        // Rate limit against the stored show time. If lastShowTime is t, a launch at t+4000 ms
        // gives 4000 < 10000 and the activity finishes without showing anything. A launch at
        // t+12000 ms goes ahead.
        if (System.currentTimeMillis() - lastShowTime < 10000L) {
            NotificationLogger.log(" FeaturesCardActivity 不满足间隔");
            finish();
            return;
        }

        // setTransparentStatusBar needs API 21, which matches its RequiresApi annotation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTransparentStatusBar();
        }

        NotificationLogger.log(" FeaturesCardActivity onCreate");

        // The window feature must be requested before setContentView, because the framework
        // rejects the request afterwards.
        requestWindowFeature(1);
        setContentView(R.layout.features_card_activity);
        rootLayout = (LinearLayout) findViewById(R.id.ll_featurescard_root);
        showNotificationCard();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer keeps its callbacks from reaching a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onPause() {
        // Zero animations suppress the transition when the card leaves the screen.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        NotificationLogger.log(" FeaturesCardActivity onResume");
        // Each resume stamps the time that the 10-second check in onCreate reads, so coming back
        // to a card also delays the next one.
        CardStateManager.getInstance().recordShowTime();
    }


    /**
     * Static bridge that lets click listeners reach reportClick on the given card.
     */
    public static void handleCardClick(FeaturesCardActivity card, Context context, PopupContent popupContent, NotificationSetting notificationSetting) {
        card.reportClick(context, popupContent, notificationSetting);
    }

    /**
     * 为View中的控制绑定Listener
     * @param root 卡片view
     * @param notificationSetting 通知设置
     * @param popupContent 弹窗内容
     */
    public final void bindCardListeners(final View root, NotificationSetting notificationSetting, final PopupContent popupContent) {
        if (root == null) {
            return;
        }
        // PopupClickListener makes the whole card clickable, and only the close image gets
        // CloseClickListener. A null root gets no listeners at all.
        root.setOnClickListener(new PopupClickListener(this,popupContent, notificationSetting));
        ((ImageView) root.findViewById(R.id.iv_popstandard_close)).setOnClickListener(new CloseClickListener(this));
    }

    public final void reportClick(Context context, PopupContent popupContent, NotificationSetting notificationSetting) {
        // Launches by notifyId with the fixed second argument 3.
        NotificationLauncher.launch(notificationSetting.notifyId, 3);
    }

    public final View inflateCard() {
        // Inflated with the application context and no parent, so the root's XML layout params are
        // not applied. showNotificationCard supplies its own.
        return LayoutInflater.from(getApplicationContext()).inflate(R.layout.notification_popup_standard, null);
    }

    /**
     * 显示logo区域
     */
    public final void bindLogo(View root, PopupContent popupContent) {
        // For notification 2304 with no resource, bitmap or URI icon, the logo views are left as
        // the layout defines them.
        if(popupContent.notificationId == 2304
                && popupContent.iconResId == 0
                && popupContent.iconBitmap == null
                && popupContent.iconUri == null) {
            return;
        }
        // Otherwise the default logo view is shown and the plain and subscript logos are hidden.
        // Sources are tried in this order: a decodable file at iconUri's path, then iconBitmap,
        // then iconResId. getIconRes is the fallback when the file fails to decode or iconResId is
        // 0.
        int logoImageId = R.id.notif_logo_default_iv;
        setViewVisibility(logoImageId, View.VISIBLE);
        setViewVisibility(R.id.notif_logo_iv, View.GONE);
        setViewVisibility(R.id.notif_logo_subscript_iv, View.GONE);
        if (popupContent.iconUri != null && !TextUtils.isEmpty(popupContent.iconUri.getPath())) {
            Bitmap bmp = BitmapFactory.decodeFile(popupContent.iconUri.getPath());
            if (bmp != null) {
                setBitmapById(logoImageId, bmp);
            } else {
                setImageResource(logoImageId, getIconRes(popupContent.notificationId));
            }
        } else if (popupContent.iconBitmap != null) {
            setBitmapById(logoImageId, popupContent.iconBitmap);
        } else {
            if(popupContent.iconResId != 0) {
                setImageResource(logoImageId, popupContent.iconResId);
            } else {
                setImageResource(logoImageId, getIconRes(popupContent.notificationId));
            }
        }
    }


    /**
     * 绑定卡片
     *
     * @param root                根View
     * @param notificationSetting 通知设置
     * @param popupContent        显示内容
     */
    public final View bindCard(View root, NotificationSetting notificationSetting, PopupContent popupContent) {
        // Each helper fills views found through the activity, so root must already be attached.
        // Listeners are attached last, and the same root is returned.
        bindTitle(root, popupContent);
        bindLogo(root, popupContent);
        bindContent(root, popupContent);
        bindCleanButton(root, popupContent);
        bindCardListeners(root, notificationSetting, popupContent);
        return root;
    }

    /**
     * 为Title赋值
     *
     * @param root         根View
     * @param popupContent 弹窗内容
     */
    public final void bindTitle(View root, PopupContent popupContent) {
        // A null or empty title hides the title view instead of showing blank text.
        if (!TextUtils.isEmpty(popupContent.title)) {
            setViewVisibility(R.id.content_title, View.VISIBLE);
            setTextById(R.id.content_title, popupContent.title);
        } else {
            setViewVisibility(R.id.content_title, View.GONE);
        }
    }

    public final void setTextById(int resId, CharSequence text) {
        // Looks the id up in the whole activity, not inside a given root, and casts the view to
        // TextView. The content icon slots go through this method too, so they must be TextViews.
        TextView textView = (TextView) findViewById(resId);
        textView.setText(text);
    }

    /**
     * 绑定显示内容.
     *
     * @param root         根View
     * @param popupContent 弹窗内容
     */
    public final void bindContent(View root, PopupContent popupContent) {
        // The content block is hidden only when there is no text and none of the five icon values.
        // Otherwise the text and each of icons 1 to 5 are shown or hidden independently.
        if (TextUtils.isEmpty(popupContent.content)
                && popupContent.contentIcon1 == null
                && popupContent.contentIcon2 == null
                && popupContent.contentIcon3 == null
                && popupContent.contentIcon4 == null
                && popupContent.contentIcon5 == null) {
            setViewVisibility(R.id.layout_content, View.GONE);
            return;
        } else {
            setViewVisibility(R.id.layout_content, View.VISIBLE);
        }

        if (!TextUtils.isEmpty(popupContent.content)) {
            setViewVisibility(R.id.content_text, View.VISIBLE);
            setTextById(R.id.content_text, popupContent.content);
        } else {
            setViewVisibility(R.id.content_text, View.GONE);
        }

        if (popupContent.contentIcon1 != null) {
            setViewVisibility(R.id.content_icon_1, View.VISIBLE);
            setTextById(R.id.content_icon_1, popupContent.contentIcon1);
        } else {
            setViewVisibility(R.id.content_icon_1, View.GONE);
        }

        if (popupContent.contentIcon2 != null) {
            setViewVisibility(R.id.content_icon_2, View.VISIBLE);
            setTextById(R.id.content_icon_2, popupContent.contentIcon2);
        } else {
            setViewVisibility(R.id.content_icon_2, View.GONE);
        }

        if (popupContent.contentIcon3 != null) {
            setViewVisibility(R.id.content_icon_3, View.VISIBLE);
            setTextById(R.id.content_icon_3, popupContent.contentIcon3);
        } else {
            setViewVisibility(R.id.content_icon_3, View.GONE);
        }

        if (popupContent.contentIcon4 != null) {
            setViewVisibility(R.id.content_icon_4, View.VISIBLE);
            setTextById(R.id.content_icon_4, popupContent.contentIcon4);
        } else {
            setViewVisibility(R.id.content_icon_4, View.GONE);
        }

        if (popupContent.contentIcon5 != null) {
            setViewVisibility(R.id.content_icon_5, View.VISIBLE);
            setTextById(R.id.content_icon_5, popupContent.contentIcon5);
        } else {
            setViewVisibility(R.id.content_icon_5, View.GONE);
        }
    }

    public final void setViewVisibility(int viewId, int visibility) {
        // There is no null check, so the id must exist in the attached layout.
        View view = findViewById(viewId);
        view.setVisibility(visibility);
    }

    public final void bindCleanButton(View root, PopupContent popupContent) {
        // The button area is hidden only when no green button is requested and there is no text.
        // With the green button, non-empty text replaces the layout's label. Without it, the plain
        // text view is shown only when text exists.
        if (!popupContent.useGreenButton && TextUtils.isEmpty(popupContent.buttonText)) {
            setViewVisibility(R.id.clean_layout, View.GONE);
            return;
        } else {
            setViewVisibility(R.id.clean_layout, View.VISIBLE);
        }

        if (popupContent.useGreenButton) {
            setViewVisibility(R.id.clean_btn_green, View.VISIBLE);
            setViewVisibility(R.id.clean_text, View.GONE);
            if (!TextUtils.isEmpty(popupContent.buttonText)) {
                setTextById(R.id.clean_btn_green, popupContent.buttonText);
            }
        } else {
            setViewVisibility(R.id.clean_btn_green, View.GONE);

            if (!TextUtils.isEmpty(popupContent.buttonText)) {
                setViewVisibility(R.id.clean_text, View.VISIBLE);
                setTextById(R.id.clean_text, popupContent.buttonText);
            } else {
                setViewVisibility(R.id.clean_text, View.GONE);
            }
        }
    }

    public static int getIconRes(int notificationId) {
        // Returns the same drawable for every id, so each fallback in bindLogo shows main_icon.
        return R.drawable.main_icon;
    }

    public final void setImageResource(int resId, int drawableId) {
        ImageView view = (ImageView) findViewById(resId);
        // The drawable is loaded through the view's own context, so it resolves against that
        // context's theme.
        view.setImageDrawable(ContextCompat.getDrawable(view.getContext(), drawableId));
    }

    public final void setBitmapById(int resId, Bitmap bitmap) {
        ImageView imageView = (ImageView) findViewById(resId);
        imageView.setImageBitmap(bitmap);
    }

    public static void startCleanCardActivity(Context context, int notificationId, String title, String content, String button, int showType) {

        NotificationLogger.log(" FeaturesCardActivity startCleanCardActivity");

        try {
            // SystemLockHelper is enabled before the card is posted. Any exception here, including
            // one from creating a Handler on a thread without a Looper, is caught and only
            // printed.
            SystemLockHelper.setEnabled(context, true);
            // new Handler() binds to the calling thread's Looper. CleanCardStarter runs 100 ms
            // later and receives all of the card extras.
            new Handler().postDelayed(new CleanCardStarter(context, notificationId, title, content, button, showType), 100L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
