// Stand-in for the imported util library, which no registry serves: only what this project calls.
package com.lambdastream.util.utils;

import java.util.Calendar;

public final class DateUtils {

    private DateUtils() {
    }

    /**
     * Null for a null calendar.
     */
    public static Long toMilliseconds(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        return Long.valueOf(calendar.getTimeInMillis());
    }
}
