package app.util;

/**
 * Argument checks; the code's ArgChecker imports point here.
 */
public final class ArgChecker {
    private ArgChecker() {
    }

    public static <T> T checkNotNull(T value) {
        if (null == value) throw new NullPointerException();
        return value;
    }

    public static <T> T check(T value) {
        return checkNotNull(value);
    }

    public static void check(Object... values) {
        for (Object value : values) {
            checkNotNull(value);
        }
    }
}
