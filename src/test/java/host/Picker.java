/*
 * Answers a pending startActivityForResult on the host's top activity with RESULT_OK and a file
 * Uri for the given image, then lets the host run briefly so the activity can handle the result.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** The system's image picker: answers the top screen's last pick request with an image file. */
public class Picker {
    public static void pick(Host host, String imagePath) {
        Activity activity = host.top();
        // With no pending request this throws rather than delivering a result no one asked for.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        if (asked == null) {
            throw new IllegalStateException("no pick request on " + activity);
        }
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(imagePath).getAbsoluteFile())));
        host.waitFor(100);
    }
}
