// Stand-in for the house-ad server (an outside server that can't be had here): a small HTTP server
// on this machine. GET /ad?package=...&version=... answers {"ad": {...}} with the ad that the ads
// file (a JSON object from package name to ad) holds for the asking package, or {} when it holds
// none. The file is read on each request.
package adserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AdServer {

    private final File adsFile;
    private final HttpServer server;

    /** Port 0 takes any free port. */
    public AdServer(File adsFile, int port) throws IOException {
        this.adsFile = adsFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ad", this::answer);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void answer(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        String packageName = parameter(exchange.getRequestURI().getRawQuery(), "package");
        try (Reader reader = new InputStreamReader(Files.newInputStream(adsFile.toPath()), StandardCharsets.UTF_8)) {
            JsonObject ads = JsonParser.parseReader(reader).getAsJsonObject();
            if (packageName != null && ads.has(packageName)) {
                answer.add("ad", ads.get(packageName));
            }
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String parameter(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && parts[0].equals(name)) {
                return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** Arguments: the ads file, and the port (8089, where AppConfig.adServerUrl points, if left out). */
    public static void main(String[] args) throws IOException {
        AdServer server = new AdServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8089);
        server.start();
        System.out.println("Ad server on http://localhost:" + server.getPort() + "/ad with " + args[0]);
    }
}
