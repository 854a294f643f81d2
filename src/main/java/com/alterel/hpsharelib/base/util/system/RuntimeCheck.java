package com.alterel.hpsharelib.base.util.system;

/**
 * Which of the host's processes this is. The app runs all its parts in one process, so that
 * process is the service process too.
 */
public class RuntimeCheck {
    public static boolean isServiceProcess() {
        return true;
    }
}
