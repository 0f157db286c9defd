// Stand-in for the house-ad server behind https://www.service.example/api/ad-action, on 127.0.0.1.
package adserver;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the form POST ad_action=request with the ads JSON it was given, any other action with
 * {"status":"ok"}, and records every form it receives in actions. GET /img/NAME serves NAME from
 * imageDir. Run: java adserver.AdServer ads.json PORT (images are served from the JSON file's folder).
 */
public final class AdServer {
    public final HttpServer server;
    public final String ads;
    public final File imageDir;
    public final List<Map<String, String>> actions = Collections.synchronizedList(new ArrayList<>());

    public AdServer(String ads, File imageDir, int port) throws IOException {
        this.ads = ads;
        this.imageDir = imageDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/ad-action", this::action);
        server.createContext("/img/", this::image);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/ad-action";
    }

    public void stop() {
        server.stop(0);
    }

    private void action(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        actions.add(form);
        String answer = "request".equals(form.get("ad_action")) ? ads : "{\"status\":\"ok\"}";
        send(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange exchange) throws IOException {
        File file = new File(imageDir, new File(exchange.getRequestURI().getPath()).getName());
        if (imageDir == null || !file.isFile()) {
            send(exchange, 404, new byte[0]);
        } else {
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        File json = new File(args[0]).getAbsoluteFile();
        AdServer adServer = new AdServer(Files.readString(json.toPath()), json.getParentFile(), Integer.parseInt(args[1]));
        System.out.println("Ad server: " + adServer.url());
    }
}
