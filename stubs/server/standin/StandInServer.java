// Stand-in for the app's web hosts (raw.githubusercontent.com, vnexpress.net, xehay.vn, www.googleapis.com, cafeland.vn): serves stubs/web on 127.0.0.1.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public final class StandInServer {
    private static final String PLAYLIST = "/www.googleapis.com/youtube/v3/playlistItems";
    private static String base;
    private static Path root;

    private StandInServer() {
    }

    public static synchronized String start() {
        if (base != null) return base;
        for (Path p = Path.of("").toAbsolutePath(); p != null && root == null; p = p.getParent())
            if (Files.isDirectory(p.resolve("stubs/web"))) root = p.resolve("stubs/web");
        if (root == null) throw new IllegalStateException("stubs/web not found");
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StandInServer::handle);
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("banggiaxe.host", base);
        // Robolectric runs on a JVM: Retrofit hands its callbacks to the main thread only where it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
        return base;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), query = ex.getRequestURI().getRawQuery();
        String body = null;
        if (path.equals(PLAYLIST)) {
            body = playlist(query);
        } else {
            String name = path.replaceAll("/+$", "") + (query == null ? "" : "@" + query);
            Path file = root.resolve("." + name).normalize();
            if (file.startsWith(root) && Files.isRegularFile(file)) body = Files.readString(file);
        }
        String type = body == null ? "text/plain" : body.stripLeading().startsWith("<") ? "text/html" : "application/json";
        byte[] bytes = (body == null ? "Not found" : body.replace("https://", base + "/")).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String playlist(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) params.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        String text = Files.readString(root.resolve("www.googleapis.com/youtube/v3/playlistItems.json"));
        JsonArray all = new Gson().fromJson(text, JsonArray.class);
        String token = params.getOrDefault("pageToken", "");
        // Page tokens here are item offsets, e.g. token 5 with maxResults 5 gives items 5 to 9 and
        // nextPageToken 10, whereas YouTube's tokens are opaque strings; key and playlistId, which
        // the real API checks, are ignored.
        int from = token.isEmpty() ? 0 : Integer.parseInt(token);
        int end = Math.min(all.size(), from + Integer.parseInt(params.getOrDefault("maxResults", "5")));
        JsonArray items = new JsonArray();
        for (int i = from; i < end; i++) items.add(all.get(i));
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        if (end < all.size()) answer.addProperty("nextPageToken", String.valueOf(end));
        return answer.toString();
    }
}
