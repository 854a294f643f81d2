/*
 * Holds four padding values fixed at construction and a mutable map of named extras. A second
 * setExtra with the same key replaces the earlier value. getExtra returns null for a key that was
 * never set.
 */
package sdk.ad.core.ui.view.config;

import java.util.HashMap;
import java.util.Map;

/** An ad view's style: its padding, and extras that a page gives a view. */
public class AdInfo {
    private final int paddingLeft;
    private final int paddingTop;
    private final int paddingRight;
    private final int paddingBottom;
    private final Map<String, Object> extras = new HashMap<>();

    public AdInfo(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public void setExtra(String key, Object value) {
        extras.put(key, value);
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }
}
