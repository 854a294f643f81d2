package app.feature.privacy.adapter;

/** Told the privacy check's result type (2 risks, 3 nothing checked, 4 safe). */
public interface ProgressListener {
    void onResult(int resultType);
}
