package app.core.splash.view;

import android.content.Context;
import android.content.Intent;

import com.special.base.receiver.CMBaseReceiver;
import com.special.splash.view.SplashDefLayout;

/**
 * On ACTION_CLOSE_SYSTEM_DIALOGS (home or recent apps) the default layout's pending exit is
 * cancelled, so the app does not move on while the user is away.
 */
public class CloseDialogReceiver extends CMBaseReceiver {
    private final SplashDefLayout layout;

    public CloseDialogReceiver(SplashDefLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPreReceive(Context content, Intent intent) {
        layout.cancelTimeout();
    }
}
