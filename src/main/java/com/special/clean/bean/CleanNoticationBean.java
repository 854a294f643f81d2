/*
 * Message built only through its nested builder, whose setters write straight into the one bean
 * that build returns. scanning becomes true only through setScanning. Every other field keeps its
 * default of false, null or 0 unless a setter fills it, and one bean can carry both the page
 * fields and the scan fields.
 */
package com.special.clean.bean;

/**
 * A message of the junk clean: a page change (with the selected size), or the scan's progress
 * (the path being scanned, the junk size so far, a finished step of four).
 */
public class CleanNoticationBean {
    private boolean pageChanged;
    private String fragmentName;
    private long cleanFileSize;
    private boolean scanning;
    private String scanFile;
    private long scanSize;
    private boolean stepDone;
    private int progress;

    public boolean isPageChanged() {
        return pageChanged;
    }

    public String getFragmentName() {
        return fragmentName;
    }

    public long getCleanFileSize() {
        return cleanFileSize;
    }

    public boolean isScanning() {
        return scanning;
    }

    /**
     * Returns the same field as getScanSize.
     */
    public long getScanedGrabageSize() {
        return scanSize;
    }

    public String getScanFile() {
        return scanFile;
    }

    public long getScanSize() {
        return scanSize;
    }

    public boolean isStepDone() {
        return stepDone;
    }

    public int getProgress() {
        return progress;
    }

    public static class CleanNoticationBeanBuilder {
        /**
         * The builder fills a single instance and build hands out that same instance. Setters
         * called after build still change it, and a second build returns the same object.
         */
        private final CleanNoticationBean bean = new CleanNoticationBean();

        public CleanNoticationBeanBuilder setSwitchPage(boolean switchPage) {
            bean.pageChanged = switchPage;
            return this;
        }

        public CleanNoticationBeanBuilder setFragmentName(String fragmentName) {
            bean.fragmentName = fragmentName;
            return this;
        }

        public CleanNoticationBeanBuilder setSelectSize(long selectSize) {
            bean.cleanFileSize = selectSize;
            return this;
        }

        /**
         * The only setter that marks the bean as scanning; it sets all four scan fields at once.
         */
        public CleanNoticationBeanBuilder setScanning(String scanFile, long scanSize, boolean stepDone, int progress) {
            bean.scanning = true;
            bean.scanFile = scanFile;
            bean.scanSize = scanSize;
            bean.stepDone = stepDone;
            bean.progress = progress;
            return this;
        }

        public CleanNoticationBean build() {
            return bean;
        }
    }
}
