/*
 * When the exit strategy has loaded, reads the activity's result data and jumps to the page that
 * the data names.
 */
package com.core.result.page;

import com.core.result.strategy.ResultStrategy;
import com.special.connector.result.bean.ResultPageData;
import com.special.result.ui.ResultPageActivity;

/** The exit strategy is loaded: the page goes where its data says. */
public class ExitCallback implements ResultStrategy.Callback {
    private final ResultPageActivity activity;

    public ExitCallback(ResultPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        ResultPageData data = ResultPageActivity.accessResultData(activity);
        // Without result data there is no jump, and the activity stays where it is.
        if (data != null) {
            ResultPageActivity.accessJumpToPage(activity, data.getGoToPage());
        }
    }
}
