/*
 * Holds a shared character encoding name, UTF-8, for server-side text.
 */
package com.dratevex.epg.utils;

/**
 * Global constants
 * 
 */
public final class GlobalConstants {

   public static final String SERVER_ENCODING = "UTF-8";
}
