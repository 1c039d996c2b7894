// Stand-in for the app's web API (the Laravel backend behind stickers.example, api.example,
// backend.example and api-host.example): an HTTPS server that computes every answer from stubs/api/data.
package stubs.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Routes under /api/: categories/{page}, stickerpacks/{category}/{page}, stickerpackquerynew/{page}?query=,
 * login2 (POST), dbversion and storage/{pack}/{file}. Paths resolve against the working directory (the
 * project root). {@link #start(int)} runs it in-process; {@link #main} runs it standalone.
 */
public final class ApiServer implements AutoCloseable {

    static final Path DATA = Paths.get("stubs/api/data");
    static final Path KEY_STORE = Paths.get("stubs/api/server.p12");
    static final char[] KEY_STORE_PASSWORD = "changeit".toCharArray();
    static final String STORAGE_URL = "https://stickers.example/api/storage/";
    static final int PACKS_PER_PAGE = 5;
    static final int CATEGORIES_PER_PAGE = 15;

    private final HttpsServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final SecureRandom random = new SecureRandom();

    private ApiServer(int port) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(KEY_STORE)) {
            keyStore.load(in, KEY_STORE_PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, KEY_STORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/api/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts the server on 127.0.0.1:port; close() stops it. */
    public static ApiServer start(int port) throws Exception {
        return new ApiServer(port);
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        start(port);
        System.out.println("API stand-in on https://127.0.0.1:" + port + "/api/ serving " + DATA.toAbsolutePath());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String[] parts = exchange.getRequestURI().getPath().substring("/api/".length()).split("/");
            String method = exchange.getRequestMethod();
            if (method.equals("GET") && parts.length == 2 && parts[0].equals("categories")) {
                sendJson(exchange, 200, page(load().getAsJsonArray("categories"), Integer.parseInt(parts[1]), CATEGORIES_PER_PAGE));
            } else if (method.equals("GET") && parts.length == 3 && parts[0].equals("stickerpacks")) {
                sendJson(exchange, 200, page(packs(Integer.parseInt(parts[1]), null), Integer.parseInt(parts[2]), PACKS_PER_PAGE));
            } else if (method.equals("GET") && parts.length == 2 && parts[0].equals("stickerpackquerynew")) {
                int page = Integer.parseInt(parts[1]);
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring("Bearer ".length()))) {
                    sendJson(exchange, 401, message("Unauthenticated."));
                    return;
                }
                String query = params(exchange.getRequestURI().getRawQuery()).getOrDefault("query", "");
                sendJson(exchange, 200, page(packs(null, query), page, PACKS_PER_PAGE));
            } else if (method.equals("POST") && parts.length == 1 && parts[0].equals("login2")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String firebaseToken = params(body).getOrDefault("Firebasetoken", "");
                if (firebaseToken.isEmpty()) {
                    sendJson(exchange, 401, message("Firebasetoken is required."));
                    return;
                }
                byte[] bytes = new byte[20];
                random.nextBytes(bytes);
                StringBuilder token = new StringBuilder();
                for (byte b : bytes) {
                    token.append(String.format("%02x", b));
                }
                tokens.add(token.toString());
                JsonObject answer = new JsonObject();
                answer.addProperty("access_token", token.toString());
                sendJson(exchange, 200, answer);
            } else if (method.equals("GET") && parts.length == 1 && parts[0].equals("dbversion")) {
                sendJson(exchange, 200, load().getAsJsonObject("dbversion"));
            } else if (method.equals("GET") && parts.length == 3 && parts[0].equals("storage")) {
                Path storage = DATA.resolve("storage").toAbsolutePath().normalize();
                Path file = file(parts[1], parts[2]).toAbsolutePath().normalize();
                if (!file.startsWith(storage) || !Files.isRegularFile(file)) {
                    sendJson(exchange, 404, message("Not Found"));
                    return;
                }
                send(exchange, 200, parts[2].endsWith(".png") ? "image/png" : "image/webp", Files.readAllBytes(file));
            } else {
                sendJson(exchange, 404, message("Not Found"));
            }
        } catch (NumberFormatException e) {
            sendJson(exchange, 404, message("Not Found"));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            sendJson(exchange, 500, message("Server Error"));
        }
    }

    /** The data folder's api.json, read afresh for each request. */
    private static JsonObject load() throws IOException {
        try (Reader reader = Files.newBufferedReader(DATA.resolve("api.json"), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    /**
     * The packs of a category, or those whose name holds the query (any case), in data order: tray and
     * sticker file names become storage URLs, sizes are the files' sizes, stickers take the pack's
     * animated flag.
     */
    private static JsonArray packs(Integer category, String query) throws IOException {
        JsonArray result = new JsonArray();
        for (JsonElement element : load().getAsJsonArray("packs")) {
            JsonObject pack = element.getAsJsonObject().deepCopy();
            if (category != null && !inCategory(pack, category)) {
                continue;
            }
            if (query != null && !pack.get("name").getAsString().toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) {
                continue;
            }
            String identifier = pack.get("identifier").getAsString();
            boolean animated = pack.get("isAnimated").getAsBoolean();
            long totalSize = Files.size(file(identifier, pack.get("trayImageFile").getAsString()));
            pack.addProperty("trayImageFile", STORAGE_URL + identifier + "/" + pack.get("trayImageFile").getAsString());
            pack.addProperty("animatedStickerPack", animated);
            for (JsonElement stickerElement : pack.getAsJsonArray("stickers")) {
                JsonObject sticker = stickerElement.getAsJsonObject();
                long size = Files.size(file(identifier, sticker.get("imageFileName").getAsString()));
                totalSize += size;
                sticker.addProperty("imageFileName", STORAGE_URL + identifier + "/" + sticker.get("imageFileName").getAsString());
                sticker.addProperty("isAnimated", animated);
                sticker.addProperty("size", size);
            }
            pack.addProperty("totalSize", totalSize);
            result.add(pack);
        }
        return result;
    }

    private static Path file(String pack, String name) {
        return DATA.resolve("storage").resolve(pack).resolve(name);
    }

    private static boolean inCategory(JsonObject pack, int category) {
        for (JsonElement categoria : pack.getAsJsonArray("categorias")) {
            if (categoria.getAsJsonObject().get("id").getAsInt() == category) {
                return true;
            }
        }
        return false;
    }

    /** One page (counting from 1) of the list, with the pagination field the app reads. */
    private static JsonObject page(JsonArray all, int page, int perPage) {
        int from = (page - 1) * perPage;
        JsonArray data = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + perPage, all.size()); i++) {
            data.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        answer.addProperty("last_page", Math.max(1, (all.size() + perPage - 1) / perPage));
        return answer;
    }

    private static Map<String, String> params(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static JsonObject message(String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", text);
        return answer;
    }

    private static void sendJson(HttpExchange exchange, int code, JsonObject json) throws IOException {
        send(exchange, code, "application/json", new Gson().toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
