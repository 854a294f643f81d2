/*
 * Holds what a popup card shows: its id, texts, display type, a green button flag, an icon as a
 * resource id, bitmap or URI, and five content icon strings.
 */
package g.app.notify.card;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * What a notification popup card shows.
 */
public class PopupContent {
    public int notificationId;
    public String title;
    public String content;
    public String buttonText;
    public int displayType;
    public boolean useGreenButton;
    public int iconResId;
    public Bitmap iconBitmap;
    public Uri iconUri;
    public String contentIcon1;
    public String contentIcon2;
    public String contentIcon3;
    public String contentIcon4;
    public String contentIcon5;
}
