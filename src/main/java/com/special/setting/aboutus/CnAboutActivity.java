/*
 * Shows the about screen: a version line, a tappable logo, an underlined privacy-policy link and a
 * rights notice, all set in initViews once the layout is inflated. Logo taps go to avatarListener.
 * showDeviceInfo and showLogInfo build a text block of channel, device and logger state and pass
 * it to showLogDialog, whose negative button goes to logClickListener. onCreate also names a
 * temporary image file under the package's external data folder, and onDestroy deletes that file
 * if it exists.
 */
package com.special.setting.aboutus;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.special.base.activity.BaseActivity;
import com.special.setting.R;

import app.modules.common.device.DeviceInfo;
import app.modules.common.version.VersionUtils;
import app.modules.setting.about.AvatarCallback;
import app.modules.setting.about.LogClickListener;
import app.modules.setting.about.LogDialogCallback;
import app.modules.setting.about.PrivacyClickListener;
import app.modules.setting.rights.RightsHelper;
import app.modules.setting.view.ViewUtils;
import app.modules.ui.dialog.CnDialog;
import app.core.util.AppLogger;
import app.core.util.StatusBarUtil;

import java.io.File;

@Route(path = "/setting/CnAboutActivity")
public class CnAboutActivity extends BaseActivity {

    /**
     * Path of a temporary image, assigned at the end of onCreate and deleted in onDestroy when the
     * file exists.
     */
    public File tmpFile;
    /**
     * Both listeners are built by the field initializers before onCreate runs, so initViews and
     * showLogDialog can bind them directly.
     */
    public ViewUtils.ImageCallback avatarListener = new AvatarCallback(this);
    public DialogInterface.OnClickListener logClickListener = new LogClickListener(this);

    /**
     * Static entry that only forwards to showLogInfo, so code holding the activity can open the
     * info dialog.
     */
    public static void showDeviceInfo(CnAboutActivity activity) {
        activity.showLogInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_activity_about_cn);
        // Tints the status bar with the screen's background color through the layout's root view;
        // it must follow setContentView so that rootview exists.
        StatusBarUtil.setStatusBarColor(this, (ViewGroup) findViewById(R.id.rootview), R.color.set_main_bg_color);
        initViews();
        tmpFile = new File(getExternalDataDir(getPackageName()), "cm_tmp.jpg");
    }

    public final void initViews() {
        String version = VersionUtils.getVersionName();
        TextView tvVersion = (TextView) findViewById(R.id.about_version);
        String tvContent = getString(R.string.set_about_content_version);
        // The string resource is a format pattern that receives the version name, e.g. a pattern
        // with one %s and version "5.1" yields one line containing "5.1".
        tvVersion.setText(String.format(tvContent, version));
        ImageView imgLogo = (ImageView) findViewById(R.id.img_logo);
        ViewUtils.bindClickCallback(imgLogo, avatarListener);
        TextView tvPrivacyPolicy = (TextView) findViewById(R.id.about_privacy_policy);
        String text = "<u>" + getString(R.string.set_settings_privacy_policy) + "<u>";
        // The text goes through Html.fromHtml so the u tags are parsed as markup instead of shown
        // literally; the click itself is handled by PrivacyClickListener.
        tvPrivacyPolicy.setText(Html.fromHtml(text));
        tvPrivacyPolicy.setOnClickListener(
            new PrivacyClickListener(this));
        TextView tvRightsReserved = (TextView) findViewById(R.id.about_rights_reserved);
        // RightsHelper is used as a singleton and builds the rights text with this activity as
        // context.
        CharSequence rightsContent = RightsHelper.getInstance().getRightsText(this);
        tvRightsReserved.setText(rightsContent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a file that exists is deleted, and the result of delete is not checked.
        if (tmpFile != null && tmpFile.exists()) {
            tmpFile.delete();
        }
    }

    // Returns the package's folder under external storage, or null when either part is empty.
    public static File getExternalDataDir(String pkgName) {
        // Builds <external storage>/Android/data/<package>, e.g. storage /sdcard and package a.b
        // give /sdcard/Android/data/a.b.
        String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        return TextUtils.isEmpty(storageDir) || TextUtils.isEmpty(pkgName) ? null
            : new File(storageDir, "Android/data/" + pkgName);
    }

    public final void showLogDialog(String message) {
        CnDialog.Builder builder = new CnDialog.Builder(this);
        builder.setTitle("Eggs");
        builder.setMessage(message);
        builder.setPositiveButton(R.string.set_confirm, null);
        // The negative button label depends on AppLogger.enabled, with one word when logging is on
        // and the other when it is off, both followed by the same suffix; presses go to
        // logClickListener.
        builder.setNegativeButton((AppLogger.enabled ? "关闭" : "打开") + "日志", logClickListener);
        CnDialog dialog = builder.create();
        dialog.show();
        // The message view is fetched only after show(), then made selectable so the info text can
        // be copied, and also given a LogDialogCallback click handler.
        dialog.getMessageView().setTextIsSelectable(true);
        ViewUtils.bindClickCallback(dialog.getMessageView(), new LogDialogCallback(this));
    }

    public final void showLogInfo() {
        StringBuilder sb = new StringBuilder();
        // Each entry is a label, a value and a newline; the last entry reports whether
        // AppLogger.enabled is set.
        sb.append("ChannelId: ").append(DeviceInfo.getChannelId()).append("\n")
          .append("AID: ").append(DeviceInfo.getAid()).append("\n")
          .append("DeviceID: ").append(DeviceInfo.getDeviceId(this)).append("\n")
          .append("IID: ").append("20210308191308").append("\n")
          .append("日志状态: ").append(AppLogger.enabled ? "打开" : "关闭").append("\n");
        showLogDialog(sb.toString());
    }

    /**
     * Only the back button is handled here, closing the screen; clicks from any other view do
     * nothing.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back_main) {
            finish();
        }
    }
}
