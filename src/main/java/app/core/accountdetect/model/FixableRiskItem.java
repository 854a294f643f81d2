package app.core.accountdetect.model;

/**
 * A risk the user can fix: a leaked password not yet changed.
 */
public class FixableRiskItem extends RiskItem {
    public FixableRiskItem(String title, String desc) {
        super(title, desc);
    }
}
