/*
 * Holds one static Random that callers share instead of each making their own.
 */
package d.g.f0;

import java.util.Random;

/**
 * One random source shared by the animations.
 */
public class SharedRandom {
    public static final Random random = new Random();
}
