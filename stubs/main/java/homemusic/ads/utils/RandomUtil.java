// Stand-in for the homemusic.ads SDK: a random whole number from min (included) to max (excluded).
package homemusic.ads.utils;

import java.util.Random;

public class RandomUtil {
    private static final Random random = new Random();

    public static int randomInt(int min, int max) {
        return min + random.nextInt(max - min);
    }
}
