package statistics;

/**
 * The shows and clicks of an ad position, uploaded as 103 records.
 */
public class AdStatistics {
    public static void uploadShow(String adPos, int adId) {
        upload("ad_show", adPos, adId);
    }

    public static void uploadClick(String adPos, int adId) {
        upload("ad_click", adPos, adId);
    }

    private static void upload(String operation, String adPos, int adId) {
        SecurityStatistic.upload(new SecurityStatistic.StatisticParams()
                .setOperationCode(operation)
                .setPosition(adPos)
                .setAdId(String.valueOf(adId)));
    }
}
