/*
 * Picture recovery home screen. RecoveryPresenter owns the adapter, data loading, permission
 * results and activity results, and this activity serves as its RecoveryView. Selected items are
 * recovered by storing them in RecoveryManager and opening PictureRecoveryingActivity under
 * request code 4342. The "from" and "comefrom" extras choose the presenter mode and the back-press
 * handling. When RewardConfig is enabled, a reward ad loads into a layout that blocks the back key
 * while it is visible.
 */
package com.special.picturerecovery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.special.picturerecovery.view.PicRecoveryGridLayoutManager;

import app.core.stats.report.StatsReporter;
import app.core.common.config.AppConfig;
import lib.shared.business.navigation.BackPressHandler;
import app.feature.common.reward.RewardConfig;
import app.core.util.StatusBarUtil;
import lib.shared.recovery.HomeClickListener;
import lib.shared.recovery.HomeItemDecoration;
import lib.shared.recovery.HomeSpanSizeLookup;
import app.core.util.AppLogger;
import lib.shared.recovery.RecoveryIdleHandler;
import lib.shared.recovery.RecoveryManager;
import lib.shared.recovery.RecoveryPresenter;
import lib.shared.recovery.RecoveryView;
import app.feature.privacy.reward.RewardAdLoader;
import lib.shared.recovery.data.RecoveryItem;
import lib.shared.recovery.helper.RestoreController;
import lib.shared.recovery.helper.ScanListener;
import lib.shared.recovery.helper.ScanManager;

import java.util.List;

/**
 * 图片找回的首页，展示已经扫描到已经删除的图片文件列表
 */
