/*
 * Runs FileDownloadService against files served by AppApi. It checks the bytes saved under
 * DL_PATH, the ranged requests logged in AppApi.CALLS, and the per-thread progress rows kept by
 * DBManager. A download starts from a command intent carrying the start action and the URL as ID.
 * It counts as done when the completion toast names the saved path. The second test plants a
 * partial file and progress rows first, so the service continues from them.
 */
package com.zalderel.bhtapp.utils.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zalderel.bhtapp.MainApplication;
import com.zalderel.bhtapp.utils.downloader.dao.DBManager;
import com.zalderel.bhtapp.utils.downloader.dao.ThreadInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;

import stubs.server.AppApi;
import stubs.server.LocalServer;
import stubs.start.app.AppHost;

/** The ranged downloader: a file fetched in ranges by several threads, and a download resumed from saved ranges. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class FileDownloadServiceTest {

    /**
     * 716800 bytes, split at SIZE / 2 into two ranges of 358400 bytes.
     */
    private static final int SIZE = 700 * 1024;
    private String base;

    @Before
    public void setUp() {
        // Base URL of the local server, read from a system property; paths such as files/<name>
        // are appended to it.
        base = System.getProperty(LocalServer.PROPERTY);
        // The database must be initialised before any progress row is read or inserted.
        DBManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    private File download(ServiceController<FileDownloadService> service, String name) {
        Intent start = new Intent().putExtra(FileDownloadService.ACTION, FileDownloadService.ACTION_DOWNLOAD_START)
                .putExtra(FileDownloadService.ID, base + "files/" + name);
        // startCommand delivers the intent with flags 0 and start id 1; the test then waits for
        // the toast that names the saved file.
        service.withIntent(start).startCommand(0, 1);
        File file = new File(FileDownloadService.DL_PATH, name);
        AppHost.waitFor(() -> ("下载完成，已保存到：" + file.getPath()).equals(ShadowToast.getTextOfLatestToast()));
        return file;
    }

    @Test
    public void aFileIsFetchedInRanges() throws Exception {
        AppApi.FILES.put("ranges.bin", AppApi.pseudoRandom("ranges.bin", SIZE));
        File file = download(Robolectric.buildService(FileDownloadService.class).create(), "ranges.bin");
        assertArrayEquals(AppApi.FILES.get("ranges.bin"), Files.readAllBytes(file.toPath()));
        // Two ranged requests, bytes=0-358400 and bytes=358400-, and a finished download leaves no
        // progress rows for the URL.
        assertTrue(AppApi.CALLS.contains("file ranges.bin bytes=0-" + SIZE / 2));
        assertTrue(AppApi.CALLS.contains("file ranges.bin bytes=" + SIZE / 2 + "-"));
        assertTrue(DBManager.getInstance().getThreadList(base + "files/ranges.bin").isEmpty());
    }

    @Test
    public void aStoppedDownloadResumesFromItsSavedRanges() throws Exception {
        byte[] content = AppApi.pseudoRandom("resume.bin", SIZE);
        AppApi.FILES.put("resume.bin", content);
        String url = base + "files/resume.bin";
        int half = SIZE / 2;
        int done = 100 * 1024;
        ServiceController<FileDownloadService> service = Robolectric.buildService(FileDownloadService.class).create();
        // An earlier run wrote the first 100 KB of the first range and had not started the second.
        try (RandomAccessFile partial = new RandomAccessFile(new File(FileDownloadService.DL_PATH, "resume.bin"), "rw")) {
            partial.write(content, 0, done);
        }
        // Thread 0 is saved with the range 0 to half and 102400 bytes done; thread 1 with the
        // range half to SIZE and nothing done.
        DBManager.getInstance().insert(new ThreadInfo(0, "resume.bin", url, 0, half, done));
        DBManager.getInstance().insert(new ThreadInfo(1, "resume.bin", url, half, SIZE, 0));
        File file = download(service, "resume.bin");
        // Resuming requests only what is missing, bytes=102400-358400 and bytes=358400-, and the
        // joined file matches the content exactly.
        assertTrue(AppApi.CALLS.contains("file resume.bin bytes=" + done + "-" + half));
        assertTrue(AppApi.CALLS.contains("file resume.bin bytes=" + half + "-"));
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
    }
}
