/*
 * Trampoline activity that, on creation, launches the Intent stored under "extra_route_intent" and
 * finishes itself as soon as it pauses.
 */
package com.special.notification.ongoing.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 启动 extras 中携带的 {@link Intent} 的空{@link Activity}，暂停时自行关闭
 */
public class RouteActivity extends Activity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle extras = getIntent().getExtras();
    Intent intent = extras.getParcelable("extra_route_intent");
    startActivity(intent);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Finishing on pause keeps this empty screen out of the back stack once the target covers it.
    finish();
  }
}
