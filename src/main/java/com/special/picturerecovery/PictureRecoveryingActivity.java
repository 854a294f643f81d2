/*
 * Copies back the pictures that RecoveryManager has selected, on a TaskRunner thread, and then
 * returns to the main thread through TaskRunner's handler. There it asks the media scanner to
 * index the restored files, sets RESULT_OK and finishes. Back presses are ignored until then, so
 * the caller of startForResult always gets RESULT_OK once the copy returns.
 */
package com.special.picturerecovery;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;

import com.core.thread.pool.TaskRunner;

import java.io.File;
import java.util.List;

import lib.shared.recovery.RecoveryManager;

/**
 * 恢复中页面：把 RecoveryManager 里选中的图片复制到恢复目录，完成后返回 RESULT_OK
 */
public class PictureRecoveryingActivity extends Activity {

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PictureRecoveryingActivity.class), requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_recoverying);
        TaskRunner.run(() -> {
            // Runs off the main thread; the returned files are the copies in the recovery folder,
            // and their paths are collected for the scan.
            List<File> restored = RecoveryManager.getInstance().restore();
            String[] paths = new String[restored.size()];
            for (int i = 0; i < paths.length; i++) {
                paths[i] = restored.get(i).getPath();
            }
            TaskRunner.getHandler().post(() -> {
                // Scanning the new files lets gallery apps list them; the null mime types and
                // callback mean no type hints and no notice when the scan is done.
                MediaScannerConnection.scanFile(getApplicationContext(), paths, null, null);
                setResult(RESULT_OK);
                finish();
            });
        });
    }

    @Override
    public void onBackPressed() {
        // 恢复过程中不能返回
    }
}
