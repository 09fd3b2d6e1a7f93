// Stand-in for the quotes backend server: the API of data/remote/SentenceApi.java, on 127.0.0.1,
// with the sentences of sentences.json beside it, plus the picture endpoint their URLs point at.
// Run on its own: java -cp <test classes and gson> quotes.QuotesBackend [port]
package quotes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class QuotesBackend {
    /** Settings: the page size sent as Per-Page, and the ad counts that a ping answers. */
    public final int perPage;
    public final int countAds;
    public final int daysAds;
    /** Every ping received, as its query parameters. */
    public final List<Map<String, String>> pings = Collections.synchronizedList(new ArrayList<>());

    private final List<JsonObject> sentences = new ArrayList<>();
    private final HttpServer server;

    public QuotesBackend(int port, int perPage, int countAds, int daysAds) throws IOException {
        this.perPage = perPage;
        this.countAds = countAds;
        this.daysAds = daysAds;
        try (InputStreamReader reader = new InputStreamReader(
                QuotesBackend.class.getResourceAsStream("sentences.json"), StandardCharsets.UTF_8)) {
            for (JsonElement sentence : JsonParser.parseReader(reader).getAsJsonArray()) {
                sentences.add(sentence.getAsJsonObject());
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized int likes(String id) {
        return Integer.parseInt(find(id).get("likes").getAsString());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String method = exchange.getRequestMethod();
        try {
            if (method.equals("GET") && path.equals("/api/v1/sentences")) {
                sendSentences(exchange, query);
            } else if (method.equals("POST") && path.matches("/api/v1/sentences/[^/]+/like")) {
                like(exchange, path.split("/")[4], Integer.parseInt(query.get("value")));
            } else if (method.equals("POST") && path.equals("/api/v1/users/ping")) {
                pings.add(query);
                JsonObject answer = new JsonObject();
                answer.addProperty("countAds", countAds);
                answer.addProperty("daysAds", daysAds);
                send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("GET") && path.equals("/image")) {
                sendPicture(exchange, query);
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void sendSentences(HttpExchange exchange, Map<String, String> query) throws IOException {
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        List<JsonObject> tagged = new ArrayList<>();
        for (JsonObject sentence : sentences) {
            if (!query.containsKey("tags") || sentence.getAsJsonArray("tags").toString().contains("\"" + query.get("tags") + "\"")) {
                tagged.add(sentence);
            }
        }
        JsonArray data = new JsonArray();
        synchronized (this) {
            for (int i = (page - 1) * perPage; i >= 0 && i < Math.min(tagged.size(), page * perPage); i++) {
                data.add(withPictureUrl(tagged.get(i)));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        exchange.getResponseHeaders().add("Per-Page", String.valueOf(perPage));
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void like(HttpExchange exchange, String id, int value) throws IOException {
        JsonObject answer = new JsonObject();
        synchronized (this) {
            JsonObject sentence = find(id);
            if (sentence == null) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            sentence.addProperty("likes", String.valueOf(likes(id) + value));
            answer.add("data", withPictureUrl(sentence));
        }
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A PNG of the asked width (w, or min-w) and height, in a colour of the sentence's own. */
    private void sendPicture(HttpExchange exchange, Map<String, String> query) throws IOException {
        int width = Integer.parseInt(query.getOrDefault("w", query.getOrDefault("min-w", "800")));
        int height = Integer.parseInt(query.getOrDefault("h", "450"));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor(Integer.parseInt(query.getOrDefault("id", "0")) * 0.13f, 0.5f, 0.8f);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private JsonObject find(String id) {
        for (JsonObject sentence : sentences) {
            if (sentence.get("id").getAsString().equals(id)) {
                return sentence;
            }
        }
        return null;
    }

    private JsonObject withPictureUrl(JsonObject sentence) {
        JsonObject copy = sentence.deepCopy();
        if (!copy.get("image_url").isJsonNull()) {
            copy.addProperty("image_url", baseUrl() + copy.get("image_url").getAsString());
        }
        return copy;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                String key = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                query.put(decode(key), decode(value));
            }
        }
        return query;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8080);
        QuotesBackend backend = new QuotesBackend(port, Integer.getInteger("backend.perPage", 10),
                Integer.getInteger("backend.countAds", 5), Integer.getInteger("backend.daysAds", 1));
        System.out.println("Quotes backend on " + backend.baseUrl());
    }
}
