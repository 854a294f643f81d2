/*
 * Fragment that forwards its onResume and onDestroy callbacks to one optional LifeCycleListener,
 * after the platform's own handling has run.
 */
package com.cmcm.ad.ui.gtdlifecycle;

import android.app.Fragment;

import lib.ad.sdk.ui.view.lifecycle.LifeCycleListener;

public class AdLifeCycleFragment extends Fragment{

	public LifeCycleListener listener;

	public void setListener(LifeCycleListener listener) {
		this.listener = listener;
	}
	
	@Override
    public void onDestroy() {
        super.onDestroy();
        if (listener != null) {
        	listener.onDestroy();
        }
    }
	
	@Override
	public void onResume() {
		super.onResume();
		if (listener != null) {
			listener.onResume();
		}
	}

	/**
	 * After clearing, later lifecycle callbacks are ignored because each forward checks for null.
	 */
	public void clearListener() {
		listener = null;
	}
}
