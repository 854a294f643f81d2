package cn.jpush.android.service;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the JPush SDK's wake activity, which another app starts to wake this one: it
 * shows nothing and ends at once.
 */
public class DActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
