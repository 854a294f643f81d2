/*
 * Declares an ICommon provider that opens the home screen or one of its tabs and reports
 * readiness, visibility and news tab state.
 */
package com.special.connector.home;

import android.app.Activity;
import android.content.Context;

import com.special.connector.ICommon;

public interface IHomeProvider extends ICommon {
    void openHome(Context context);

    void openHomeTab(Activity activity, String tab);

    boolean isHomeReady();

    boolean isHomeVisible();

    boolean isNewsTabShown();
}
