/*
 * Record of one scanned package, with all fields final: its name, its label as text, whether the
 * system flag is set, and whether the scan config ignores it.
 */
package com.scanner.engine.api.model.item;

/**
 * One installed app that a scan found running.
 */
public class ScanItemInfo {
    public final String packageName;
    public final String label;
    public final boolean system;
    public final boolean ignored;

    public ScanItemInfo(String packageName, String label, boolean system, boolean ignored) {
        this.packageName = packageName;
        this.label = label;
        this.system = system;
        this.ignored = ignored;
    }
}
