// Stand-in for the story server named in Constant, which can't be had here: a small HTTP server on
// 127.0.0.1 that answers api/category.php, api/story.php (form field category_id) and
// api/adsdetail.php from a data file of categories, their stories and the ad settings.
package storyserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

public class StoryServer {
    /** The data that ships beside this file. */
    public static final Path DEFAULT_DATA = Paths.get("stubs", "server", "stories.json");

    private final HttpServer server;
    private final JsonObject stories;
    private final AtomicInteger requests = new AtomicInteger();

    private StoryServer(Path dataFile) throws IOException {
        stories = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public static StoryServer start(Path dataFile) throws IOException {
        return new StoryServer(dataFile);
    }

    /** The URL the API paths hang from, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** How many requests have reached the server. */
    public int requests() {
        return requests.get();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject data;
        if (path.endsWith("/api/category.php")) {
            data = categories();
        } else if (path.endsWith("/api/story.php")) {
            data = storiesOf(formField(body, "category_id"));
        } else if (path.endsWith("/api/adsdetail.php")) {
            data = new JsonObject();
            data.addProperty("success", 1);
            data.add("adsdetail", stories.get("adsdetail"));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject categories() {
        JsonArray list = new JsonArray();
        for (JsonElement element : stories.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            JsonObject entry = new JsonObject();
            entry.add("category_id", category.get("category_id"));
            entry.add("category_name", category.get("category_name"));
            list.add(entry);
        }
        JsonObject data = new JsonObject();
        data.addProperty("success", 1);
        data.add("category", list);
        return data;
    }

    private JsonObject storiesOf(String categoryId) {
        JsonObject data = new JsonObject();
        for (JsonElement element : stories.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            if (category.get("category_id").getAsString().equals(categoryId)) {
                JsonArray list = new JsonArray();
                for (JsonElement story : category.getAsJsonArray("stories")) {
                    JsonObject entry = story.getAsJsonObject().deepCopy();
                    entry.addProperty("category_id", categoryId);
                    list.add(entry);
                }
                data.addProperty("success", 1);
                data.add("story", list);
                return data;
            }
        }
        data.addProperty("success", 0);
        return data;
    }

    private static String formField(String body, String name) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
