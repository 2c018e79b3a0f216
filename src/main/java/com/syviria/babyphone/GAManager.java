/*
 * Two static integers, adsLauncher and lang, both starting at 0, shared process-wide.
 */
package com.syviria.babyphone;

public class GAManager {
    public static int adsLauncher;
    public static int lang = 0;
}
