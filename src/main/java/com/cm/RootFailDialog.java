/*
 * Builds and shows the dialog that follows a failed root request, and fills a RootFailReport that
 * goes to the dismiss listener. Callers set the public fields (errorCode, extraInfo, isSilent,
 * rootStatus) before calling showRootFailDialog. That method reads those fields once to fill the
 * report. It then reads the stored "rootfail" record to fill the message and the fail count, and
 * adds the confirm button and, when cancel is supported, the exit button. Each listener receives
 * this object, the callback and the dialog.
 */
package com.cm;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager.LayoutParams;

import com.alterel.base.util.system.DimenUtils;
import com.alterel.hpsharelib.base.dialog.DialogBuilder;
import com.alterel.hpsharelib.base.dialog.item.ButtonItem;
import com.alterel.hpsharelib.base.util.system.ConflictCommons;
import com.cm.report.RootFailReport;
import com.cm.dialog.DialogMessageView;
import com.cm.dialog.DialogTitleView;
import com.cm.rootcheck.RootCheckLoader;
import com.ms.android.wycooler.R;

public class RootFailDialog {

    private Context context;

    public RootFailDialog(Context context) {
        this.context = context;
    }

    /**
     * Reported as the error code, except when ConflictCommons.isCNVersion() is true; then 0 is
     * reported instead.
     */
    public int errorCode = 0;

    /**
     * A null value is reported as an empty string.
     */
    public String extraInfo = "";

    /**
     * It is unboxed in showRootFailDialog, so it must not be null. When true, sub-command type 3
     * is reported whatever supportCancel is.
     */
    public Boolean isSilent = false;

    /**
     * Chooses the result code: 2 reports quickCode, and 1 or 3 report 0. Any other value reports
     * root status 0 and leaves the result code unset, unless a failure below sets 4.
     */
    public int rootStatus = 0;

    int maxRetry = 3;
    long startTime = 0;

    public void showRootFailDialog(final int msgResId, final int errCodeId, final int reqBtnId, final int exitBtnId, final int quickCode, final RootCheckLoader.RootCheckCallback cb, final boolean supportCancel) {
        // Without a context nothing is built or shown, and no report is made.
        if (context == null) return;
        
        // Only the size bits of screenLayout are compared, so the other layout bits do not affect
        // the small-screen test.
        boolean isSmallScreen = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL;
        
        // The context must be an Activity. This cast sits outside the try, so any other context
        // throws here.
        final DialogBuilder rootFailDialog = new DialogBuilder((Activity)context);
        
        DialogTitleView title = new DialogTitleView(context);
        title.setTitle(R.string.rt_tag_root_dialog_failed_title);
        rootFailDialog.appendView(title);
        
        DialogMessageView message = new DialogMessageView(context);
        message.setMessage(msgResId);
        
        RootFailRecord rootAPI = new RootFailRecord(context);
        
        RootFailReport report = new RootFailReport();
        
        if (2 == rootStatus) {
        	report.setResultCode(quickCode);
            report.setRootStatus(rootStatus);
        } else if (1 == rootStatus || 
                3 == rootStatus) {	
        	report.setResultCode(0);
            report.setRootStatus(rootStatus);
        } else {
            report.setRootStatus(0);
        }
        
        if (isSilent) {
        	report.setSubCmdType(3); 
        } else {
            // When not silent, 1 means the user can cancel, and 2 means only the confirm button is
            // offered.
            report.setSubCmdType(supportCancel ? 1 : 2);
        }
        
        if (ConflictCommons.isCNVersion()) {         
            report.setErrorCode(0);         		     
        } else {
        	report.setErrorCode(errorCode);             
        }
        
        report.setExtraInfo(null != extraInfo ? extraInfo : "");
        
        try{
            String rootFail = rootAPI.getRecord("rootfail");
            // With no stored "rootfail" record, the fail count is 0 and only the error code is
            // shown. A parsed count that is not a number gives result code 4 and the dialog is
            // still built.
            if (TextUtils.isEmpty(rootFail)) {
                report.setFailCount(0);
                message.setErrorCode(errCodeId);
            } else {
                try {
                    report.setFailCount(Integer.parseInt(rootAPI.parseFailCount(rootFail)));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    report.setResultCode(4);
                }
                // Both branches pass errCodeId; only this one also hands over the stored record.
                message.setRootFailInfo(rootFail, errCodeId);
            }
            
            rootFailDialog.appendView(message);
            ButtonItem btnItem = new ButtonItem(context);
            // The confirm listener gets the dialog and supportCancel so it can act on them when
            // tapped. The exit button is added only when cancel is supported.
            btnItem.setPosButton(reqBtnId, new RootFailConfirmListener(this, cb, supportCancel, rootFailDialog));
            if(supportCancel) {
            	btnItem.setNegButton(exitBtnId, new RootFailCancelListener(this, cb, rootFailDialog));
            }
            rootFailDialog.appendView(btnItem);
        }catch(Exception e) {
            e.printStackTrace();
            report.setResultCode(4);
        }
        // The report filled above goes to the dismiss listener, which sees the result code, fail
        // count and other fields as they stand when the dialog closes.
        rootFailDialog.setOnDismissListener(new RootFailDismissListener(this, report));
        rootFailDialog.show();
        // On small screens the window is resized after show(): 300 dp wide, wrapping its content's
        // height, centred, with the area behind dimmed to 0.6.
        if(isSmallScreen) {
        	LayoutParams params = new LayoutParams();
        	params.width = DimenUtils.dp2px(context, 300.0f);
        	params.height = LayoutParams.WRAP_CONTENT;
        	params.gravity = Gravity.CENTER;
        	params.format = PixelFormat.RGBA_8888;
        	params.dimAmount = 0.6f;
        	params.type = LayoutParams.TYPE_APPLICATION_PANEL;
        	params.flags = LayoutParams.FLAG_DIM_BEHIND |
        			LayoutParams.FLAG_KEEP_SCREEN_ON |
        			LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        	rootFailDialog.update(params);
        }
    }

    public static long lastShowTime = 0;
}
