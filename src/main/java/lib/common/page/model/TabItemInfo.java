/*
 * Immutable description of one home tab: its page type, title and two int icon values, normal and
 * selected, set once in the constructor and read through getters only.
 */
package lib.common.page.model;

/**
 * One tab of the home: its page type, title and icons.
 */
public class TabItemInfo {
    private final int pageType;
    private final String title;
    private final int icon;
    private final int selectedImage;

    public TabItemInfo(int pageType, String title, int icon, int selectedImage) {
        this.pageType = pageType;
        this.title = title;
        this.icon = icon;
        this.selectedImage = selectedImage;
    }

    public int getPageType() {
        return pageType;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public int getSelectedImage() {
        return selectedImage;
    }
}
