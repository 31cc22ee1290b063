/*
 * Stand-in for the app's feedback and other-apps server, which can't be had here. JDK only; it
 * keeps the suggestions it gets and answers from its own data file, other_apps.tsv, beside it.
 * Start: java stubs/server/standin/StandInServer.java PORT (from the project's root).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {
    /** The path of AdHelper.OTHER_APPS_URL. */
    public static final String OTHER_APPS_PATH = "/TestFolder/musictestjson.json";
    private static final String APPLICATIONS_PATH = "/api/applications/";
    private static final String IMAGES_PATH = "/images/";

    /** Each suggestion kept, as its form fields. */
    public final List<Map<String, String>> suggestions = new ArrayList<>();
    private final Path data;
    private final HttpServer server;

    public StandInServer(Path data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/suggestions/store", this::storeSuggestion);
        server.createContext(OTHER_APPS_PATH, exchange -> answer(exchange, 200, "{\"ads\":[" + String.join(",", otherApps(null)) + "]}"));
        server.createContext(APPLICATIONS_PATH, exchange -> {
            List<String> found = otherApps(exchange.getRequestURI().getPath().substring(APPLICATIONS_PATH.length()));
            answer(exchange, found.isEmpty() ? 404 : 200, found.isEmpty() ? "{}" : found.get(0));
        });
        server.createContext(IMAGES_PATH, this::image);
        server.start();
    }

    /** Where the app reaches this server, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void storeSuggestion(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
            }
        }
        for (String field : new String[]{"message_title", "message"}) {
            if (form.getOrDefault(field, "").isBlank()) {
                answer(exchange, 200, "{\"success\":false,\"message\":\"" + field + " is required\"}");
                return;
            }
        }
        synchronized (suggestions) {
            suggestions.add(form);
        }
        System.out.println("suggestion from " + form.get("package_name") + ": " + form.get("message_title")
                + ", image of " + form.getOrDefault("image", "").length() + " characters");
        answer(exchange, 200, "{\"success\":true,\"message\":\"Thank you for your suggestion\"}");
    }

    /** The entries of other_apps.tsv as JSON objects: all of them, or only the one of packageName. */
    private List<String> otherApps(String packageName) throws IOException {
        List<String> entries = new ArrayList<>();
        for (String line : Files.readAllLines(data.resolve("other_apps.tsv"), StandardCharsets.UTF_8)) {
            String[] columns = (line + "\t\t").split("\t", -1);
            if (line.startsWith("#") || line.isBlank() || (packageName != null && !packageName.equals(columns[0]))) {
                continue;
            }
            String image = columns[2].isEmpty() ? "" : url() + IMAGES_PATH.substring(1) + columns[2];
            entries.add("{\"app_name\":\"" + json(columns[1]) + "\",\"image_url\":\"" + json(image)
                    + "\",\"app_link\":\"" + json("https://play.google.com/store/apps/details?id=" + columns[0]) + "\"}");
        }
        return entries;
    }

    private void image(HttpExchange exchange) throws IOException {
        Path file = data.resolve(exchange.getRequestURI().getPath().substring(IMAGES_PATH.length()));
        if (!Files.isRegularFile(file)) {
            answer(exchange, 404, "{}");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        send(exchange, 200, Files.readAllBytes(file));
    }

    private static String json(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, status, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(Paths.get("stubs/server").toAbsolutePath(), Integer.parseInt(args[0]));
        System.out.println("Stand-in server at " + server.url());
    }
}
