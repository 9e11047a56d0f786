// Stand-in for the imported util library, which no registry serves: only what this project calls.
package com.lambdastream.util.utils;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean emptyOrNull(String value) {
        return value == null || value.length() == 0;
    }
}
