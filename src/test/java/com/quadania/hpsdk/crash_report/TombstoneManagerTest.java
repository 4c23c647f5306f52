/*
 * Tests TombstoneManager against real files under the Robolectric app's data dir. The first test
 * follows a tombstone's whole path: it is copied into .keymarks, then found as a pending record
 * under app_bugly or app_crashSight. It is then marked uploaded, saved, reloaded, listed and
 * deleted. The other tests cover the pruning of stale keymarks, and marks that stop applying or
 * can't be read.
 */
package com.quadania.hpsdk.crash_report;

import android.content.Context;

import com.quadania.hpsdk.crash_report.TombstoneManager.TombstoneRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TombstoneManagerTest {
    /**
     * deleteStaleTombstones must keep this name, and drop names that differ from it only in the
     * version or package part.
     */
    private static final String OWN = "tombstone.0101-1200-1.0.86-com.quadania.wzzt.logcat";
    private Context ctx;
    private String data;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        data = ctx.getApplicationInfo().dataDir;
    }

    /**
     * Creates the file at this path under the data dir, with the path's own bytes as content, so
     * no test file is empty.
     */
    private File write(String path) throws Exception {
        File file = new File(data, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), path.getBytes());
        return file;
    }

    @Test
    public void tombstonesAreCopiedMarkedCollectedListedAndDeleted() throws Exception {
        TombstoneManager.copyToKeymarks(ctx, write(OWN).getPath());
        assertTrue(new File(data, ".keymarks/" + OWN).isFile());

        File bugly = write("app_bugly/tomb_1");
        File crashSight = write("app_crashSight/tomb_2");
        TreeMap<String, TombstoneRecord> pending = TombstoneManager.collectPendingRecords();
        // Keys come back sorted by path as the TreeMap orders them, so app_bugly comes before
        // app_crashSight.
        assertEquals(Arrays.asList(bugly.getAbsolutePath(), crashSight.getAbsolutePath()), Arrays.asList(pending.keySet().toArray()));
        pending.get(bugly.getAbsolutePath()).markUploaded();
        TombstoneManager.saveMarkRecords(pending);
        assertTrue(TombstoneManager.loadMarkRecords().get(bugly.getAbsolutePath()).isUploaded());
        // A fresh collect gets the mark only through the saved mark records, so this checks that
        // saveMarkRecords persisted it.
        assertFalse(TombstoneManager.isPendingUpload(TombstoneManager.collectPendingRecords(), bugly));

        File b = write("tombstones/tombstone.b.logcat");
        File a = write("tombstones/tombstone.a.logcat");
        write("tombstones/other.logcat");
        // The files were written b first, but are listed a then b, and other.logcat is left out.
        // So the listing sorts and keeps only names of the tombstone.*.logcat form.
        assertEquals(Arrays.asList(a, b), Arrays.asList(TombstoneManager.listTombstoneLogs()));
        assertTrue(TombstoneManager.deleteAllTombstoneLogs());
        assertEquals(0, TombstoneManager.listTombstoneLogs().length);
    }

    @Test
    public void staleTombstonesOfOtherVersionsPackagesOrOverThreeDaysAreDeleted() throws Exception {
        File own = write(".keymarks/" + OWN);
        File otherVersion = write(".keymarks/tombstone.0101-1200-1.0.85-com.quadania.wzzt.logcat");
        File otherPackage = write(".keymarks/tombstone.0101-1200-1.0.86-com.other.logcat");
        File old = write(".keymarks/tombstone.old");
        // Four days back puts the file past the three-day limit that the test name states.
        old.setLastModified(System.currentTimeMillis() - 4L * 24 * 3600 * 1000);
        TombstoneManager.deleteStaleTombstones(ctx);
        assertTrue(own.exists());
        assertFalse(otherVersion.exists());
        assertFalse(otherPackage.exists());
        assertFalse(old.exists());
    }

    @Test
    public void changedFilesAreNoLongerUploadedAndACorruptMarkFileIsDropped() throws Exception {
        File bugly = write("app_bugly/tomb_1");
        TreeMap<String, TombstoneRecord> records = TombstoneManager.collectPendingRecords();
        records.get(bugly.getAbsolutePath()).markUploaded();
        TombstoneManager.saveMarkRecords(records);
        // Moving the file's modification time back by one minute is enough to make the saved
        // uploaded mark no longer apply.
        bugly.setLastModified(bugly.lastModified() - 60_000);
        assertFalse(TombstoneManager.loadMarkRecords().get(bugly.getAbsolutePath()).isUploaded());

        // Overwrites the mark file with plain path text, which loadMarkRecords must reject by
        // returning no records and deleting the file.
        File mark = write("tomb_mark");
        assertTrue(TombstoneManager.loadMarkRecords().isEmpty());
        assertFalse(mark.exists());
    }
}
