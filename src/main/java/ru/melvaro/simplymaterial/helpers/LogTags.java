/*
 * Gives the single fixed tag used for log lines.
 */
package ru.melvaro.simplymaterial.helpers;

public class LogTags {

    public static String getTag() {
        return "MaterialDashboard";
    }
}
