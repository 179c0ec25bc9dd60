/*
 * Turns route distance in metres and duration in seconds into Chinese display strings. Distances
 * under 1000 stay in metres, and larger ones become kilometres with one decimal. Durations are
 * split into seconds, minutes, hours or days, and leftover seconds are dropped once minutes are
 * shown.
 */
package app.ui.flow;

import util.Logger;

public class RouteFormatter {
	
	public static String formatDistance(int distance) {
		String distanceStr = "";
		if (distance < 1000) {
			distanceStr = distance + "米";
		} else {
			// For example, 1234 becomes "1.2公里". String.format uses the default locale, so the
			// decimal separator follows the device settings.
			String dist = String.format("%.1f", distance / 1000.0);
			distanceStr = dist + "公里";
		}
		return distanceStr;
	}
	

	public static String formatDuration(int time) {
        Logger.e("getDuration", "路线时间 time = " + time);
        // 60 or less stays in seconds ("45秒"). Below 3600, whole minutes are kept, so 125 becomes
        // "2分钟".
        if (time <= 60) {
            return time + "秒";
        } else if (time / 3600 == 0) {
            return "" + (time / 60) + "分钟";
        } else if (time / 3600 > 0 && time <= 24 * 3600) {
            // 小时 分钟
            if (time % 3600 / 60 == 0) {
                return "" + (time / 3600) + "小时";
            } else {
                return "" + (time / 3600) + "小时" + (time % 3600 / 60) + "分钟";
            }
        } else {
            // 天 小时 分钟

            int days = time / (24 * 3600);
            int hours = (time % (24 * 3600)) / 3600;
            // For example, 90061 gives 1 day, 1 hour and 1 minute, returned as "1天1小时1分钟".
            int minutes = ((time - days * (24 * 3600) - hours * 3600)) / 60;

            if (hours == 0 && minutes != 0) {
                return "" + days + "天" + minutes + "分钟";
            } else if (hours != 0 && minutes == 0) {
                return "" + days + "天" + hours + "小时";
            } else if (hours != 0 && minutes != 0) {
                return "" + days + "天" + hours + "小时" + minutes + "分钟";
            } else {
                // Reached when both hours and minutes are zero, so 172800 gives "2天0小时0分钟".
                return "" + days + "天" + hours + "小时" + minutes + "分钟";
            }
        }
	}

}
