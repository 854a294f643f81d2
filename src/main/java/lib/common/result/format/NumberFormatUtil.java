package lib.common.result.format;

import java.text.DecimalFormat;

/** Shows a count in the result card: under 10000 as it is, then in 万 and 亿 with one decimal. */
public class NumberFormatUtil {
    private static final long WAN = 10000L;
    private static final long YI = 100000000L;

    public static String formatNumber(long value) {
        if (value < WAN) {
            return String.valueOf(value);
        }
        DecimalFormat format = new DecimalFormat("#0.0");
        return format.format(value < YI ? value / (double) WAN : value / (double) YI);
    }

    public static String formatUnit(long value) {
        if (value < WAN) {
            return "";
        }
        return value < YI ? "万" : "亿";
    }
}
