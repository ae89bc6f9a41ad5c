// Stand-in for the campaign server: a small HTTP server on 127.0.0.1, on a free port, that answers
// each API path from the entry of that path in one JSON data file (campaign.json beside this file),
// wrapped as {"code":0,"message":"success","data":...}, and keeps a record of the requests it saw.
// The entries of its "files" object are static files (the pages' templates), served as they are.
// An entry of the file's "errors" object answers its path with that {"code","message"} instead (its
// first "times" requests only, when it gives times, such as a network failure that a retry gets past). A
// path the file lacks is answered with the file of that name beside the data file, when there is one.
// It remembers an acked popup: once /niu/task/ack_settings_popup/ acked its ack_token, the settings
// come without that popup; and an exchanged share: niu/cards/exchange/ refuses a share_id it took
// before. share/token_info/ (the share SDK stand-in's path) answers the entry of the token asked for.
package com.belnevio.read.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CampaignServer {
    public static final File DATA = new File("stubs/com/belnevio/read/server/campaign.json");

    private static final String ACK_POPUP_PATH = "niu/task/ack_settings_popup/";
    private static final String EXCHANGE_PATH = "niu/cards/exchange/";
    private static final String TOKEN_PATH = "share/token_info/";
    private static final String EXCHANGED = "{\"code\":1,\"message\":\"这张卡已经领过啦\"}";

    private final JsonObject data;
    private final File dir;
    private final Set<String> ackedTokens = ConcurrentHashMap.newKeySet();
    private final Set<String> exchangedShares = ConcurrentHashMap.newKeySet();
    private final HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> errorsAnswered = new ConcurrentHashMap<>();

    public CampaignServer(File dataFile) throws IOException {
        dir = dataFile.getAbsoluteFile().getParentFile();
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL to give the app as its API host. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Each request seen, as "METHOD /path?query body". */
    public List<String> getRequests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + (body.isEmpty() ? "" : " " + body));
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        JsonObject errors = data.getAsJsonObject("errors");
        if (errors != null && errors.has(path) && (!errors.getAsJsonObject(path).has("times")
                || errorsAnswered.merge(path, 1, Integer::sum) <= errors.getAsJsonObject(path).get("times").getAsInt())) {
            send(exchange, errors.get(path).toString().getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
            return;
        }
        JsonObject files = data.getAsJsonObject("files");
        if (files != null && files.has(path)) {
            send(exchange, files.get(path).getAsString().getBytes(StandardCharsets.UTF_8), "text/plain;charset=UTF-8");
            return;
        }
        JsonElement answer = data.get(path);
        if (answer != null && path.equals(TOKEN_PATH)) {
            answer = answer.getAsJsonObject().get(JsonParser.parseString(body).getAsJsonObject().get("token").getAsString());
        }
        File file = new File(dir, path);
        if (answer == null && file.isFile()) {
            send(exchange, Files.readAllBytes(file.toPath()), "application/octet-stream");
            return;
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        if (path.equals(EXCHANGE_PATH) && !exchangedShares.add(JsonParser.parseString(body).getAsJsonObject().get("share_id").getAsString())) {
            send(exchange, EXCHANGED.getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
            return;
        }
        if (path.equals(ACK_POPUP_PATH)) {
            ackedTokens.add(JsonParser.parseString(body).getAsJsonObject().get("ack_token").getAsString());
        }
        JsonElement popup = answer.isJsonObject() ? answer.getAsJsonObject().get("popup") : null;
        if (popup != null && ackedTokens.contains(popup.getAsJsonObject().get("ack_token").getAsString())) {
            answer = answer.deepCopy();
            answer.getAsJsonObject().remove("popup");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("message", "success");
        reply.add("data", answer);
        send(exchange, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
    }

    private static void send(HttpExchange exchange, byte[] bytes, String contentType) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
