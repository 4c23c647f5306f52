/*
 * Tracks native crash tombstone files and whether each has been uploaded. Upload state lives in a
 * JSON mark file under the data directory. loadMarkRecords reads it into a TreeMap keyed by
 * absolute path, collectPendingRecords adds unmarked tomb_ files from the app_bugly and
 * app_crashSight directories, markUploaded sets a record's flag, and saveMarkRecords writes the
 * map back. Separately, tombstone.* copies are kept in a private .keymarks directory and pruned by
 * package, version and age. The tombstone log directory can also be listed in name order or
 * emptied.
 */
package com.quadania.hpsdk.crash_report;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TombstoneManager {
    /**
     * Used as the log tag for every warning logged in this class.
     */
    public static final String EMPTY_STRING = "";

    public static String getEmptyString() {
        return EMPTY_STRING;
    }

    public static void deleteStaleTombstones(Context ctx) {
        File keymarksDir = new File(ctx.getApplicationInfo().dataDir + "/.keymarks");
        if (keymarksDir.exists() && keymarksDir.isDirectory()) {
            File[] tombstones = keymarksDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.startsWith("tombstone.");
                }
            });
            // listFiles returns null on an I/O error, so a failed listing and an empty one both
            // stop here.
            if (tombstones == null || tombstones.length == 0) return;

            long currentTime = System.currentTimeMillis();
            // Compared against the version segment taken from each file name below.
            String versionTag = FileUtils.getVersionTag(ctx);

            for (File tombstone : tombstones) {
                // A name that splits into exactly four dash-separated parts, such as
                // tombstone.a-b-12-com.example.logcat, gives version 12 and package com.example. A
                // name with any other number of parts skips this check and is judged by age alone.
                String[] parts = tombstone.getName().split("-");
                if (parts.length == 4) {
                    String versionFromFile = parts[2];
                    String packageFromFile = parts[3].replace(".logcat", "");
                    // Tombstones of another package or version are removed right away
                    if (!ctx.getPackageName().equals(packageFromFile) || !versionTag.equals(versionFromFile)) {
                        tombstone.delete();
                        continue;
                    }
                }
                // Everything else is kept for three days
                if (currentTime - tombstone.lastModified() > 259200000L) {
                    tombstone.delete();
                }
            }
        }
    }

    /**
     * Copies a file into .keymarks under its own name, creating the directory first; a missing
     * source file is ignored without error.
     */
    public static void copyToKeymarks(Context ctx, String filePath) {
        File keymarksDir = new File(ctx.getApplicationInfo().dataDir + "/.keymarks");
        if (!keymarksDir.exists()) {
            keymarksDir.mkdirs();
        }
        File sourceFile = new File(filePath);
        if (!sourceFile.exists()) return;

        String destPath = keymarksDir.getAbsolutePath() + "/" + sourceFile.getName();
        FileUtils.copyFile(filePath, destPath);
    }

    /**
     * Upload state of one tombstone file; the file reference is final, while the uploaded flag can
     * change through markUploaded.
     */
    public static class TombstoneRecord {
        public final File file;
        public boolean uploaded;

        public TombstoneRecord(File file, boolean uploaded) {
            this.file = file;
            this.uploaded = uploaded;
        }

        /**
         * Rebuilds a record from one mark-file entry; a missing filepath, uploaded or last_mod key
         * throws JSONException.
         */
        public TombstoneRecord(JSONObject json) throws JSONException {
            String filepath = json.getString("filepath");
            this.file = new File(filepath);
            this.uploaded = json.getBoolean("uploaded");
            long savedModTime = json.getLong("last_mod");
            // If the file's modification time no longer matches the saved one, the file changed
            // after it was marked, so it is treated as not uploaded and becomes pending again. A
            // file that no longer exists keeps its saved flag.
            if (this.file.exists() && this.file.lastModified() != savedModTime) {
                this.uploaded = false;
            }
        }

        public static boolean isRecordUploaded(TombstoneRecord r) {
            return r.uploaded;
        }

        public File getFile() { return file; }

        public String getFilePath() { return file.getAbsolutePath(); }

        public boolean isUploaded() { return uploaded; }

        public void markUploaded() { this.uploaded = true; }

        /**
         * The JSON constructor reads back only filepath, uploaded and last_mod; filename and size
         * are not read back. If a put fails, the partly filled object is still returned.
         */
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("filename", file.getName());
                json.put("filepath", file.getAbsolutePath());
                json.put("last_mod", file.lastModified());
                json.put("size", file.length());
                json.put("uploaded", uploaded);
            } catch (Throwable e) {
                Log.w(getEmptyString(), e);
            }
            return json;
        }

        @Override
        public String toString() {
            // Pipe-joined name, size, modification time and flag.
            return file.getName() + "|" + file.length() + "|" + file.lastModified() + "|" + uploaded;
        }
    }

    /**
     * Persist the supplied map to {@code <data>/tomb_mark} as a JSON array,
     * one entry per record in key order.
     */
    public static void saveMarkRecords(TreeMap<String, TombstoneRecord> records) {
        JSONArray json = new JSONArray();
        try {
            // A TreeMap iterates its keys in ascending order, so entries are written sorted by
            // absolute path.
            for (Map.Entry<String, TombstoneRecord> entry : records.entrySet()) {
                json.put(entry.getValue().toJson());
            }
        } catch (Throwable e) {
            Log.w(getEmptyString(), e);
            // On failure nothing is written, so any previous mark file stays as it was.
            return;
        }
        String content = json.toString();
        String savePath = StoragePaths.getDataDir() + "/tomb_mark";
        FileUtils.writeString(savePath, content);
    }

    /**
     * Looks up by absolute path, the key used by every map in this class; a file with no record
     * counts as pending.
     */
    public static boolean isPendingUpload(TreeMap<String, TombstoneRecord> records, File file) {
        TombstoneRecord record = records.get(file.getAbsolutePath());
        return record == null || !record.isUploaded();
    }

    public static boolean deleteAllTombstoneLogs() {
        String tombDir = StoragePaths.getTombstoneDir();
        if (TextUtils.isEmpty(tombDir)) return false;
        File dir = new File(tombDir);
        if (!dir.exists() || !dir.isDirectory()) return false;

        File[] files = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File d, String n) {
                return n.startsWith("tombstone.") && n.endsWith(".logcat");
            }
        });
        // listFiles returns null if the directory cannot be read.
        if (files == null) return false;

        boolean allDeleted = true;
        for (File f : files) {
            if (!f.delete()) allDeleted = false;
        }
        // True when no delete failed, including the case where no file matched.
        return allDeleted;
    }

    public static File[] listTombstoneLogs() {
        String dir = StoragePaths.getTombstoneDir();
        if (TextUtils.isEmpty(dir)) return new File[0];
        File tombDir = new File(dir);
        if (!tombDir.exists() || !tombDir.isDirectory()) return new File[0];

        File[] files = tombDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File d, String n) {
                return n.startsWith("tombstone.") && n.endsWith(".logcat");
            }
        });
        if (files == null) return new File[0];

        // Plain string comparison of names, so ordering is lexicographic; for example
        // tombstone.10.logcat sorts before tombstone.9.logcat.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                return f1.getName().compareTo(f2.getName());
            }
        });
        return files;
    }

    /**
     * Gather pending tombstones: the saved mark records plus every
     * {@code tomb_*} file in the {@code app_bugly} and {@code app_crashSight}
     * directories that is not yet marked as uploaded.
     *
     * @return merged map of records keyed by absolute path
     */
    public static TreeMap<String, TombstoneRecord> collectPendingRecords() {
        // Starting from the saved records keeps files already marked uploaded from being re-added
        // as pending. Those records stay in the returned map with their flag set, so callers must
        // still check isUploaded.
        TreeMap<String, TombstoneRecord> pending = loadMarkRecords();

        File buglyDir = new File(StoragePaths.getDataDir() + "/app_bugly");
        if (buglyDir.exists() && buglyDir.isDirectory()) {
            File markFile = new File(buglyDir + "");
            if (markFile.exists() && markFile.isFile() && isPendingUpload(pending, markFile)) {
                pending.put(markFile.getAbsolutePath(), new TombstoneRecord(markFile, false));
            }
            File[] buglyTombs = buglyDir.listFiles((d, n) -> n.startsWith("tomb_"));
            if (buglyTombs != null) {
                for (File f : buglyTombs) {
                    // A file whose record is not uploaded is replaced by an equivalent fresh
                    // record; a file with an uploaded record is left unchanged.
                    if (f.isFile() && isPendingUpload(pending, f)) {
                        pending.put(f.getAbsolutePath(), new TombstoneRecord(f, false));
                    }
                }
            }
        }

        // Unlike app_bugly, this directory is resolved from StoragePaths.crashSightBaseDir rather
        // than from the data directory.
        File crashSightDir = new File(StoragePaths.crashSightBaseDir + "/app_crashSight");
        if (crashSightDir.exists() && crashSightDir.isDirectory()) {
            File[] tombs = crashSightDir.listFiles((d, n) -> n.startsWith("tomb_"));
            if (tombs != null) {
                for (File f : tombs) {
                    if (f.isFile() && isPendingUpload(pending, f)) {
                        pending.put(f.getAbsolutePath(), new TombstoneRecord(f, false));
                    }
                }
            }
        }

        return pending;
    }

    /**
     * Reads the mark file into a map keyed by absolute path; when readString returns null, the map
     * is empty.
     */
    public static TreeMap<String, TombstoneRecord> loadMarkRecords() {
        TreeMap<String, TombstoneRecord> records = new TreeMap<>();
        String markPath = StoragePaths.getDataDir() + "/tomb_mark";
        String content = FileUtils.readString(markPath);
        if (content == null) return records;

        try {
            JSONArray arr = new JSONArray(content);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                TombstoneRecord record = new TombstoneRecord(obj);
                // Entries whose file is gone or is not a regular file are dropped, so saving this
                // map removes them from the mark file.
                if (record.getFile().isFile() && record.getFile().exists()) {
                    records.put(record.getFile().getAbsolutePath(), record);
                }
            }
        } catch (Throwable e) {
            Log.w(getEmptyString(), e);
            // One malformed entry deletes the whole mark file, yet records parsed before that
            // entry are still returned.
            FileUtils.deleteFile(markPath);
        }
        return records;
    }
}
