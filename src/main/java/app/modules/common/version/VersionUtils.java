package app.modules.common.version;

import com.alterel.lite_cn.BuildConfig;

/** The app's version, from the build. */
public class VersionUtils {
    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }
}
