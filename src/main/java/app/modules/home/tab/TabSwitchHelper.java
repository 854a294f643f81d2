package app.modules.home.tab;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Hands the tab type the home was asked for to the page shown, as its "tab_type" argument.
 */
public class TabSwitchHelper {
    private static final TabSwitchHelper INSTANCE = new TabSwitchHelper();

    public static TabSwitchHelper getInstance() {
        return INSTANCE;
    }

    public void switchTab(Fragment fragment, String type) {
        Bundle args = fragment.getArguments();
        if (args != null) {
            args.putString("tab_type", type);
        }
    }
}
