package sdk.news.core.ui.page;

/**
 * A page that also counts how often it was entered and scrolled, and whether it was opened by the
 * app rather than by the user.
 */
public interface TrackedPageState extends PageState {
    int getEnterCount();

    int getScrollCount();

    boolean isPending();

    void clearPending();
}
