package core.security.scan;

/** The outcome of a security scan, or of one app in it. */
public enum ScanStatus {
    Safe, Unknow, Cancel
}
