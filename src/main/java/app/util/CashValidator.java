/*
 * Amounts are always truncated, never rounded up, and the click throttle keeps one timestamp for
 * the whole process, shared by every caller.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

/**
 * Amount formats, account checks and small process helpers of the rewards SDK; imported under
 * several package names, written once here.
 */
public final class CashValidator {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern PHONE = Pattern.compile("^\\+?[0-9]{6,15}$");
    private static final long CLICK_GAP = 500L;
    private static long lastClick;

    private CashValidator() {
    }

    /** Cash with two decimals, "1.50". */
    public static String formatCash(BigDecimal cash) {
        // Truncates toward zero: 1.999 gives "1.99" and -1.555 gives "-1.55".
        return cash.setScale(2, RoundingMode.DOWN).toPlainString();
    }

    /** Points as a whole number. */
    public static String formatPoint(BigDecimal point) {
        return point.setScale(0, RoundingMode.DOWN).toPlainString();
    }

    /** Drops trailing zeros: "12", "0.5". */
    public static String format(BigDecimal value) {
        BigDecimal stripped = value.stripTrailingZeros();
        // A negative scale, as when 100 strips to 1E+2, is set back to 0 so the text is "100";
        // "12.50" gives "12.5".
        return stripped.scale() < 0 ? stripped.setScale(0).toPlainString() : stripped.toPlainString();
    }

    /** An award's amount: cash (type 4) with two decimals, points whole; other text as it is. */
    public static String formatAmount(app.reward.data.AwardInfo award) {
        try {
            // Null content throws NullPointerException and non-numeric text throws
            // NumberFormatException; both land in the catch, so "abc" comes back as "abc".
            BigDecimal value = new BigDecimal(award.getContentText());
            return award.getType() == 4 ? formatCash(value) : formatPoint(value);
        } catch (RuntimeException e) {
            return award.getContentText();
        }
    }

    public static boolean isEmail(String text) {
        // Surrounding spaces are trimmed before matching, and null is false.
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    public static boolean isPhone(String text) {
        // An optional leading plus and then 6 to 15 digits: "123456" passes, while "12345" and
        // "12-3456" fail.
        return text != null && PHONE.matcher(text.trim()).matches();
    }

    /** True for a second click within half a second of the last one. */
    public static synchronized boolean shouldBlock() {
        long now = SystemClock.elapsedRealtime();
        // A blocked click does not move lastClick, so the gap counts from the last accepted one:
        // clicks at 1000, 1300 and 1600 ms give false, true, false.
        boolean block = now - lastClick < CLICK_GAP;
        if (!block) {
            lastClick = now;
        }
        return block;
    }

    public static String getMimeType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        String type = TextUtils.isEmpty(extension) ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type != null ? type : "application/octet-stream";
    }

    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            // Looks for the running process whose pid is this one; with no manager, no process
            // list or no match, the application's default process name is used.
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getApplicationInfo().processName;
    }
}
