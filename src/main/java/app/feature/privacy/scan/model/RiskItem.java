package app.feature.privacy.scan.model;

/** One risk found on the device; fix is what the clean button does for it (null: only the user can). */
public class RiskItem {
    private final RiskType type;
    private final String title;
    private final RiskLevel riskLevel;
    private final Runnable fix;

    public RiskItem(RiskType type, String title, RiskLevel riskLevel, Runnable fix) {
        this.type = type;
        this.title = title;
        this.riskLevel = riskLevel;
        this.fix = fix;
    }

    public RiskType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public RiskLevel getRiskLevel() {
        return riskLevel;
    }

    public Runnable getFix() {
        return fix;
    }
}
