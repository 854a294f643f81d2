package app.feature.privacy.scan.model;

/** How serious a privacy risk is. */
public enum RiskLevel {
    NONE, LOW, MIDDLE, HIGH
}
