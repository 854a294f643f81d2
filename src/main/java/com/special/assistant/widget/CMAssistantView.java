/*
 * Builds the assistant card shown by the home activity. init either adds a WifiSceneView, or has
 * AssistantJsonParser parse its three data sets and then adds a WeatherView from initView, with a
 * background chosen by the day period. The scene switch in init reads the mode argument. The card,
 * background, greeting pick and onClick stats read the mode field taken from DayPeriodUtil.
 * initView must run before any show*Card call, since those add the weatherView it creates. A
 * failed parser reports an error and finishes the activity with nothing added.
 */
package com.special.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.special.assistant.R;
import com.special.assistant.ui.CMAssisantHomeActivity;

import app.core.assistant.config.AssistantPrefs;
import app.core.assistant.model.AssistantItem;
import app.core.assistant.model.GreetingInfo;
import app.core.assistant.report.AssistantReporter;
import app.core.assistant.report.AssistantStats;
import app.core.assistant.util.AssistantJsonParser;
import app.core.assistant.util.DayPeriodUtil;
import app.core.util.DebugFlagHolder;

import java.util.List;
import java.util.Random;

public class CMAssistantView extends LinearLayout implements View.OnClickListener {

    public Context context;

    public WeatherView weatherView;

    /**
     * Current day period, decides which card and background are shown.
     */
    public int mode;

    /**
     * Index that pickRandomItem returned last. It starts at 0, so with more than one item the
     * first pick is steered away from index 0.
     */
    public int lastIndex;
    /**
     * Created only on the weather path of init. pickWeatherItem and pickRandomItem dereference it,
     * so they throw NullPointerException if called after the wifi path.
     */
    public AssistantJsonParser assistantParser;
    public AssistantItem currentItem;

    public CMAssistantView(Context context) {
        this(context, null);
    }

    public CMAssistantView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CMAssistantView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * Builds the content: scene 4 shows the wifi card, any other scene the weather card of the current day period.
     */
    public void init(Context context, int mode) {
        DebugFlagHolder.debug("CMAssistantView", "CMAssistantView.init()");
        this.context = context;
        // The field holds the clock-based period, not the argument; the wifi branch just below
        // still tests the argument.
        this.mode = DayPeriodUtil.getCurrentPeriod();
        //wifi view
        if(mode == 4) {
            AssistantStats.record(1,6);
            AssistantPrefs.getInstance().setCloseTime(System.currentTimeMillis());
            addWifiScene();
        } else {
            assistantParser = new AssistantJsonParser(this.context);
            // All three parse calls finish before initView, because initView reads the parsed
            // lists through getData().
            if(assistantParser.isReady()){
                assistantParser.parseMorning();
                assistantParser.parseNoon();
                assistantParser.parseNight();
            }else{
                DebugFlagHolder.warn("CMAssistantView","assistantJsonParse init fail");
                AssistantReporter.reportError(4);
                CMAssisantHomeActivity.finishActivity();
                return;
            }
            initView();
            if (this.mode == 1) {
                showMorningCard();
            } else if (this.mode == 2 || this.mode == 4) {
                showNightCard();
            } else if (this.mode == 3 || this.mode == 5) {
                showNoonCard();
            } else {
                // Periods outside 1 to 5 end here, after initView has already built a WeatherView
                // that is never added.
                CMAssisantHomeActivity.finishActivity();
            }
        }
    }

    public final void showNoonCard() {
        setOrientation(LinearLayout.VERTICAL);
        // Adds the weatherView from initView, so initView must have run first or a null child is
        // passed.
        addView(weatherView);
        DebugFlagHolder.debug("CMAssistantView", "this.getChildCount() " + getChildCount());
        setBackgroundResource(R.drawable.assistant_noon_card_bg);
    }

    public final void showMorningCard() {
        setOrientation(LinearLayout.VERTICAL);
        addView(weatherView);
        DebugFlagHolder.debug("CMAssistantView", "this.getChildCount() " + getChildCount());
        setBackgroundResource(R.drawable.assistant_bg_radius_shadow);
    }

