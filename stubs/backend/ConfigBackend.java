/*
 * Stand-in for the back end that serves each app's config: a small HTTP server on 127.0.0.1 that
 * answers GET /config/{appKey} with the file {appKey}.json from a folder of config files, and 404
 * when the app key has no file.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class ConfigBackend {
    private static final String PATH = "/config/";

    private final HttpServer server;

    private ConfigBackend(HttpServer server) {
        this.server = server;
    }

    /** Serves the folder's configs on a free port of 127.0.0.1. */
    public static ConfigBackend start(File folder) throws IOException {
        return start(folder, 0);
    }

    public static ConfigBackend start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, exchange -> answer(exchange, folder));
        server.start();
        return new ConfigBackend(server);
    }

    /** The base URL that the core's xmediator.backend.url setting takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, File folder) throws IOException {
        String appKey = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring(PATH.length()), StandardCharsets.UTF_8);
        File config = new File(folder, appKey + ".json");
        boolean found = !appKey.isEmpty() && !appKey.contains("/") && !appKey.contains("\\") && config.isFile();
        byte[] body = found ? Files.readAllBytes(config.toPath()) : ("no config for " + appKey).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", found ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(found ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs alone: args are the config folder (default stubs/backend/configs) and the port (default 8080). */
    public static void main(String[] args) throws IOException {
        File folder = new File(args.length > 0 ? args[0] : "stubs/backend/configs");
        ConfigBackend backend = start(folder, args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Serving configs from " + folder.getAbsolutePath() + " at " + backend.baseUrl());
    }
}
