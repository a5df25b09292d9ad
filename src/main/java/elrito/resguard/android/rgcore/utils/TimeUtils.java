package elrito.resguard.android.rgcore.utils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Local-time helpers. An RG day is one monitoring day: it runs from 12:00 to 11:59:59.999 on the
 * next day, so all sessions of one night fall into the same RG day.
 */
public class TimeUtils {

    public static final long HOUR = 3600000L;
    public static final long DAY = 86400000L;
    public static final int RG_DAY_START_HOUR = 12;
    public static final String FORMAT_EU = "dd.MM.yyyy_HH.mm.ss.SSS";

    public static Calendar calendar(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c;
    }

    public static Calendar atTime(Calendar c, int hour, int minute) {
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** Local calendar day as a day count, so differences are whole days even across DST. */
    public static long dayIndex(long time) {
        Calendar c = calendar(time);
        Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis() / DAY;
    }

    /** Times before 12:00 belong to the RG day that began at noon the day before. */
    public static long rgDayIndex(long time) {
        return dayIndex(time) - (getHour(time) < RG_DAY_START_HOUR ? 1 : 0);
    }

    public static int monthIndex(long time) {
        Calendar c = calendar(time);
        return c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH);
    }

    public static long hourStart(long time) {
        Calendar c = calendar(time);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public static int getHour(long time) {
        return calendar(time).get(Calendar.HOUR_OF_DAY);
    }

    /** Today at the given "HH:mm". */
    public static long getTimestampMillis(String hourMinute) {
        String[] parts = hourMinute.trim().split(":");
        return atTime(Calendar.getInstance(), Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())).getTimeInMillis();
    }

    /**
     * The next moment, from now on, at the time of day of the given value (whole minutes). Values
     * below one day are read as an offset from midnight, larger ones as a timestamp.
     */
    public static Calendar checkTime(long time) {
        Calendar c = Calendar.getInstance();
        long now = c.getTimeInMillis();
        if (time < DAY) {
            atTime(c, (int) (time / HOUR), (int) (time % HOUR / 60000));
        } else {
            Calendar t = calendar(time);
            atTime(c, t.get(Calendar.HOUR_OF_DAY), t.get(Calendar.MINUTE));
        }
        if (c.getTimeInMillis() <= now) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return c;
    }

    public static Calendar addDay(Calendar calendar, int days) {
        Calendar c = (Calendar) calendar.clone();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c;
    }

    public static boolean isNewHour(long from, long to) {
        return hourStart(from) != hourStart(to);
    }

    public static long getHoursApart(long from, long to) {
        return Math.abs(hourStart(to) - hourStart(from)) / HOUR;
    }

    public static long setTimeToEndHour(long time) {
        return hourStart(time) + HOUR - 1;
    }

    public static boolean isNewDay(long from, long to) {
        return dayIndex(from) != dayIndex(to);
    }

    public static int getDaysApart(long from, long to) {
        return (int) Math.abs(dayIndex(to) - dayIndex(from));
    }

    /** Midnight at the start of the time's own day. */
    public static long setTimeToMidnight(long time) {
        return atTime(calendar(time), 0, 0).getTimeInMillis();
    }

    public static boolean isNewMonth(long from, long to) {
        return monthIndex(from) != monthIndex(to);
    }

    public static int getMonthsApart(long from, long to) {
        return Math.abs(monthIndex(to) - monthIndex(from));
    }

    public static int getRGDaysApart(long from, long to) {
        return (int) Math.abs(rgDayIndex(to) - rgDayIndex(from));
    }

    public static boolean isSameRGDay(long first, long second) {
        return rgDayIndex(first) == rgDayIndex(second);
    }

    public static boolean isOneRGDayApart(long first, long second) {
        return getRGDaysApart(first, second) == 1;
    }

    /**
     * 12:00 on the time's calendar day moved by days; with isEnd one millisecond earlier, the end of
     * the RG day before. For a morning time, day 0 is the RG day that starts at noon that day.
     */
    public static long addRGDay(long time, int days, boolean isEnd) {
        Calendar c = atTime(calendar(time), RG_DAY_START_HOUR, 0);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis() - (isEnd ? 1 : 0);
    }

    /** Start of the RG day that holds the given time. */
    public static long getRGDayStart(long time) {
        return addRGDay(time, getHour(time) < RG_DAY_START_HOUR ? -1 : 0, false);
    }

    /** Today at 12:00, the start of the RG day that follows last night. */
    public static long getRGToday() {
        return addRGDay(System.currentTimeMillis(), 0, false);
    }

    public static long getRGYesterday() {
        return getRGDaysAgo(1);
    }

    public static long getRGDaysAgo(int days) {
        return addRGDay(System.currentTimeMillis(), -days, false);
    }

    public static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }

    public static String formatDateTime(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /** File name stamp, read back by getTimestamp. */
    public static String formatDateTimeEU(long time) {
        return format(FORMAT_EU, time);
    }

    public static String formatDateTimeEU2(long time) {
        return format("dd-MM-yyyy_HH-mm-ss-SSS", time);
    }

    /**
     * Reads the time from a recording name "formatDateTimeEU-counter"; a name that does not parse
     * gives the current time.
     */
    public static Timestamp getTimestamp(String fileName) {
        int cut = fileName.lastIndexOf('-');
        try {
            return new Timestamp(new SimpleDateFormat(FORMAT_EU, Locale.US).parse(cut > 0 ? fileName.substring(0, cut) : fileName).getTime());
        } catch (ParseException e) {
            return new Timestamp(System.currentTimeMillis());
        }
    }

    public static String formatTimeIntervalHourMinSec(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
