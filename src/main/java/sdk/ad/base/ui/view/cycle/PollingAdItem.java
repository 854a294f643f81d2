package sdk.ad.base.ui.view.cycle;

/** One page of a CycleViewPager: its picture and text. */
public class PollingAdItem {
    private final String imageUrl;
    private final String text;

    public PollingAdItem(String imageUrl, String text) {
        this.imageUrl = imageUrl;
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getText() {
        return text;
    }
}
