package app.coupon;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date labels for show dates ("yyyy-MM-dd" and "HH:mm" texts from the server).
 */
public class DateUtils {

    /** Fired when another show date is chosen. */
    public interface OnDateChangeListener {
        void onDateChanged(int index, String date);
    }

    /** Label for a "yyyy-MM-dd" date; text that is not such a date comes back unchanged. */
    public static String formatDisplayDate(Context context, String date) {
        long time = combine(date, "00:00");
        return time == 0 ? (date == null ? "" : date) : formatDate(context, time);
    }

    /** The time in ms of a "yyyy-MM-dd" date and an "HH:mm" time, or 0 if they cannot be read. */
    public static long combine(String date, String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(date + " " + time).getTime();
        } catch (ParseException e) {
            return 0;
        } catch (NullPointerException e) {
            return 0;
        }
    }

    /** "今天", "明天" or "后天" for the next days, otherwise the date as "M月d日". */
    public static String formatDate(Context context, long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long days = (time - today.getTimeInMillis()) / (24L * 60 * 60 * 1000);
        if (time >= today.getTimeInMillis() && days < 3) {
            return days == 0 ? "今天" : days == 1 ? "明天" : "后天";
        }
        return new SimpleDateFormat("M月d日", Locale.CHINA).format(day.getTime());
    }
}
