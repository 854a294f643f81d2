/*
 * Home header view that shows a CPU temperature taken from the boost provider's memory info and
 * switches between a normal style and a warning style. updateHeader fetches the reading through
 * ARouter and compares it against a limit read from remote config, which defaults to 40. It then
 * sets coolState, the prompt, the broom image and the style, and sends a HeaderEvent.
 * setCoolingState always applies the normal style. setHeaderStyle recolors the given background,
 * the button and the title image, tells the HeaderListener, stores the warning flag in AppConfig,
 * and can recolor a HomeActivity status bar.
 */
package com.special.home.card.headerview;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.connector.boost.IBoostProvider;
import com.special.home.HomeActivity;
import com.special.home.R;
import com.special.home.card.view.MainPageAutoScaleLayout;
import com.special.home.card.view.RippleButton;

import app.cloud.config.remote.RemoteConfig;
import app.modules.home.main.header.HeaderListener;
import app.core.common.config.AppConfig;
import app.modules.home.stats.ActionStats;
import app.modules.home.stats.HeaderEvent;
import lib.ui.common.util.DensityUtil;

public class CoolNewMainHeaderView extends NewMainHeaderView {
    public Handler handler;
    public MainPageAutoScaleLayout headerLayout;
    public TextView temperatureText;
    public View headerBgView;
    public RippleButton junkCleanButton;
    public ImageView broomImage;
    public TextView promptText;
    /**
     * Set only through setTitleBgImageView. Until then setHeaderStyle skips it.
     */
    public ImageView titleBgImage;
    /**
     * True only after updateHeader sees a valid reading at or above temperatureLimit. getCoolState
     * and refreshActivityColor read it.
     */
    public boolean coolState = false;
    /**
     * Loaded once in initView and compared against the truncated second reading.
     */
    public int temperatureLimit;
    public HeaderListener headerListener;

    public CoolNewMainHeaderView(Context context) {
        this(context, null);
    }

    public CoolNewMainHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Both shorter constructors chain here, so initView runs once per view.
     */
    public CoolNewMainHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this view before looking up children. adjustLayoutParams depends on
     * promptText and junkCleanButton having been found.
     */
    public final void initView(Context pContext) {
        this.handler = new Handler();
        LayoutInflater.from(pContext).inflate(R.layout.main_new_header, this);
        headerLayout = (MainPageAutoScaleLayout) findViewById(R.id.header_main_layout);
        broomImage = (ImageView) findViewById(R.id.ic_broom);
        temperatureText = (TextView) findViewById(R.id.header_temperature);
        promptText = (TextView) findViewById(R.id.prompt_text);
        junkCleanButton = (RippleButton) findViewById(R.id.to_junk_manager);
        adjustLayoutParams();
        // Falls back to 40 when remote config gives no value for this key.
        temperatureLimit = RemoteConfig.getIntValue(9, "cmcooler_homepage_tempture_controller", "tempture_limit", 40);
        // Sends one action stat per constructed view.
        ActionStats.report((byte) 12, (byte) 1);
    }

    /**
     * Casts the prompt's params to LinearLayout.LayoutParams, so its parent must be a
     * LinearLayout. The prompt is sized to 21 dp high with no margins, and the button to 150 by 38
     * dp, all converted to pixels.
     */
    public final void adjustLayoutParams() {

        LinearLayout.LayoutParams promptParams = (LinearLayout.LayoutParams) promptText.getLayoutParams();
        promptParams.height = DensityUtil.dpToPx(getContext(), 21.0F);
        promptParams.setMargins(0, 0, 0, 0);
        promptText.setLayoutParams(promptParams);


        ViewGroup.LayoutParams btnParams = junkCleanButton.getLayoutParams();
        btnParams.width = DensityUtil.dpToPx(getContext(), 150.0F);
        btnParams.height = DensityUtil.dpToPx(getContext(), 38.0F);
        junkCleanButton.setLayoutParams(btnParams);
    }

    /**
     * Empty hook that updateHeader calls last, after all state and events are set.
     */
    public void onHeaderUpdated() {

    }

