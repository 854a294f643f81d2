package app.main.util;

import java.util.Calendar;

public class ItemCounter {
    /** Whole calendar days from the first date to the second (negative when the second is earlier). */
    public static int daysBetween(Calendar from, Calendar to) {
        long a = startOfDay(from);
        long b = startOfDay(to);
        return (int) Math.round((b - a) / 86400000.0);
    }

    private static long startOfDay(Calendar c) {
        Calendar d = (Calendar) c.clone();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d.getTimeInMillis();
    }
}
