package com.core.result.config;

import com.special.base.application.BaseApplication;
import com.special.result.R;

/**
 * The result page's switches, which the cloud config would send; it has no server, so they are
 * the values of the settings resource.
 */
public class PageSwitches {

    /** On: a source with a loaded strategy gets its content through the strategy. */
    public static boolean isEnabled() {
        return BaseApplication.getAppContext().getResources().getBoolean(R.bool.result_page_switch);
    }

    /** Whether a touch anywhere on the ad counts as its click. */
    public static boolean isTouchClick() {
        return BaseApplication.getAppContext().getResources().getBoolean(R.bool.result_touch_click);
    }
}
