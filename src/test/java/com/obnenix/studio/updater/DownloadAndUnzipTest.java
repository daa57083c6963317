/*
 * Exercises the updater pieces one by one. Downloader fetches a zip from a local server into a
 * versions folder, and FileUnzipper expands it into a version folder; both report progress to a
 * listener that records events. A raw socket serves a reply without Content-Length. Version
 * compares its parts as numbers, and RunScriptGenerator builds the Windows start line.
 */
package com.obnenix.studio.updater;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obnenix.studio.Fx;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DownloadAndUnzipTest {

    @TempDir
    Path dir;

    /**
     * Records each progress call as text, so the tests can check the first and the last two events
     * whatever number of updates comes between.
     */
    static IProgressListener record(List<String> events) {
        return new IProgressListener() {
            public void init(long totalBytes) { events.add("init " + totalBytes); }
            public void update(long bytesSoFar) { events.add("update " + bytesSoFar); }
            public void complete() { events.add("complete"); }
        };
    }

    @Test
    void downloadedZipIsUnzippedWithItsFoldersIntoTheVersionFolder() throws Exception {
        Path served = Files.createDirectories(dir.resolve("served"));
        // Holds a folder entry, two files and a folder with no files, so the unzip must create
        // folders from entries as well as from file paths.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(served.resolve("studio-2.0.zip").toFile()))) {
            zip.putNextEntry(new ZipEntry("bin/"));
            zip.putNextEntry(new ZipEntry("bin/javaw"));
            zip.write("run me".getBytes());
            zip.putNextEntry(new ZipEntry("lib/studio.jar"));
            zip.write(new byte[10_000]);
            zip.putNextEntry(new ZipEntry("empty/"));
        }
        int[] port = new int[1];
        Process server = Fx.stubServer(served.toFile(), port);
        Path versions = Files.createDirectories(dir.resolve("versions"));
        List<String> download = new ArrayList<>();
        List<String> install = new ArrayList<>();

        // The zip is saved as 2.0.zip in versions, the folder and name FileUnzipper reads next.
        new Downloader().downloadTo("http://localhost:" + port[0] + "/studio-2.0.zip",
                new FileOutputStream(versions.resolve("2.0.zip").toFile()), record(download));
        new FileUnzipper(versions.toString(), "2.0.zip", versions.resolve("2.0").toString()).unzip(record(install));
        server.destroy();

        long zipSize = Files.size(served.resolve("studio-2.0.zip"));
        assertEquals(List.of("init " + zipSize, "update " + zipSize, "complete"), List.of(download.get(0), download.get(download.size() - 2), download.get(download.size() - 1)));
        // The install total of 10006 is the 6 bytes of bin/javaw plus the 10,000 of
        // lib/studio.jar, the uncompressed sizes, while the download total is the zip's size on
        // disk.
        assertEquals(List.of("init 10006", "update 10006", "complete"), List.of(install.get(0), install.get(install.size() - 2), install.get(install.size() - 1)));
        assertEquals("run me", Files.readString(versions.resolve("2.0/bin/javaw")));
        assertEquals(10_000, Files.size(versions.resolve("2.0/lib/studio.jar")));
        assertEquals(true, Files.isDirectory(versions.resolve("2.0/empty")));
    }

    @Test
    void downloadWithoutAContentLengthReadsTheStreamToItsEnd() throws Exception {
        // Listens on a free loopback port with a backlog of one, which is enough for the single
        // request.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket socket = server.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    // Reads the request headers up to the blank line that ends them before
                    // answering.
                    while (!request.readLine().isEmpty()) { }
                    // An HTTP/1.0 reply with no Content-Length: only the socket closing at the end
                    // of the try marks the end of the body, so download must read until the stream
                    // ends.
                    socket.getOutputStream().write("HTTP/1.0 200 OK\r\n\r\n2.0, https://downloads.example/studio-2.0.zip\n".getBytes());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();

            // No progress listener is passed here.
            byte[] versions = new Downloader().download("http://127.0.0.1:" + server.getLocalPort() + "/studio-versions.csv", null);
            assertEquals("2.0, https://downloads.example/studio-2.0.zip\n", new String(versions));
        }
    }

    @Test
    void versionPartsCompareAsNumbers() {
        // 1.10 comes after 1.9 because 10 is compared as a number above 9, and an equal version is
        // not before itself.
        assertTrue(new Version("1.9", "").isBefore(new Version("1.10", "")));
        assertFalse(new Version("1.10", "").isBefore(new Version("1.9", "")));
        assertFalse(new Version("2.0", "").isBefore(new Version("2.0", "")));
    }

    @Test
    void runScriptStartsTheNewVersionWithItsFolderAsAppDir() {
        // Uses Windows separators, starts javaw from the new version's bin folder with the main
        // class in module form, and passes the version folder and the version as its arguments.
        assertEquals("start versions\\2.0\\bin\\javaw --module com.obnenix.studio/com.obnenix.studio.ObnenixStudioJavaFXApp versions\\2.0 2.0",
                new RunScriptGenerator(new Version("2.0", "")).generateForWindows());
    }
}
