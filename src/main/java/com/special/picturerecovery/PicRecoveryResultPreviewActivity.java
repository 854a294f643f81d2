/*
 * Shows one recovered photo full-screen, with its file name as the title. The item does not travel
 * in the Intent: start stores it in the static pendingItem, onCreate copies it into the instance
 * field, and onDestroy clears the static field again. If no item is waiting, the activity finishes
 * before touching any view.
 */
package com.special.picturerecovery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import lib.common.util.DensityUtils;
import app.common.util.DeviceUtils;
import lib.shared.recovery.BackClickListener;
import lib.shared.recovery.model.PhotoItem;
import lib.shared.recovery.helper.ImageLoader;

public class PicRecoveryResultPreviewActivity extends Activity {
  public RelativeLayout titleContainer;
  public TextView titleText;
  public PhotoItem item;

  /**
   * Shared by every instance; it must be set before startActivity, which start does.
   */
  public static PhotoItem pendingItem;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    setContentView(R.layout.activity_pic_recovery_result_preview);
    loadItem();
    bindViews();
  }

  public void loadItem() {
    try {
      item = pendingItem;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void bindViews() {
    // A null item ends the activity here, because the code below dereferences item.file.
    if (item == null) {
      finish();
      return;
    }
    titleContainer = (RelativeLayout) findViewById(R.id.title_container);
    titleText = (TextView) findViewById(R.id.title_txt);
    titleText.setText(item.file.getName());
    findViewById(R.id.result_page_back_image).setOnClickListener(new BackClickListener(this));
    //恢复后的结果显示
    showPicture(item.file.getPath());
  }

  public final void showPicture(String url) {
    //加载真实数据
    ImageViewTouch realImageView = (ImageViewTouch) findViewById(R.id.picture_layout);
    realImageView.setVisibility(View.VISIBLE);
    // An empty path leaves the view visible but blank.
    if (!TextUtils.isEmpty(url)) {
      realImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      realImageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
      int width = DeviceUtils.getScreenWidth(this);
      int height = DensityUtils.getScreenHeight(this);
      ImageLoader.load(url, realImageView, null, false, width, height);
    }
  }

  public static void start(Activity activity, PhotoItem item) {
    Intent intent = new Intent(activity, PicRecoveryResultPreviewActivity.class);
    pendingItem = item;
    activity.startActivity(intent);
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clearing it here drops the reference once the screen is gone, so a later start must supply a
    // fresh item.
    pendingItem = null;
  }
}
