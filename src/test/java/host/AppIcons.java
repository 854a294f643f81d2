package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * An installed app's icon: a round placeholder in a colour of its own, which the package manager
 * hands out as a device would.
 */
public class AppIcons {
    public static void give(Application app, String packageName) {
        ShapeDrawable icon = new ShapeDrawable(new OvalShape());
        icon.setIntrinsicWidth(96);
        icon.setIntrinsicHeight(96);
        icon.getPaint().setColor(Color.HSVToColor(new float[] {(packageName.hashCode() & 0xffff) % 360, 0.7f, 0.9f}));
        shadowOf(app.getPackageManager()).setApplicationIcon(packageName, icon);
    }
}
