// Stand-in for the imported util library, which no registry serves: only what this project calls.
package com.lambdastream.util.utils;

import java.util.Calendar;

public final class CalendarUtils {

    private CalendarUtils() {
    }

    public static Calendar getCalendar(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        return calendar;
    }
}
