/*
 * When the show strategy has loaded, has the activity build the result page's content through its
 * accessor.
 */
package com.core.result.page;

import com.core.result.strategy.ResultStrategy;
import com.special.result.ui.ResultPageActivity;

/** The show strategy is loaded: the page builds its content. */
public class ResultLoadCallback implements ResultStrategy.Callback {
    private final ResultPageActivity activity;

    public ResultLoadCallback(ResultPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        // Skipped while the activity is finishing, so no content is built for a page that is
        // closing.
        if (!activity.isFinishing()) {
            ResultPageActivity.accessSetupContent(activity);
        }
    }
}
