/*
 * Stand-in for the theme and promo server (host piece): serves the files under stubs/host/server
 * (themes/catalog.json with each theme's thumbnail, preview video and template zip, and
 * ads/adsfile.json with the promo icons) over HTTP on 127.0.0.1, a URL path naming a file there.
 * In .json files "{base}" becomes the server's own base URL, so their links point back at it.
 * Tests and the start command run it with ThemeServer.start(port) and end it with stop().
 */
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ThemeServer implements HttpHandler {
    /** The served folder, relative to the project directory the JVM runs in. */
    public static final File ROOT = new File("stubs/host/server");
    public final HttpServer server;
    /** "http://127.0.0.1:<port>/", the port the server got (useful with port 0). */
    public final String baseUrl;

    public ThemeServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** A server answering on port from now on. */
    public static ThemeServer start(int port) throws IOException {
        ThemeServer themeServer = new ThemeServer(port);
        themeServer.server.start();
        return themeServer;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        File file = new File(ROOT, exchange.getRequestURI().getPath());
        if (!file.isFile() || !file.getCanonicalPath().startsWith(ROOT.getCanonicalPath() + File.separator)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        if (file.getName().endsWith(".json")) {
            body = new String(body, StandardCharsets.UTF_8).replace("{base}", baseUrl).getBytes(StandardCharsets.UTF_8);
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
