/*
 * Stand-in for the rewards server that cannot be had (the rewards API that app.net.action calls,
 * its health and upload hosts, and the AB config that AbHelper fetches). It runs on this machine,
 * on loopback, and keeps its state in memory while it runs.
 *
 * Start: java -cp <classes>:<gson> stubs.server.RewardsServer [port]   (0 or none = a free port)
 * In a test: RewardsServer s = RewardsServer.start(0); s.port(); ... s.stop();
 *
 * Users are keyed by the did (CtrlConfig.getServerDid), sent as the query parameter "did" or the
 * header "did". Answers use the envelope {code, timestamp, data}; 10000 is success.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The HTTP side: routes each path to the store and writes the answers.
 */
public class RewardsServer {

    /** Code of every answer while the server is set unhealthy (HTTP 500). */
    public static final int UNHEALTHY = 10500;

    public final RewardsStore store = new RewardsStore();
    public final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /** Uploaded files by their path under /files/. */
    public final Map<String, Multipart> files = new ConcurrentHashMap<>();
    public final HttpServer server;
    public final ExecutorService executor;
    public volatile boolean healthy = true;

    public RewardsServer(HttpServer server) {
        this.server = server;
        this.executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static RewardsServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        RewardsServer rewards = new RewardsServer(http);
        http.start();
        return rewards;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        RewardsServer rewards = start(port);
        System.out.println("RewardsServer listening on http://127.0.0.1:" + rewards.port() + "/");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * While unhealthy, /api/v1/health answers code 10500 and every other API answers HTTP 500,
     * as a server in trouble does (the app then settles claims locally).
     */
    public void setHealthy(boolean healthy) {
        this.healthy = healthy;
    }

    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String method = exchange.getRequestMethod();
            if (path.equals("/api/v1/health")) {
                JsonObject result = new JsonObject();
                result.addProperty("code", healthy ? RewardsStore.OK : UNHEALTHY);
                result.addProperty("timestamp", System.currentTimeMillis());
                send(exchange, 200, result);
                return;
            }
            if (path.startsWith("/files/") && method.equals("GET")) {
                Multipart file = files.get(path.substring("/files/".length()));
                if (file == null) {
                    sendRaw(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    sendRaw(exchange, 200, file.contentType, file.data);
                }
                return;
            }
            if (!healthy) {
                send(exchange, 500, envelope(UNHEALTHY, null, "Server unhealthy"));
                return;
            }
            String did = query.get("did");
            if (did == null) {
                did = exchange.getRequestHeaders().getFirst("did");
            }
            Object data;
            switch (path) {
                case "/api/v2/user":
                    data = store.account(did);
                    break;
                case "/api/v1/goods":
                    data = store.goods();
                    break;
                case "/api/v1/goods/recovery":
                    data = store.recovery();
                    break;
                case "/api/v1/lottery/detail":
                    data = store.lotteryConfigs(did);
                    break;
                case "/api/v1/lottery":
                    requirePost(method);
                    data = store.draw(did, ids(query.get("lottery_ids")));
                    break;
                case "/api/v1/lottery/claim":
                    requirePost(method);
                    JsonObject claim = body(exchange);
                    if (!claim.has("play_id")) {
                        throw new RewardsStore.ApiError(RewardsStore.BAD_REQUEST, "Missing play_id");
                    }
                    data = store.claim(did, claim.get("play_id").getAsLong());
                    break;
                case "/api/v2/redeem":
                    requirePost(method);
                    data = store.redeem(did, body(exchange));
                    break;
                case "/api/v1/activity/outline/settlement":
                    requirePost(method);
                    List<Long> playIds = new ArrayList<>();
                    JsonObject settlement = body(exchange);
                    if (settlement.has("play_ids") && settlement.get("play_ids").isJsonArray()) {
                        for (JsonElement id : settlement.getAsJsonArray("play_ids")) {
                            playIds.add(id.getAsLong());
                        }
                    }
                    data = store.settle(did, playIds);
                    break;
                case "/api/v2/user/sync":
                    requirePost(method);
                    data = store.sync(did, body(exchange));
                    break;
                case "/api/v1/upload":
                    requirePost(method);
                    upload(exchange, query);
                    return;
                case "/api/v1/ab":
                    String key = did != null ? did : query.get("aid");
                    send(exchange, 200, store.abConfig(query.get("bid"), key));
                    return;
                default:
                    sendRaw(exchange, 404, "text/plain", ("No endpoint " + path).getBytes(StandardCharsets.UTF_8));
                    return;
            }
            send(exchange, 200, envelope(RewardsStore.OK, data, null));
        } catch (MethodNotAllowed e) {
            sendRaw(exchange, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
        } catch (RewardsStore.ApiError e) {
            send(exchange, 200, envelope(e.code, e.data, e.getMessage()));
        } catch (RuntimeException e) {
            send(exchange, 200, envelope(RewardsStore.BAD_REQUEST, null, String.valueOf(e.getMessage())));
        } finally {
            exchange.close();
        }
    }

    /**
     * Keeps the "file" part and answers UploadInfo: the url it is served at, the bucket, length,
     * MD5 (Base64, as S3 gives it) and type. The answer is the bean itself, with code and timestamp.
     */
    public void upload(HttpExchange exchange, Map<String, String> query) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        Multipart part = Multipart.find(exchange.getRequestHeaders().getFirst("Content-Type"), body, "file");
        if (part == null) {
            throw new RewardsStore.ApiError(RewardsStore.BAD_REQUEST, "No file part");
        }
        String bucket = query.getOrDefault("bucket", "default");
        String dir = query.getOrDefault("dir", "files");
        String md5Hex;
        String md5Base64;
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(part.data);
            md5Base64 = Base64.getEncoder().encodeToString(md5);
            StringBuilder hex = new StringBuilder();
            for (byte b : md5) {
                hex.append(String.format("%02x", b));
            }
            md5Hex = hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        String fileName = part.fileName == null ? "file" : part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String key = bucket + "/" + dir + "/" + md5Hex + "-" + fileName;
        files.put(key, part);
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + port();
        }
        Wire.UploadInfo info = new Wire.UploadInfo();
        info.url = "http://" + host + "/files/" + key;
        info.bucket = bucket;
        info.contentLength = part.data.length;
        info.contentMd5 = md5Base64;
        info.contentType = part.contentType;
        JsonObject result = gson.toJsonTree(info).getAsJsonObject();
        result.addProperty("code", RewardsStore.OK);
        result.addProperty("timestamp", System.currentTimeMillis());
        send(exchange, 200, result);
    }

    public JsonObject envelope(int code, Object data, String message) {
        JsonObject root = new JsonObject();
        root.addProperty("code", code);
        root.addProperty("timestamp", System.currentTimeMillis());
        if (data != null) {
            root.add("data", gson.toJsonTree(data));
        }
        if (message != null) {
            root.addProperty("message", message);
        }
        return root;
    }

    public JsonObject body(HttpExchange exchange) throws IOException {
        String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement element = JsonParser.parseString(text);
            if (element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw new RewardsStore.ApiError(RewardsStore.BAD_REQUEST, "Body is not a JSON object");
    }

    public static List<Integer> ids(String param) {
        List<Integer> ids = new ArrayList<>();
        if (param == null) {
            return ids;
        }
        for (String piece : param.split(",")) {
            piece = piece.trim();
            if (!piece.isEmpty()) {
                try {
                    ids.add(Integer.parseInt(piece));
                } catch (NumberFormatException e) {
                    throw new RewardsStore.ApiError(RewardsStore.LOTTERY_UNKNOWN, "Unknown lottery " + piece);
                }
            }
        }
        return ids;
    }

    public static Map<String, String> query(String rawQuery) {
        Map<String, String> map = new LinkedHashMap<>();
        if (rawQuery == null) {
            return map;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    private static final class MethodNotAllowed extends RuntimeException {
    }

    private static void requirePost(String method) {
        if (!"POST".equals(method)) {
            throw new MethodNotAllowed();
        }
    }

    private void send(HttpExchange exchange, int status, JsonElement json) throws IOException {
        sendRaw(exchange, status, "application/json; charset=utf-8",
                gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendRaw(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
