package host;

import android.app.Application;

import java.lang.reflect.Field;

/**
 * Each test is a fresh app process, but ARouter initialises once per JVM and keeps the first
 * test's Application, through which it starts screens: point it at this test's Application.
 */
public class ARouterContext {
    public static void point(Application app) {
        try {
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, app);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
