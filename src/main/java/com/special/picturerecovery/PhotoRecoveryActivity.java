/*
 * Grid screen that lists the photos on the device, or shows an empty-state layout instead when the
 * list is null or empty. On every onResume, photos are reloaded through PhotoLoader using a
 * PhotoLoadCallback that holds this activity. The static forwarders store the loaded list, build
 * the PhotoAdapter and refresh visibility. The one exception is a return from request code 10001,
 * which suppresses the next reload.
 */
package com.special.picturerecovery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import app.core.util.StatusBarUtil;
import lib.shared.recovery.PhotoItemClickListener;
import lib.shared.recovery.PhotoLoadCallback;
import lib.shared.recovery.BackClickListener;
import lib.shared.recovery.adapter.PhotoAdapter;
import lib.shared.recovery.model.PhotoItem;
import lib.shared.recovery.helper.PhotoLoader;

import java.util.List;

/**
 * 手机里面的图片显示页面
 */
public class PhotoRecoveryActivity extends Activity {
  public final String mimeType = "image/*";
  public Context context;

  /**
   * A Context that is not an Activity, such as the application context, needs
   * FLAG_ACTIVITY_NEW_TASK to start an activity; CLEAR_TOP is added on the same path.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, PhotoRecoveryActivity.class);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  public static List<PhotoItem> getPhotos(PhotoRecoveryActivity activity) {
    return activity.photos;
  }

  public static List<PhotoItem> setPhotos(PhotoRecoveryActivity activity, List<PhotoItem> photos) {
    activity.photos = photos;
    return photos;
  }

  public static void showPhotos(PhotoRecoveryActivity activity, List<PhotoItem> photos) {
    activity.setupAdapter(photos);
  }

  public static void refreshVisibility(PhotoRecoveryActivity activity) {
    activity.updateVisibility();
  }

  public GridView gridView;
  public List<PhotoItem> photos;
  public PhotoAdapter adapter;
  /**
   * Set in onActivityResult and consumed by the very next onResume.
   */
  public boolean returnedFromPicker = false;
  public LinearLayout emptyView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_photo_recovery_landing_page);
    context = PhotoRecoveryActivity.this;
    initViews();
    bindListeners();
  }

  public final void initViews() {
    StatusBarUtil.setColorRes(this, (ViewGroup) findViewById(R.id.root_view), R.color.photo_recovery_titlebarcolor);
    gridView = (GridView) findViewById(R.id.gridView);
    emptyView = (LinearLayout) findViewById(R.id.ll_photo_recovery_default);
  }

  public final void updateVisibility() {
    // A null list counts as empty, so the empty view shows until setPhotos has stored a non-empty
    // list.
    if (photos != null && !photos.isEmpty()) {
      emptyView.setVisibility(View.GONE);
      gridView.setVisibility(View.VISIBLE);
    } else {
      emptyView.setVisibility(View.VISIBLE);
      gridView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // 从请求码 10001 的页面返回时不重新加载
    if (!returnedFromPicker) {
      loadPhotos();
    }
    // The flag is cleared on every resume, so only the one resume right after a 10001 result skips
    // loading.
    returnedFromPicker = false;
  }

  public final void loadPhotos() {
    PhotoLoader.load(new PhotoLoadCallback(this));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 10001) {
      returnedFromPicker = true;
      // onResume 会被调用
    }
  }

  public final void bindListeners() {
    findViewById(R.id.btn_back_main).setOnClickListener(new BackClickListener(this));
    gridView.setOnItemClickListener(new PhotoItemClickListener(this));

  }

  public final void setupAdapter(List<PhotoItem> photos) {
    // Each load builds a new adapter and replaces the old one instead of updating it.
    adapter = new PhotoAdapter(this, photos);
    gridView.setAdapter(adapter);
  }

}
