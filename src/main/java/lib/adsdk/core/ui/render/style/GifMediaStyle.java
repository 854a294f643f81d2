package lib.adsdk.core.ui.render.style;

/** A GIF cover, shown as its first frame. */
public class GifMediaStyle extends ImageMediaStyle {
    public int playCount;

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }
}
