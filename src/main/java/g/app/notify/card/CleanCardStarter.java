/*
 * Builds and starts the feature card screen from the notify id, title, content, button text and
 * card type it holds. As a Runnable, it can be posted to a Handler or executor to start the card
 * later.
 */
package g.app.notify.card;

import android.content.Context;
import android.content.Intent;

import com.special.notification.feature.FeaturesCardActivity;

/**
 * Starts the feature card screen with its notify id, texts and card type.
 */
public class CleanCardStarter implements Runnable {
    private final Context context;
    private final int notificationId;
    private final String title;
    private final String content;
    private final String button;
    private final int showType;

    public CleanCardStarter(Context context, int notificationId, String title, String content, String button, int showType) {
        this.context = context;
        this.notificationId = notificationId;
        this.title = title;
        this.content = content;
        this.button = button;
        this.showType = showType;
    }

    @Override
    public void run() {
        Intent intent = new Intent(context, FeaturesCardActivity.class);
        // Android requires this flag to start an activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The screen receives its data under these extra keys, so a key renamed here must also be
        // renamed where the screen reads it.
        intent.putExtra("notifyId", notificationId);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("button", button);
        intent.putExtra("showCardType", showType);
        context.startActivity(intent);
    }
}
