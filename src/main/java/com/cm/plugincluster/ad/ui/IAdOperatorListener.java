package com.cm.plugincluster.ad.ui;

import android.view.View;

import com.cm.plugincluster.ad.IAd;

/** Hears an operation on an ad view (0: click). */
public interface IAdOperatorListener {
    void onAdOperator(int operation, View view, IAd ad);
}
