package host;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * ARouter keeps the context of its first init in a static field, and each test has a new
 * Application: point ARouter at this test's, so the activities it starts reach this test's host.
 */
public class RouterContext {
    public static void bind(Context app) {
        try {
            Field field = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            field.setAccessible(true);
            field.set(null, app);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
