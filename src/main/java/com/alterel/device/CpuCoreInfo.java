/*
 * Reports how many processors the Java runtime sees as available to this process.
 */
package com.alterel.device;

public class CpuCoreInfo {
    public static int getCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }
}
