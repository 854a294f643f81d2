/*
 * Runs root detection for an Activity and shows a full-screen loading popup while it works.
 * startRootCheck posts message 2 at once when RootManager already reports root. Otherwise it
 * starts a RootDetectTask and shows the popup. The task's listener turns each event into a message
 * for RootCheckHandler: the step number itself for a step, 5 carrying the result string, and 6
 * when done. dismiss() hides the popup and stops later popups for this loader.
 */
package com.cm.rootcheck;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alterel.base.util.system.DimenUtils;
import com.cm.root.RootDetectTask;
import com.cm.root.RootManager;
import com.ixvatra.security.AppContextHolder;
import com.ms.android.wycooler.R;

public class RootCheckLoader {
    private Activity activity;
    
    public RootCheckLoader(Activity activity) {
        this.activity =  activity;
    }
    
    RootCheckCallback callback = null;
    PopupWindow popup = null;
    boolean popupShown = false;
    /**
     * Set by dismiss(). Once true, showLoadingPopup returns without showing anything, while a task
     * already started keeps running.
     */
    private boolean cancelled = false; 
    private boolean finished = false;
    
    final boolean isActivityFinishing(){
        return activity.isFinishing();
    }
    
    public void dismiss() {
        if (null != popup){
            popup.dismiss();
        }
        cancelled = true;
    }
    
    public boolean isLoadingShown() {
        return (null != popup && popup.isShowing() && isPopupShown());
    }
    
    public boolean isPopupShown() {
        return popupShown;
    }
    
    public interface RootCheckCallback {
        public void onFinished();
        public void onStep(int step);
        public void onResult(String result);
    }
    
    public void setCallback(RootCheckCallback cb) {
        this.callback = cb;
    }
    
    long requestTime = 0;
    
    public void startRootCheck(View parent, boolean autoStart) {
        //pre has root
        if(RootManager.getInstance().checkRoot()){
            // This path starts no task, shows no popup and leaves requestTime and startElapsed
            // unchanged.
            handler.sendEmptyMessage(2);
            return;
        }
        requestTime = System.currentTimeMillis();
        startElapsed = SystemClock.elapsedRealtime();
        RootDetectTask task = new RootDetectTask();
        task.setAutoStart(autoStart);
        task.setListener(new RootCallback());
        // The task starts before the popup, so if showLoadingPopup returns early, detection still
        // runs with no popup.
        task.start();
        showLoadingPopup(parent);
    }
    
    private void showLoadingPopup(View parent) {
        if(isActivityFinishing()) return;
        if(cancelled) return;
        if(parent == null) return;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.root_loading_popunwindow, null);
        
        TextView text = (TextView) layout.findViewById(R.id.root_load_tip);
        String title = activity.getString(R.string.rt_tag_autostart_apply_root_ing);
        text.setText(title);
        
        popup = new PopupWindow(layout,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setTouchable(true);
        popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // Set only after showAtLocation returns, so isLoadingShown needs both this flag and a
        // showing popup.
        popupShown = true;
    }
    
    // a response within 2000 ms counts as quick
    private boolean isQuickResponse(long matchValue) {
        return (matchValue <= 2000);
    }
    
    private boolean isScreenNarrow() {
        return DimenUtils.getScreenWidth(AppContextHolder.getContext()) <= 500;
    }
    
    private class RootCallback implements RootDetectTask.RootDetectListener {

        @Override
        public void onRootDone() {
            handler.sendEmptyMessage(6);    
        }

        @Override
        public void onRootResult(String result) {
            // Message.obtain reuses a pooled message, and the result string travels in obj.
            // Example: a screen width of 480 waits 1000 ms, and a width of 720 waits 200 ms.
            Message msg = Message.obtain();
            msg.what = 5;
            msg.obj = result;
            if(isScreenNarrow()) {
                handler.sendMessageDelayed(msg, 1000L);
            } else {
            	handler.sendMessageDelayed(msg, 200L);
            }
        }

        @Override
        public void onRootStep(int step) {
            // The step value is used directly as the message code, so steps share one code space
            // with 2, 5 and 6 in RootCheckHandler.
            handler.sendEmptyMessage(step);
        }
        
    }
    
    Handler handler = new RootCheckHandler(this);
 
    private long startElapsed = 0;
    
    public void startRootCheckIfIdle(View parent, int msgId, boolean silentStart) {
        // Starts only when no popup exists or the popup is no longer showing. silentStart becomes
        // the task's autoStart flag.
        if (null == popup || !popup.isShowing()) {
            startRootCheck(parent, silentStart);
        }
    }
}
