package module.base.wifi.antivirus.scan.boost.random;

import java.util.Random;

public class RandomHelper {
    private static final Random RANDOM = new Random();

    /** A whole number from min to max, both included. */
    public static int randomBetween(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }
}
