package g.p.j.o;

import com.special.base.application.BaseApplication;
import com.special.commerce.R;

/** The app's distribution channel, from the build's settings resource. */
public class ChannelHelper {
    public static int getChannelId() {
        return BaseApplication.getAppContext().getResources().getInteger(R.integer.commerce_channel_id);
    }
}
