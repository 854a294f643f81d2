package app.modules.setting.rights;

import android.content.Context;

import com.special.setting.R;

/** The rights text of the about page, from its string resource. */
public class RightsHelper {
    private static final RightsHelper INSTANCE = new RightsHelper();

    public static RightsHelper getInstance() {
        return INSTANCE;
    }

    public CharSequence getRightsText(Context context) {
        return context.getText(R.string.set_about_rights_reserved);
    }
}
