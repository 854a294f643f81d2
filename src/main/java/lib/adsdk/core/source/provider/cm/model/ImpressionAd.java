package lib.adsdk.core.source.provider.cm.model;

/** An ad whose show counts only once its view is on screen. */
public interface ImpressionAd {
}
