package com.scanner.engine.api.common;

/**
 * Result types that a scanner hands to its result listener.
 */
public class ScanConstants {
    /** The scan's list of apps, as a ScanResultHolder. */
    public static final int SCAN_RESULT = 1;
}