    public final void showNightCard() {
        setOrientation(LinearLayout.VERTICAL);
        addView(weatherView);
        DebugFlagHolder.debug("CMAssistantView", "this.getChildCount() " + getChildCount());
        setBackgroundResource(R.drawable.assistant_night_card_bg);
    }

    /**
     * Picks uniformly among the greetings for the given type, e.g. a list of 3 gives nextInt(3),
     * so index 0, 1 or 2. A null or empty list yields null, and WeatherView then keeps its layout
     * texts.
     */
    public final GreetingInfo pickWeatherItem(int type) {

        List<GreetingInfo> list = assistantParser.getData().getItemsForType(type);
        if (list != null && !list.isEmpty()) {
            int size = list.size();
            int index = new Random().nextInt(size);
            DebugFlagHolder.debug("CMAssistantView", "parseMorning size = " + size + " index = " + index);
            return list.get(index);
        }
        return null;
    }

    public final void addWifiScene()  {
        WifiSceneView wifiSceneView = new WifiSceneView(context);
        addView(wifiSceneView);
    }

    public final void initView(){
        DebugFlagHolder.debug("CMAssistantView", "initView");
        currentItem = pickRandomItem();
        weatherView = new WeatherView(context, pickWeatherItem(mode), mode);
        weatherView.setTag(4);
        weatherView.setOnClickListener(this);
    }

    /**
     * Draws from the morning list whatever the period. A draw equal to lastIndex steps back one
     * slot and wraps, e.g. size 4, lastIndex 0, draw 0 gives -1 and then 3. Because collisions
     * shift to the previous slot, that slot is twice as likely: with lastIndex 2, draws 0,1,2,3
     * map to 0,1,1,3. Size 1 always returns 0, and an empty list makes nextInt(0) throw
     * IllegalArgumentException.
     */
    public final AssistantItem pickRandomItem() {
        List<AssistantItem> list = assistantParser.getData().getMorningItems();
        int size = list.size();
        int index = new Random().nextInt(size);
        // avoid showing the same item twice in a row
        if (index == lastIndex) {
            index -= 1;
            if (index < 0) {
                index = size - 1;
            }
        }
        DebugFlagHolder.debug("CMAssistantView", "parseMorning size = " + size + " index = " + index);
        lastIndex = index;
        return list.get(index);
    }


    /**
     * Square-corner backgrounds: periods 1, 2 and 4 take the night drawable, 3 and 5 the noon one,
     * and any other value keeps the current background.
     */
    public void applyBackground(){
        if (mode == 1 || mode == 2 || mode == 4) {
            this.setBackgroundResource(R.drawable.assistant_no_radius_night);
        } else if (mode == 3 || mode == 5) {
            this.setBackgroundResource(R.drawable.assistant_no_radius_noon);
        }
    }

    @Override
    public void onClick(View v) {
        // Unboxes the tag, so a clicked view without an Integer tag throws. Here only weatherView
        // registers this listener; it is tagged 4 in initView and lands in case 4. Tags outside 1
        // to 4 record nothing.
        int tag = (Integer) v.getTag();

        switch (tag){
            case 1:
                DebugFlagHolder.debug("CMAssistantView", "TAG_GREETINGS_VIEW");
                AssistantStats.record(5,mode);
                break;
            case 2:
                DebugFlagHolder.debug("CMAssistantView", "TAG_WEATHER_INFO_VIEW");
                AssistantStats.record(6,mode);
                break;
            case 4:
                DebugFlagHolder.debug("CMAssistantView", "TAG_NIGHT_WEATHER_VIEW");
                AssistantStats.record(7,mode);
                break;
            case 3:
                DebugFlagHolder.debug("CMAssistantView", "TAG_CALENDAR_VIEW");
                AssistantStats.record(8,mode);
                break;
        }
    }

}
