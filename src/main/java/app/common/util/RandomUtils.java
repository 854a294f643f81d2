package app.common.util;

import java.util.Random;

public class RandomUtils {
    private static final Random RANDOM = new Random();

    /** A random int from min (included) to max (excluded). */
    public static int nextInt(int min, int max) {
        return min + RANDOM.nextInt(max - min);
    }
}
