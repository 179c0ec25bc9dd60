/*
 * Pins the Chinese text RouteFormatter gives for a distance in metres and a duration in seconds.
 */
package app.ui.flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RouteFormatterTest {

    @Test
    public void distanceSwitchesToKilometresAt1000() {
        assertEquals("999米", RouteFormatter.formatDistance(999));
        // 1000 switches to kilometres with one decimal.
        assertEquals("1.0公里", RouteFormatter.formatDistance(1000));
        assertEquals("1.5公里", RouteFormatter.formatDistance(1500));
    }

    @Test
    public void durationPicksSecondsMinutesHoursOrDays() {
        assertEquals("60秒", RouteFormatter.formatDuration(60));
        assertEquals("59分钟", RouteFormatter.formatDuration(3599));
        assertEquals("1小时", RouteFormatter.formatDuration(3600));
        assertEquals("2小时5分钟", RouteFormatter.formatDuration(7500));
        // 86400 still reads as hours, not as a day.
        assertEquals("24小时", RouteFormatter.formatDuration(86400));
        // 90061 is 1 day, 1 hour, 1 minute and 1 second; the seconds are dropped.
        assertEquals("1天1小时1分钟", RouteFormatter.formatDuration(90061));
        assertEquals("1天1小时", RouteFormatter.formatDuration(90000));
        // 172920 is 2 days and 2 minutes, and the zero hours are left out, yet 172800 below keeps
        // 0小时0分钟.
        assertEquals("2天2分钟", RouteFormatter.formatDuration(172920));
        assertEquals("2天0小时0分钟", RouteFormatter.formatDuration(172800));
    }
}
