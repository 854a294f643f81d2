package lib.common.result.view.support;

/**
 * What a feature shows on its result card (NewRpResultView): a number (floatValue, else
 * longValue) with its unit and the title under it, or without a number the defaultTitle; the icon
 * before and after the flip (-1: the card's own).
 */
public class ResultCardData {
    public int iconResId = -1;
    public int finishIconResId = -1;
    public float floatValue;
    public long longValue;
    public String unit;
    public String title;
    public String defaultTitle;
    public int cardType;
    public int from;
    public String buttonText;
    public boolean showButton;
    public boolean animate;
    public boolean enabled;
}
