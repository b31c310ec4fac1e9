/*
 * Persists daily sign-in state in the "sign_event" store: a count, the date of the last counted
 * sign-in, a doubling status and a separate last-day marker. Dates are compared as yyyy-MM-dd
 * strings of the device's current date. trySignIn raises the count at most once per day, and
 * getContinuousDays works out the streak and wipes the data when the gap is too long. tryMarkDay
 * keeps a once-per-day flag that is separate from sign-ins.
 */
package app.sign.bridge;

import app.helper.config.ConfigBase;
import app.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 各种key-value 持久化存储
 * 签到数据缓存
 */
public class SignPrefs extends ConfigBase {

    // 签到时间格式
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public SignPrefs() {
        super("sign_event");


    }

    /**
     * 连续签到天数，非连续签到时重置签到数据并返回0
     */
    public int getContinuousDays() {

        if (isConsecutive()) {

            // Example: with a count of 5, this gives 4 if today is already signed and 5 if the
            // last sign-in was yesterday, so the value is the number of days finished before
            // today.
            return isSignedToday() ? getSignCounts() - 1 : getSignCounts();
        } else {
            // 非连续签到时重置签到数据
            store.putInt("sign_counts", 0);
            store.putString("sign_time", "");
            store.putInt("sign_double", -1);
            return 0;
        }
    }

    public int getDoubleStatus() {
        return store.getInt("sign_double", 0);
    }
    /**
     * 今天未签到时记一次签到
     *
     * @return true 本次完成了签到，false 今天已签到
     */
    public boolean trySignIn() {

        boolean ok = false;
        if (!isSignedToday()) {

            // 没有签到今天的记录
            incrementSignCount();

            ok = true;
        }

        return ok;
    }

    public final int getSignCounts() {
        return store.getInt("sign_counts", 0);
    }


    /**
     * @return true 今天首次调用（新的一天），并记录今天的日期
     */
    public boolean tryMarkDay() {

        boolean ok = false;
        String lastSignDay = getLastSignDay();
        // Example: with last_day_sign empty, today's date differs, so it is saved and true is
        // returned; a second call on the same day returns false.
        if (!dateFormat.format(new Date()).equals(lastSignDay)) {

            // 不相同即可保证每次在新的一天执行一次
            saveLastSignDay();
            ok = true;
        }

        return ok;
    }


    /**
     * 是否是连续签到
     */
    public final boolean isConsecutive() {
        String signTime = store.getString("sign_time", "");
        String today = dateFormat.format(new Date());

        // 第一次应当没有数据
        if ("".equals(signTime)) {
            return false;
        }
        try {
            // 比较今天的日期跟上次签到日期之差
            Date firstSignDate = dateFormat.parse(signTime);
            // 相差不超过1天则为连续签到
            if (DateUtils.daysBetween(firstSignDate, new Date()) <= 1) {
                return true;
            }
        } catch (Exception e) {
            // ignore
        }

        return false;
    }

    /**
     * 是否已签到
     */
    public boolean isSignedToday() {

        String today = dateFormat.format(new Date());

        String signTime = store.getString("sign_time", "");

        return today.equals(signTime);
    }

    public final void incrementSignCount() {
        int signCounts = store.getInt("sign_counts", 0);
        store.putInt("sign_counts", ++signCounts);
        // Today's date is saved together with the new count; isSignedToday and isConsecutive read
        // this value.
        store.putString("sign_time", dateFormat.format(new Date()));
    }


    public final String getLastSignDay() {
        return store.getString("last_day_sign", "");
    }


    public final void saveLastSignDay() {
        String today = dateFormat.format(new Date());
        store.putString("last_day_sign", today);
    }


    public void setDoubleStatus(int status) {
        store.putInt("sign_double", status);
    }
}
