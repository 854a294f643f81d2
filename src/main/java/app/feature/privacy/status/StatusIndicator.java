package app.feature.privacy.status;

/** The privacy check's overall level (2 safe or low, 3 middle, 4 high); tells its listener of a change. */
public class StatusIndicator {
    public interface Listener {
        void onLevelChanged(int level);
    }

    private Listener listener;
    private int level;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        if (level != this.level) {
            this.level = level;
            if (listener != null) {
                listener.onLevelChanged(level);
            }
        }
    }
}
