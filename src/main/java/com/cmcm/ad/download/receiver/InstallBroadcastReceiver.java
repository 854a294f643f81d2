/*
 * Turns package install, update and removal broadcasts into calls on AppInstallManager.
 * onPostReceive drops the broadcast unless the context, intent, action, data URI and package name
 * are all present, then reads EXTRA_REPLACING to tell an update from a fresh install. An update
 * only notifies the install. A fresh install also optionally reports the APK path and then sends a
 * task-finished broadcast carrying the package name. A removal is notified whether or not
 * EXTRA_REPLACING is set.
 */
package com.cmcm.ad.download.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.special.base.receiver.CMBaseReceiver;

import lib.ad.sdk.download.task.install.report.InstallTracker;
import lib.ad.sdk.install.AppInstallManager;
import lib.ad.sdk.install.broadcast.BroadcastHelper;
import lib.app.util.PackageUtils;
import lib.app.config.feature.FeatureSwitch;

/**
 * 安装广播接收者.
 */
public class InstallBroadcastReceiver extends CMBaseReceiver {

	public final void onPackageAdded(Context context, String packageName, Intent intent) {
		AppInstallManager.getInstance().notifyInstalled(context, packageName);
		
		// report the installed package together with its apk path when enabled
		if (FeatureSwitch.isEnabled()) {
			// The report is skipped when no APK path can be resolved for the package.
			String apkPath = PackageUtils.getApkPath(context, packageName);
			if (!TextUtils.isEmpty(apkPath)) {
				InstallTracker.report(packageName, apkPath);
			}
		}
	}

	@Override
	public void onPostReceive(Context context, Intent intent) {
		if (context == null || intent == null) {
			return;
		}
		String action = intent.getAction();

		if (TextUtils.isEmpty(action)) {
			return;
		}

		Uri dataUri = intent.getData();
		if (dataUri == null) {
			return;
		}

		// Package broadcasts carry a package: URI, so the scheme-specific part is the bare package
		// name.
		String pkg = dataUri.getSchemeSpecificPart();
		if (TextUtils.isEmpty(pkg)) {
			return;
		}

		boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);

		// Actions other than added and removed fall through with no effect.
		if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			if (replacing) {
				onPackageReplaced(context, pkg, intent);
			} else {
				onPackageAdded(context, pkg, intent);
				// announce that the task for this package is finished
				Intent intentTaskFinish = new Intent("com.alterel.anum.TASK_FINISHED");
				intentTaskFinish.putExtra("my_task", pkg);
				BroadcastHelper.getInstance(context).send(intentTaskFinish);
			}
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
			onPackageRemoved(context, pkg);
		}
	}

	public final void onPackageReplaced(Context context, String packageName, Intent intent) {
		AppInstallManager.getInstance().notifyInstalled(context, packageName);
	}

	public final void onPackageRemoved(Context context, String packageName) {
		AppInstallManager.getInstance().notifyRemoved(context, packageName);
	}

}
