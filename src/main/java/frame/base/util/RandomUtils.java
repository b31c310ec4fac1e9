/*
 * Thin wrappers over one shared Random for bounded ints, list picks and in-place shuffles.
 */
package frame.base.util;

import java.util.List;
import java.util.Random;

/** Random picks for the games' pictures. */
public final class RandomUtils {

    private static final Random RANDOM = new Random();

    private RandomUtils() {
    }

    public static int nextInt(int bound) {
        // bound must be positive, otherwise Random throws IllegalArgumentException.
        return RANDOM.nextInt(bound);
    }

    public static <T> T pick(List<T> list) {
        // An empty list makes nextInt(0) throw IllegalArgumentException.
        return list.get(RANDOM.nextInt(list.size()));
    }

    /** Shuffles the array in place (Fisher-Yates). */
    public static void shuffle(int[] values) {
        for (int i = values.length - 1; i > 0; i--) {
            // j ranges over 0 to i inclusive, which lets an element stay in place and gives every
            // ordering an equal chance. Arrays of length 0 or 1 are left unchanged.
            int j = RANDOM.nextInt(i + 1);
            int t = values[i];
            values[i] = values[j];
            values[j] = t;
        }
    }
}
