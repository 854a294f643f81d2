package app.feature.privacy.scan.model;

/** Told by each risk task of what it finds and when it is done. */
public interface RiskScanListener {
    void onRiskFound(RiskType type, RiskItem item);

    void onTaskFinished(RiskType type, boolean safe);
}