    @Override
    public boolean getCoolState() {
        return coolState;
    }

    public final void setBroomSize(float width, float height) {
    }


    /**
     * Returns the button's inner TextView.
     */
    public TextView getTextTv() {
        return junkCleanButton.getTextView();
    }

    public void setBroomImageViewDrawable(int id) {
        if (broomImage != null) {
            broomImage.setImageResource(id);
        }
    }


    @Override
    public void setCoolingState(View pBgView) {
        // Always applies the normal style and leaves coolState false, whatever the reading is.
        // Only the displayed temperature depends on the data.
        setJunkCleanButtonText(R.string.main_junk_card_btn_normal_text);

        float cpuTemperature[] = null;
        IBoostProvider processManager = (IBoostProvider) ARouter.getInstance().build("/boost/ProcessManagerActivity").navigation();
        if (processManager != null
                && processManager.getMemoryInfo() != null) {
            cpuTemperature = processManager.getMemoryInfo().getCpuTemperatures(true);
        }
        coolState = false;
        // A reading is valid only if the array has exactly two entries and both are positive. The
        // second entry is truncated, so {45.2, 48.7} shows 48.
        if (cpuTemperature != null && cpuTemperature.length == 2 && cpuTemperature[0] > 0 && cpuTemperature[1] > 0) {
            int temperature = (int) cpuTemperature[1];
            setPromptTextView(Html.fromHtml(this.getContext().getString(R.string.new_main_header_junk_normal_prompt)));
            setTemperatureText(String.valueOf(temperature));
        } else {
            setPromptTextView(Html.fromHtml(this.getContext().getString(R.string.new_main_header_junk_normal_prompt)));
            // An empty string makes setTemperatureText show a random value.
            setTemperatureText("");
        }

        setHeaderStyle(pBgView, false);
        setBroomImageViewDrawable(R.drawable.cm_skin_new_main_header_broom_normal);
        setBroomSize(132, 132);
    }

    @Override
    public void setHeaderBgView(View headerBgView) {
        this.headerBgView = headerBgView;
    }

    public void setJunkCleanButtonText(int pResId) {
        if (junkCleanButton != null) {
            junkCleanButton.setText(getContext().getString(pResId));
        }
    }


    @Override
    public void setOnBroomClickListener(OnClickListener l) {
        if (broomImage != null) {
            broomImage.setOnClickListener(l);
        }
    }

    @Override
    public void setOnJunkBtnClickListener(OnClickListener l) {
        if (junkCleanButton != null) {
            junkCleanButton.setOnClickListener(l);
        }
    }

    public void setPromptTextView(int resId) {
        if (promptText != null) {
            promptText.setText(resId);
        }
    }

    public void setPromptTextView(CharSequence text) {
        if (promptText != null) {
            promptText.setText(text);
        }
    }


    public void setTemperatureText(String temp) {
        if (temperatureText != null) {
            if (TextUtils.isEmpty(temp)) {
                // No reading: show a random value from 30 to 50
                double rand = Math.random() * 21 + 30;
                int s = (int) rand;
                this.temperatureText.setText(String.valueOf(s));
            } else {
                temperatureText.setText(temp);
            }
        }
    }

    @Override
    public void setTitleBgImageView(ImageView view) {
        titleBgImage = view;
    }

