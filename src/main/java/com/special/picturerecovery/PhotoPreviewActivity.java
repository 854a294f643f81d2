/*
 * Shows one image file full-screen, with its path passed in the "PR_IMAGE_PATH" extra; if no path
 * arrives, the activity finishes at once. The image is decoded at screen size into a zoomable
 * view. The delete, restore and back buttons get listener objects that hold this activity. A
 * restore puts a one-item list into the RecoveryManager singleton and opens
 * PictureRecoveryingActivity under request code 4342. That result goes to the RestoreController,
 * which is released in onDestroy.
 */
package com.special.picturerecovery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import lib.common.util.DensityUtils;
import app.common.util.DeviceUtils;
import lib.shared.recovery.BackClickListener;
import lib.shared.recovery.DeleteClickListener;
import lib.shared.recovery.RecoveryManager;
import lib.shared.recovery.RestoreClickListener;
import lib.shared.recovery.data.RecoveryItem;
import lib.shared.recovery.data.RecoveryItemFactory;
import lib.shared.recovery.helper.ImageLoader;
import lib.shared.recovery.helper.RestoreController;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 大图预览，可删除或者恢复
 */
public class PhotoPreviewActivity extends Activity {
  public String imagePath;
  public RestoreController controller;//恢复控制器

  /**
   * These static forwarders read the path or trigger restorePicture through an activity reference.
   */
  public static String getImagePath(PhotoPreviewActivity activity) {
    return activity.imagePath;
  }

  public static void requestRestore(PhotoPreviewActivity activity) {
    activity.restorePicture();
  }

  public static void start(Activity context, String path, boolean isVideo, int requestCode) {
    // A null context or a null or empty path launches nothing, so the caller never gets a result
    // for requestCode.
    if (context != null && path != null && !path.isEmpty()) {
      Intent intent = new Intent(context, PhotoPreviewActivity.class);
      intent.putExtra("PR_IMAGE_PATH", path);
      intent.putExtra("key_is_video", isVideo);
      context.startActivityForResult(intent, requestCode);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (controller != null) {
      controller.release();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    new SoftReference<PhotoPreviewActivity>(this);
    // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    setContentView(R.layout.activity_image_preview);
    // The controller is created before the path check, so onDestroy still releases it when
    // onCreate finishes early.
    controller = new RestoreController(this);


    imagePath = getIntent().getStringExtra("PR_IMAGE_PATH");
    if (TextUtils.isEmpty(imagePath)) {
      finish();
      return;
    }

    loadPreview();

    findViewById(R.id.btn_back_main).setOnClickListener(new BackClickListener(this));

    bindButtons();
  }

  public final void loadPreview() {
    {
      //加载真实数据
      ImageViewTouch realImageView = (ImageViewTouch) findViewById(R.id.picture_layout);
      realImageView.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(imagePath)) {
        realImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        realImageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        // The screen width and height are passed to ImageLoader as the target size for the decoded
        // image.
        int width = DeviceUtils.getScreenWidth(this);
        int height = DensityUtils.getScreenHeight(this);
        ImageLoader.load(imagePath, realImageView, null, false, width, height);
      }
    }
  }

  public final void restorePicture() {
    // The list always holds just this one path; the items travel through the RecoveryManager
    // singleton, and only the request code goes to startForResult.
    List<RecoveryItem> items = new ArrayList<>();
    items.add(RecoveryItemFactory.fromPath(imagePath));
    RecoveryManager.getInstance().setItems(items);
    PictureRecoveryingActivity.startForResult(this, 4342);
  }

  public final void bindButtons() {
    ((LinearLayout) findViewById(R.id.btn_delete)).setOnClickListener(new DeleteClickListener(this));
    ((TextView) findViewById(R.id.preview_restore_btn)).setOnClickListener(new RestoreClickListener(this));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only 4342, the code used by restorePicture, is handled here, and it is handled whatever the
    // resultCode is.
    if (requestCode == 4342) {
      //恢复后回来
      if (controller != null) {
        controller.handleRecoveryResult();
      }
    }
  }

}
