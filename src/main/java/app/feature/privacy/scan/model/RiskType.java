package app.feature.privacy.scan.model;

import com.special.privacysecurity.R;

/** The privacy check's kinds of risk, each with its group title. */
public enum RiskType {
    PRIVACY_TRACES_LEAKAGE_RISK(R.string.privacy_risk_traces),
    PROPERTY_SECURITY_RISK(R.string.privacy_risk_property),
    PRIVATE_INFO_LEAKAGE_RISK(R.string.privacy_risk_info),
    INTRUSION(R.string.privacy_risk_intrusion),
    MONITORED_RISK(R.string.privacy_risk_monitored);

    public final int titleRes;

    RiskType(int titleRes) {
        this.titleRes = titleRes;
    }
}
