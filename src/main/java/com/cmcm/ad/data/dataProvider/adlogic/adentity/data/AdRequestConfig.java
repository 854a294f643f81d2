/*
 * Collects a position id and paging values in a Builder and turns them into a request URI.
 */
package com.cmcm.ad.data.dataProvider.adlogic.adentity.data;

import java.net.URI;

/** The parameters of an ad request and the request address built from them. */
public class AdRequestConfig {
    public static final int DEFAULT_VERSION = 0;

    public static class Builder {
        public final String posId;
        /**
         * Paging fields that are never set stay 0.
         */
        public int pageIndex;
        public int offset;
        public int pageSize;

        public Builder(String posId) {
            this.posId = posId;
        }

        public Builder setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
            return this;
        }

        public Builder setOffset(int offset) {
            this.offset = offset;
            return this;
        }

        public Builder setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public URI build() {
            // Values are joined without escaping, so a posId with characters that are illegal in a
            // URI makes URI.create throw IllegalArgumentException. Example: posId p1, page 0,
            // offset 20 and size 10 give adserver:/ads?posid=p1&page=0&offset=20&size=10.
            return URI.create("adserver:/ads?posid=" + posId + "&page=" + pageIndex + "&offset=" + offset
                    + "&size=" + pageSize);
        }
    }
}
