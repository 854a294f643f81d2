package com.special.connector.result;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.special.connector.result.bean.ResultPageData;

/**
 * The result module's service at "/result/service": the result page that ends each feature.
 */
public interface IResultProvider extends IProvider {

    /** Opens the result page with the data (extra "result_data"). */
    void startResultActivity(Context context, ResultPageData data);

    /** Prepares the result page of a source before its feature ends. */
    void preLoadResultService(int from);

    /** Closes the result page that the source opened, when it is still shown. */
    void dismissResultPage(int from);

    /** Clears the unread tip of the result of the given type. */
    void clearUnreadTip(int type);
}
