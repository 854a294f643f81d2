package lib.common.home.tab;

/**
 * The tabs of the home's tab bar; each item is a TabItemInfo.
 */
public interface TabAdapter {
    int getCount();

    Object getItem(int position);
}
