package app.core.assistant.util;

import java.util.Calendar;

/**
 * The period of the day the assistant card is made for: 1 morning (5-10 h), 3 noon (10-14 h),
 * 5 afternoon (14-18 h), 2 evening (18-23 h), 4 night.
 */
public class DayPeriodUtil {
    public static int getCurrentPeriod() {
        return periodOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
    }

    public static int periodOf(int hour) {
        if (hour >= 5 && hour < 10) {
            return 1;
        } else if (hour >= 10 && hour < 14) {
            return 3;
        } else if (hour >= 14 && hour < 18) {
            return 5;
        } else if (hour >= 18 && hour < 23) {
            return 2;
        }
        return 4;
    }
}