    @Override
    public void updateHeader(View pBgView) {
        setJunkCleanButtonText(R.string.main_junk_card_btn_normal_text);

        float cpuTemperature[] = null;
        IBoostProvider processManager = (IBoostProvider) ARouter.getInstance().build("/boost/ProcessManagerActivity").navigation();
        if (processManager != null
                && processManager.getMemoryInfo() != null) {
            cpuTemperature = processManager.getMemoryInfo().getCpuTemperatures(true);
        }
        // Read from AppConfig and defaulting to false. It only changes the warning event's level,
        // to 1 when set and 2 otherwise.
        boolean fakeData = AppConfig.getInstance().getBoolean("key_tempture_is_modify",false);
        if (cpuTemperature != null && cpuTemperature.length == 2 && cpuTemperature[0] > 0 && cpuTemperature[1] > 0) {
            int temperature = (int) cpuTemperature[1];
            // The check is inclusive. With a limit of 40, a reading of 40 gives the warning and 39
            // gives the normal style.
            if (temperature >= temperatureLimit) {
                coolState = true;
                setPromptTextView(Html.fromHtml(this.getContext().getString(R.string.new_main_header_junk_warning_prompt)));
                // coolState is set before setHeaderStyle in every branch, because
                // refreshActivityColor picks the status bar color from coolState.
                setHeaderStyle(pBgView, true);
                setBroomImageViewDrawable(R.drawable.cm_skin_new_main_header_broom_warn);
                HeaderEvent event = new HeaderEvent();
                event.setType((byte) 1);
                event.setTemperature(temperature);
                event.setLevel(fakeData ? 1 : 2);
                event.send();
            } else {
                coolState = false;
                String promptTip = this.getContext().getString(R.string.new_main_header_default_prompt);
                setBroomImageViewDrawable(R.drawable.cm_skin_new_main_header_broom_normal);
                setPromptTextView(Html.fromHtml(promptTip));
                setHeaderStyle(pBgView, false);

                HeaderEvent event = new HeaderEvent();
                event.setType((byte) 2);
                event.setTemperature(temperature);
                event.setLevel(2);
                event.send();
            }

            // Both valid branches display the same truncated value that was compared against the
            // limit.
            setTemperatureText(String.valueOf(temperature));
        } else {
            // With no valid reading, the view shows a random display value and the normal style,
            // and the event reports type 2 with temperature 99.
            setTemperatureText("");
            coolState = false;
            setPromptTextView(Html.fromHtml(this.getContext().getString(R.string.new_main_header_default_prompt)));
            setHeaderStyle(pBgView, false);
            setBroomImageViewDrawable(R.drawable.cm_skin_new_main_header_broom_normal);

            HeaderEvent event = new HeaderEvent();
            event.setType((byte) 2);
            event.setTemperature(99);
            event.setLevel(2);
            event.send();
        }

        onHeaderUpdated();
    }

    @Override
    public void setHeaderListener(HeaderListener listener) {
        this.headerListener = listener;
    }

    /**
     * pBgView is used without a null check. Callers must set coolState first, because the status
     * bar color follows coolState and not isWarn.
     */
    public void setHeaderStyle(View pBgView, boolean isWarn) {
        pBgView.setBackgroundResource(isWarn ? R.drawable.cm_skin_main_header_red_bg : R.drawable.cm_skin_main_header_bg);
        if (headerListener != null) {
            headerListener.onBgChanged(isWarn ? R.drawable.cm_skin_main_header_red_bg : R.drawable.cm_skin_main_header_bg);
        }
        if (junkCleanButton != null) {
            junkCleanButton.setBackgroundResource(isWarn ? R.drawable.cm_skin_bg_main_header_btn_warnning_selector : R.drawable.cm_skin_bg_main_header_btn_selector);
            junkCleanButton.setTextColorResourse(isWarn ? R.color.cm_skin_main_page_clean_btn_warnning_color : R.color.cm_skin_main_page_clean_btn_normal_color);
        }
        if (titleBgImage != null) {
            titleBgImage.setBackgroundResource(isWarn ? R.drawable.cm_skin_main_header_red_bg : R.drawable.cm_skin_main_header_bg);
        }
        // Stores the warning flag in AppConfig on every style change, including changes back to
        // normal.
        AppConfig.getInstance().setWarning(isWarn);
        // Recolors the status bar only when the host is a HomeActivity whose news tab is selected.
        if (getContext() instanceof HomeActivity
                && ((HomeActivity) getContext()).isNewsTabSelected()) {
            refreshActivityColor();
        }
    }

    public void refreshActivityColor() {
        if (getContext() instanceof HomeActivity) {
            ((HomeActivity) getContext()).updateStatusBarColor(coolState ? R.color.main_head_view_color_bg : R.color.main_bg_color);
        }
    }
}
