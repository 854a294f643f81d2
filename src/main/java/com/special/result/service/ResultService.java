/*
 * Implements the result module's provider as a stateless service reached through ARouter at
 * "/result/service". Opening the page puts the ResultPageData into the Intent. Preloading is
 * passed on to ResultStrategy. Dismissing looks at the page currently shown through
 * ResultPageActivity.shownPage and closes it only if it was opened for the given source.
 */
package com.special.result.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.core.result.strategy.ResultStrategy;
import com.special.connector.result.IResultProvider;
import com.special.connector.result.bean.ResultPageData;
import com.special.result.ui.ResultPageActivity;

/**
 * The result module's service: opens the result page, readies it for a source, closes it.
 */
@Route(path = "/result/service")
public class ResultService implements IResultProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void startResultActivity(Context context, ResultPageData data) {
        Intent intent = new Intent(context, ResultPageActivity.class);
        intent.putExtra("result_data", data);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity, such as a service or
            // the application, requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void preLoadResultService(int from) {
        ResultStrategy.preload(from);
    }

    @Override
    public void dismissResultPage(int from) {
        // shownPage may be null, or may hold a page that has already been released; both cases
        // leave nothing to close.
        ResultPageActivity page = ResultPageActivity.shownPage == null ? null : ResultPageActivity.shownPage.get();
        // A page opened for another source is left open, so one caller cannot close a page another
        // source opened.
        if (page != null && ResultPageActivity.accessFrom(page) == from) {
            page.finish();
        }
    }

    @Override
    public void clearUnreadTip(int type) {
        // The result page shows no unread tip in this version: nothing to clear.
    }
}
