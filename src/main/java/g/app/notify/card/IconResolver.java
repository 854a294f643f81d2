package g.app.notify.card;

import com.special.home.MainFragment;

/**
 * A feature card's icon, title and text by its card type (the feature's MainFuncType),
 * as the home lists the features.
 */
public class IconResolver {
    private static int[] card(int type) {
        for (int[] card : MainFragment.FEATURES) {
            if (card[0] == type) {
                return card;
            }
        }
        return MainFragment.FEATURES[0];
    }

    public static int getIconRes(int type) {
        return card(type)[2];
    }

    public static int getTitleRes(int type) {
        return card(type)[3];
    }

    public static int getContentRes(int type) {
        return card(type)[4];
    }
}
