package sdk.news.core.ui.theme;

import com.special.base.application.BaseApplication;

/**
 * The news views' theme colours.
 */
public class ColorUtils {
    public static int getColor(int resId) {
        return BaseApplication.getContext().getColor(resId);
    }
}
