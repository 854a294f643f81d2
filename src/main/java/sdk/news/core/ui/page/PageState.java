package sdk.news.core.ui.page;

/**
 * A page of the news pager as its tab strip sees it: its type, its counts for the reports, and
 * whether it is the selected one.
 */
public interface PageState {
    byte getType();

    int getPrimaryStat();

    int getSecondaryStat();

    void setSelected(boolean selected);
}
