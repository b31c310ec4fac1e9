package common.util;

import java.util.Collection;

/**
 * Null-safe collection helpers; the code's many CollectionUtils imports point here.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return null == collection || collection.isEmpty();
    }

    public static int size(Collection<?> collection) {
        return null == collection ? 0 : collection.size();
    }
}
