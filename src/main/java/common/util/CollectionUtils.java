/*
 * Static helpers that treat a null collection, array or map as empty, fetch elements without index
 * exceptions, and parse numbers from text with a fallback instead of an exception; many methods
 * are second names that only forward to another.
 */
package common.util;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null-safe collection and number helpers; the code's many CollectionUtils imports point here.
 */
public final class CollectionUtils {
    /**
     * The private constructor means the class is never instantiated.
     */
    private CollectionUtils() {
    }

    /**
     * The test used by filter: elements it returns false for are removed.
     */
    public interface Filter<T> {
        boolean accept(T t);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return null == collection || collection.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return null == array || array.length == 0;
    }

    public static int size(Collection<?> collection) {
        return null == collection ? 0 : collection.size();
    }

    public static boolean isEmpty(int[] array) {
        return null == array || array.length == 0;
    }

    public static int size(Object[] array) {
        return null == array ? 0 : array.length;
    }

    public static int sizeOf(Collection<?> collection) {
        return size(collection);
    }

    public static int length(Object[] array) {
        return null == array ? 0 : array.length;
    }

    public static int lengthOf(Object[] array) {
        return length(array);
    }

    /**
     * Gives null for a null or empty list, so a null result cannot tell an empty list from a first
     * element that is null.
     */
    public static <T> T first(List<T> list) {
        return isEmpty(list) ? null : list.get(0);
    }

    public static <T> T getFirst(List<T> list) {
        return first(list);
    }

    public static <T> T firstOf(List<T> list) {
        return first(list);
    }

    public static <T> T firstOrNull(List<T> list) {
        return first(list);
    }

    public static <T> T last(List<T> list) {
        return isEmpty(list) ? null : list.get(list.size() - 1);
    }

    /**
     * An index out of range gives null instead of throwing; e.g. index 3 of a three-element list,
     * or -1, both give null.
     */
    public static <T> T get(List<T> list, int index) {
        return null == list || index < 0 || index >= list.size() ? null : list.get(index);
    }

    public static <T> T get(T[] array, int index) {
        return null == array || index < 0 || index >= array.length ? null : array[index];
    }

    public static <T> T getItem(List<T> list, int index) {
        return get(list, index);
    }

    public static <V> V getValue(Map<String, V> map, String key) {
        return null == map ? null : map.get(key);
    }

    /** Keeps in the list, in place, only what the filter accepts; returns the same list. */
    public static <T> List<T> filter(List<T> list, Filter<T> filter) {
        // The passed list itself is changed, not a copy; a null list skips the filter and null is
        // returned.
        if (null != list) list.removeIf(t -> !filter.accept(t));
        return list;
    }

    public static int max(int[] values) {
        // Starting from the smallest int means a null or empty array returns Integer.MIN_VALUE.
        int max = Integer.MIN_VALUE;
        if (null != values) for (int v : values) max = Math.max(max, v);
        return max;
    }

    /** The largest element, or null for an empty or null list. */
    public static <T extends Comparable<T>> T max(List<T> values) {
        T max = null;
        // Only a strictly greater element replaces the current one, so among equal largest
        // elements the first is kept.
        if (null != values) for (T v : values) if (null == max || v.compareTo(max) > 0) max = v;
        return max;
    }

    public static int toInt(String s) {
        return toInt(s, 0);
    }

    public static int toInt(String s, int def) {
        try {
            // A null string throws inside the try and so returns the default, like text that is
            // not a whole number; " 42 " gives 42, while "4.2" or "3000000000" (too big for an
            // int) gives def.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static int parseInt(String s, int def) {
        return toInt(s, def);
    }

    public static long toLong(String s) {
        return toLong(s, 0L);
    }

    public static long toLong(String s, long def) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static long parseLong(String s, long def) {
        return toLong(s, def);
    }

    public static double toDouble(String s) {
        return toDouble(s, 0D);
    }

    public static double toDouble(String s, double def) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static int[] toIntArray(String[] values) {
        // The result is as long as the input, and 0 for a null array; each element that does not
        // parse becomes 0, e.g. {"1", "x"} gives {1, 0}.
        int[] out = new int[length(values)];
        for (int i = 0; i < out.length; i++) out[i] = toInt(values[i], 0);
        return out;
    }

    public static <T> T valueOrDefault(T value, T def) {
        return null == value ? def : value;
    }
}
