/*
 * Converts a sector index on the eight-sector wheel to a rotation in degrees.
 */
package frame.base.util;

/**
 * Angles of the lucky wheel's sectors.
 */
public final class AngleUtil {
    /**
     * The wheel has eight sectors.
     */
    public static final int SECTORS = 8;

    private AngleUtil() {
    }

    /**
     * The rotation, in degrees, that brings sector idx under the pointer at the top.
     */
    public static int toDegree(int idx) {
        // Each sector spans 45 degrees. idx 2 gives 360 - 90 = 270 and idx 7 gives 45, while the
        // modulo turns idx 0's 360 into 0. Results stay within 0 to 315 only for idx 0 to 8.
        return (360 - idx * 360 / SECTORS) % 360;
    }
}
