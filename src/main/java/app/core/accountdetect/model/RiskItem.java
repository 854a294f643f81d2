package app.core.accountdetect.model;

/**
 * One row of the account detail's risk list.
 */
public class RiskItem {
    public final String title;
    public final String desc;

    public RiskItem(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }
}
