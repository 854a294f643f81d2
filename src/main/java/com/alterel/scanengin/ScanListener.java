package com.alterel.scanengin;

/**
 * Receives a scan task's events: what, two numbers and an object (see each task for its codes).
 */
public interface ScanListener {
    void onEvent(int what, int arg1, int arg2, Object obj);
}
