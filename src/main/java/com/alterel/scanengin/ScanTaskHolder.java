package com.alterel.scanengin;

public class ScanTaskHolder {
    /** A scan task: it reports to its listener while scan runs. */
    public abstract static class ScanTaskBase {
        public ScanListener listener;

        public void setListener(ScanListener listener) {
            this.listener = listener;
        }

        public abstract boolean scan(ScanContext scanContext);

        public abstract String getName();
    }
}