@Route(path = "/picturerecovery/PictureRecoveryHomeActivity")
public class PictureRecoveryHomeActivity extends Activity
    implements RecoveryView {
  /**
   * True from onCreate until onDestroy, and exposed through the static isActive forwarder.
   */
  public boolean active;
  public RecyclerView recyclerView;
  public RecoveryPresenter presenter;
  /**
   * Field initializers run before onCreate, so these listener objects already hold this activity
   * when the views are bound.
   */
  public MessageQueue.IdleHandler idleHandler = new RecoveryIdleHandler(this);
  public PicRecoveryGridLayoutManager layoutManager;
  public ScanListener clickListener = new HomeClickListener(this);
  public RestoreController controller;//恢复辅助类

  public int sourceFrom;
  public int comeFrom;
  public RewardAdLoader rewardAd;
  public RelativeLayout rewardLoadingLayout;

  public static boolean isActive(PictureRecoveryHomeActivity activity) {
    return activity.active;
  }

  public static RecyclerView getRecycler(PictureRecoveryHomeActivity activity) {
    return activity.recyclerView;
  }

  public static RecoveryPresenter getPresenter(PictureRecoveryHomeActivity activity) {
    return activity.presenter;
  }

  public static void startRecover(PictureRecoveryHomeActivity activity) {
    activity.recoverSelected();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The shared scan state is reset first, before the presenter is built and starts loading.
    ScanManager.getInstance().reset();
    AppLogger.log("PicRecoveryController", "onCreate");
    setContentView(R.layout.activity_picture_recovery_result);
    readIntent();
    active = true;
    controller = new RestoreController(this);
    sourceFrom = getIntent().getIntExtra("from", 0);
    StatusBarUtil.setColor(this, (ViewGroup) findViewById(R.id.root_layout), 0xff2f6bd6);
    // The "from" value 833 becomes a boolean flag for the presenter. The presenter must exist
    // before initViews, which reads its adapter.
    presenter = new RecoveryPresenter(this, sourceFrom == 833);
    initViews();
    presenter.initData();
    presenter.loadData();
    // Runs after initViews because it uses recyclerView, which initViews assigns.
    setupRecycler();
    StatsReporter.getInstance().report(14, 0);
    AppConfig.getInstance().recordEvent(12);
    showRewardAd();
  }

  public final void initViews() {
    ((TextView) findViewById(R.id.tv_title)).setText(R.string.picture_recovery_result_title);
    ((TextView) findViewById(R.id.tv_recovery)).setOnClickListener(clickListener);//点击恢复

    recyclerView = (RecyclerView) findViewById(R.id.recycler);
    //4 列网格布局
    layoutManager = new PicRecoveryGridLayoutManager(this, 4);
    layoutManager.setSpanSizeLookup(new HomeSpanSizeLookup(this));
    // With a view cache size of 0, off-screen items go straight to the recycled view pool sized in
    // setupRecycler.
    recyclerView.setItemViewCacheSize(0);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.addItemDecoration(new HomeItemDecoration(this));
    // Stable ids must be set before setAdapter, because RecyclerView throws if they change while
    // observers are registered.
    presenter.getAdapter().setHasStableIds(true);
    recyclerView.setItemAnimator(null);
    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter(presenter.getAdapter());

    findViewById(R.id.tv_photo_list).setOnClickListener(clickListener);
    findViewById(R.id.btn_back_main).setOnClickListener(clickListener);
  }


  public final void recoverSelected() {
    //1，获取选中的图片文件
    List<RecoveryItem> toRecovery = presenter.getSelectedItems();
    // A null or empty selection only shows a toast; nothing is stored and no screen opens.
    if (toRecovery == null || toRecovery.isEmpty()) {
      Toast.makeText(this, "请选择要找回的照片", Toast.LENGTH_SHORT).show();
      return;
    }

    //2 保存到 RecoveryManager
    RecoveryManager.getInstance().setItems(toRecovery);
    //3 启动恢复页面
    PictureRecoveryingActivity.startForResult(this, 4342);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any result other than RESULT_OK stops here, so the presenter never sees those results
    // either.
    if (resultCode != RESULT_OK) {
      return;
    }
    if (requestCode == 4342) {
      //恢复后回来
      if (controller != null) {
        controller.handleRecoveryResult();
      }
    }
    presenter.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void updateBottomBar(int state) {
    View bottomView = findViewById(R.id.ll_bottom);
    View rightView = findViewById(R.id.tv_photo_list);
    rightView.setVisibility(View.VISIBLE);
    if (state == 4) {
      bottomView.setVisibility(View.GONE);
      rightView.setVisibility(View.GONE);
    } else if (state == 3) {
      bottomView.setVisibility(View.GONE);
    } else if (state != 1 && state != 5) {
      if (state == 2) {
        if (presenter.isListEmpty()) {
          bottomView.setVisibility(View.GONE);
        } else {
          bottomView.setVisibility(View.VISIBLE);
        }

      } else {
        bottomView.setVisibility(View.VISIBLE);
      }
    } else {
      bottomView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    presenter.onResume();
  }

  public final void setupRecycler() {
    /*设置RecyclerView的缓存*/
    RecyclerView.RecycledViewPool pool = recyclerView.getRecycledViewPool();
    // Raises the pool limit per view type: up to 40 held views for type 5 and 8 for type 4.
    pool.setMaxRecycledViews(5, 40);
    pool.setMaxRecycledViews(4, 8);
    // The idle handler runs when the main looper queue goes idle; onDestroy removes it so the
    // queue stops holding this activity.
    Looper.myQueue().addIdleHandler(idleHandler);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    active = false;
    Looper.myQueue().removeIdleHandler(idleHandler);
    if (controller != null) {
      controller.release();
    }
    presenter.onDestroy();
    if (rewardAd != null) {
      rewardAd.destroy();
      rewardAd = null;
    }
    AppLogger.log("PicRecoveryController", "onDestroy");
  }

  @Override
  public RecyclerView getRecyclerView() {
    return recyclerView;
  }

  @Override
  public Context getContext() {
    return this;
  }

  @Override
  public void onBackPressed() {
    // Back is swallowed while the reward loading layout shows; when rewards are disabled,
    // rewardLoadingLayout stays null and this check never applies.
    if (rewardLoadingLayout != null && rewardLoadingLayout.getVisibility() == View.VISIBLE) {
      return;
    }
    // BackPressHandler decides first, using the "comefrom" value; a true return means it consumed
    // the press.
    if (BackPressHandler.handle(comeFrom, this)) {
      return;
    }
    super.onBackPressed();
  }


  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  public final void readIntent() {
    // Without an intent, comeFrom keeps its default 0, the same as a missing extra.
    if (getIntent() == null) {
      return;
    }
    comeFrom = getIntent().getIntExtra("comefrom", 0);
  }

  public final void showRewardAd() {
    if (!RewardConfig.INSTANCE.isEnabled()) {
      return;
    }
    rewardLoadingLayout = (RelativeLayout) findViewById(R.id.rl_rewardloading);
    // The loader is created once and then reused; onDestroy destroys it and sets it to null.
    if (rewardAd == null) {
      rewardAd = new RewardAdLoader(rewardLoadingLayout);
    }
    rewardAd.load(this);
  }
}
