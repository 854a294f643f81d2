/*
 * Shows a dropdown menu under an anchor view with one option, which turns the assistant off by
 * saving the setting, then closes the popup and the assistant's home screen.
 */
package app.core.assistant.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.special.assistant.R;
import com.special.assistant.ui.CMAssisantHomeActivity;

import app.core.assistant.config.AssistantSettings;

/**
 * The information bar's settings menu: turn the assistant off.
 */
public class SettingsPopup extends PopupWindow {

    public SettingsPopup(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.assistant_settings_popup, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        getContentView().findViewById(R.id.assistant_setting_off).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AssistantSettings.setEnabled(false);
                dismiss();
                CMAssisantHomeActivity.finishActivity();
            }
        });
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
