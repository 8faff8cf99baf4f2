/*
 * Checks the plain helpers. It covers duration formatting at the minute and hour boundaries, zip
 * extraction of folders and nested files, and JSON fetching from a throwaway local HTTP server. It
 * runs under Robolectric because loading FileUtils calls Android's Environment for its static
 * fields.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOError;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import utils.FileUtils;
import utils.JsonFetcher;
import zip.ZipUtils;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void formatDuration() {
        // 999 ms truncates to 0 s. 3 599 999 ms is 3599 s, the last value in mm:ss form.
        assertEquals("00:00", FileUtils.formatDuration(999));
        assertEquals("00:59", FileUtils.formatDuration(59_999));
        assertEquals("01:01", FileUtils.formatDuration(61_000));
        assertEquals("59:59", FileUtils.formatDuration(3_599_999));
        // 3 600 000 ms is 3600 s, the first value that gets an hour field.
        assertEquals("1:00:00", FileUtils.formatDuration(3_600_000));
        assertEquals("10:02:05", FileUtils.formatDuration(36_125_000));
    }

    @Test
    public void unzipMakesFoldersAndFiles() throws Exception {
        File zip = tmp.newFile("theme.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // A directory entry ends in a slash and carries no data.
            out.putNextEntry(new ZipEntry("empty/"));
            for (String name : new String[]{"system_log.json", "a/b/music.mp3"}) {
                out.putNextEntry(new ZipEntry(name));
                // 20 000 zero bytes are more than the 8 KB buffer, so unzip must loop over several
                // reads. The name written after them proves the tail arrived intact and in order.
                out.write(new byte[20000]);
                out.write(name.getBytes(StandardCharsets.UTF_8));
            }
        }
        File dir = tmp.newFolder("out");
        ZipUtils.unzip(zip.getPath(), dir.getPath());
        assertEquals(0, new File(dir, "empty").list().length);
        for (String name : new String[]{"system_log.json", "a/b/music.mp3"}) {
            byte[] data = Files.readAllBytes(new File(dir, name).toPath());
            assertEquals(20000 + name.length(), data.length);
            assertEquals(name, new String(data, 20000, name.length(), StandardCharsets.UTF_8));
        }
        try {
            // The archive is missing, so opening it throws and unzip rethrows that as an IOError.
            ZipUtils.unzip(new File(dir, "none.zip").getPath(), dir.getPath());
            fail();
        } catch (IOError expected) {
        }
    }

    @Test
    public void jsonFromUrl() throws Exception {
        // Port 0 lets the system pick any free port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ads.json", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                byte[] body = "{\"Applications\": [{\"Name\": \"Cards\"}]}".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            assertEquals("Cards", JsonFetcher.fetch(base + "ads.json").getJSONArray("Applications").getJSONObject(0).getString("Name"));
            // No context matches this path, so the server answers 404 and fetch returns null.
            assertNull(JsonFetcher.fetch(base + "missing.json"));
        } finally {
            server.stop(0);
        }
        int port;
        // Binding and closing a socket finds a port that is free for now, so the later connection
        // is refused and fetch returns null.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        assertNull(JsonFetcher.fetch("http://127.0.0.1:" + port + "/ads.json"));
    }
}
