package base.common.ad.data;

/**
 * An ad that the splash's countdown callbacks name; the splash reads nothing of it.
 */
public class AdItem {
}
