package com.ads.sdk;

/**
 * Placeholder of the ad layer's positions (issue 19): the result page's two positions, whose ids
 * the code leaves to the ad layer.
 */
public class AdPositions {
    public static String resultPage = "";
    public static String resultPageBackup = "";
}
