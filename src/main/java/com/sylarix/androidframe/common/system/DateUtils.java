package com.sylarix.androidframe.common.system;

import java.util.Calendar;

/**
 * 日期工具类（按本机时间）
 */
public class DateUtils {

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 1 to 12.
     */
    public static int getCurrentMonth() {
        // Calendar months count from 0, hence the plus one.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The day of the month the given number of days before today, e.g. 2 on March 1st gives the
     * 27th or 28th (of February).
     */
    public static int getDayBefore(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        // add moves back into earlier months and years as needed.
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The number of days in the month (1 to 12) of the year, e.g. 2024 and 2 give 29.
     */
    public static int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time fields, so only the year, the month and day 1 count.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
