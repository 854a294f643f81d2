/*
 * Handles a tap on the weather card's close icon: it logs action 11 with the card's current mode
 * as the scene, then finishes the assistant's home screen.
 */
package app.core.assistant.widget;

import android.view.View;

import com.special.assistant.ui.CMAssisantHomeActivity;
import com.special.assistant.widget.WeatherView;

import app.core.assistant.report.AssistantStats;

/**
 * The weather card's close icon: closes the assistant.
 */
public class WeatherCloseListener implements View.OnClickListener {
    private final WeatherView view;

    public WeatherCloseListener(WeatherView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        AssistantStats.record(11, WeatherView.getMode(view));
        CMAssisantHomeActivity.finishActivity();
    }
}
