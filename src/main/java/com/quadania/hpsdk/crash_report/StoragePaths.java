package com.quadania.hpsdk.crash_report;

/**
 * Where crash reports lie: all under the app's data dir, set when the app starts.
 */
public class StoragePaths {
    private static String dataDir = "";
    /** The folder that holds {@code app_crashSight}. */
    public static String crashSightBaseDir = "";

    public static void init(String appDataDir) {
        dataDir = appDataDir;
        crashSightBaseDir = appDataDir;
    }

    public static String getDataDir() {
        return dataDir;
    }

    /** Where {@code tombstone.*.logcat} logs lie; empty while no data dir is set. */
    public static String getTombstoneDir() {
        return dataDir.isEmpty() ? "" : dataDir + "/tombstones";
    }
}
