/*
 * Stand-in for the game store's web API, which can't be had here: answers the app's endpoints on
 * NetAddress.BASE_URL from stubapi/data.json, computing each reply (filters, paging, sorts, the
 * download count), and serves the icons, screenshots and APK files, with ranges, for the download.
 */
package com.aldevia.gamebox.stub;

import com.aldevia.gamebox.NetAddress;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class ApiServer extends Dispatcher {
    private final MockWebServer server = new MockWebServer();
    private final JsonObject data;
    private final List<JsonObject> games = new ArrayList<>();
    private final Map<String, String> rootOfCatalog = new HashMap<>();
    private final List<String> paths = new ArrayList<>();

    public ApiServer() throws IOException {
        try (Reader in = new InputStreamReader(
                ApiServer.class.getResourceAsStream("/stubapi/data.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(in, JsonObject.class);
        }
        for (JsonElement root : data.getAsJsonArray("catalogs")) {
            for (JsonElement sub : root.getAsJsonObject().getAsJsonArray("subClass")) {
                rootOfCatalog.put(text(sub.getAsJsonObject(), "catalogID"), text(root.getAsJsonObject(), "rootID"));
            }
        }
        for (JsonElement game : data.getAsJsonArray("games")) {
            games.add(game.getAsJsonObject());
        }
        server.setDispatcher(this);
    }

    /** Starts on the address and port of NetAddress.BASE_URL. */
    public ApiServer start() throws IOException {
        URI base = URI.create(NetAddress.BASE_URL);
        server.start(InetAddress.getByName(base.getHost()), base.getPort());
        return this;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    /** The paths asked for so far, oldest first, e.g. "/api/click". */
    public synchronized List<String> paths() {
        return new ArrayList<>(paths);
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath().split("\\?")[0];
        paths.add(path);
        Map<String, String> p = form(request.getBody().readUtf8());
        try {
            switch (path) {
                case "/api/catalog":
                    return json(page(data.getAsJsonArray("catalogs")));
                case "/api/appspecial":
                    return json(page(data.getAsJsonArray("topics")));
                case "/api/gamelist":
                case "/api/splist":
                case "/api/index":
                case "/api/indexgameclassify":
                    return json(page(list(games(p))));
                case "/api/appdesk":
                    return json(page(desk(p)));
                case "/api/gamedetail":
                    return json(detail(game(p.get("ID"))));
                case "/api/commentlist":
                    return json(page(list(comments(p))));
                case "/api/click":
                    JsonObject game = game(p.get("id"));
                    game.addProperty("downNum", game.get("downNum").getAsInt() + 1);
                    return json(new JsonObject());
                default:
                    return file(path, request.getHeader("Range"));
            }
        } catch (RuntimeException | IOException e) {
            return new MockResponse().setResponseCode(404);
        }
    }

    /** Games that pass every filter given, sorted, then the asked page. */
    List<JsonObject> games(Map<String, String> p) {
        List<Predicate<JsonObject>> filters = new ArrayList<>();
        String search = p.getOrDefault("search", "").toLowerCase();
        filters.add(g -> text(g, "resName").toLowerCase().contains(search));
        if (!p.getOrDefault("catalogid", "").isEmpty()) {
            filters.add(g -> text(g, "catalogID").equals(p.get("catalogid")));
        }
        if (!p.getOrDefault("rootid", "").isEmpty()) {
            List<String> roots = List.of(p.get("rootid").split(","));
            filters.add(g -> roots.contains(rootOfCatalog.get(text(g, "catalogID"))));
        }
        if (!p.getOrDefault("spid", "").isEmpty()) {
            filters.add(g -> text(g, "spid").equals(p.get("spid")));
        }
        Comparator<JsonObject> order = Comparator.comparingInt(g -> Integer.parseInt(text(g, "id")));
        if ("5".equals(p.get("sort"))) {
            order = Comparator.comparingInt((JsonObject g) -> g.get("downNum").getAsInt()).reversed();
        } else if ("2".equals(p.get("sort"))) {
            order = Comparator.comparing((JsonObject g) -> text(g, "updateTime")).reversed();
        }
        List<JsonObject> found = games.stream().filter(filters.stream().reduce(g -> true, Predicate::and))
                .sorted(order).collect(Collectors.toList());
        return paged(found, p);
    }

    private List<JsonObject> comments(Map<String, String> p) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement c : data.getAsJsonArray("comments")) {
            if (text(c.getAsJsonObject(), "resourceid").equals(p.get("resourceid"))) {
                found.add(c.getAsJsonObject());
            }
        }
        return paged(found, p);
    }

    /** page is 1-based and pagesize (or limit) 10 when not given. */
    private static <T> List<T> paged(List<T> all, Map<String, String> p) {
        int page = number(p.get("page"), 1);
        int size = number(p.getOrDefault("pagesize", p.get("limit")), 10);
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** Each home section is the games that its own filter and sort give. */
    private JsonArray desk(Map<String, String> p) {
        JsonArray sections = new JsonArray();
        for (JsonElement rule : data.getAsJsonArray("sections")) {
            Map<String, String> query = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : rule.getAsJsonObject().entrySet()) {
                query.put(e.getKey(), e.getValue().getAsString());
            }
            query.put("pagesize", p.get("pagesize"));
            JsonObject section = new JsonObject();
            section.addProperty("name", query.get("name"));
            section.add("gamelist", list(games(query)));
            sections.add(section);
        }
        return sections;
    }

    private JsonArray list(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject item = row.deepCopy();
            if (item.has("resName")) {
                item.addProperty("smallImg", icon(text(item, "id")));
            }
            out.add(item);
        }
        return out;
    }

    private JsonObject detail(JsonObject game) {
        JsonObject out = list(List.of(game)).get(0).getAsJsonObject();
        String id = text(game, "id");
        List<String> shots = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            shots.add(NetAddress.BASE_URL + "img/shot/" + id + "_" + i + ".png");
        }
        out.addProperty("previewImg", String.join(", ", shots));
        out.addProperty("url", "0".equals(text(game, "resSize")) ? "" : NetAddress.BASE_URL + "apk/" + id + ".apk");
        return out;
    }

    private JsonObject game(String id) {
        for (JsonObject g : games) {
            if (text(g, "id").equals(id)) {
                return g;
            }
        }
        throw new IllegalArgumentException("no game " + id);
    }

    private static String icon(String id) {
        return NetAddress.BASE_URL + "img/icon/" + id + ".png";
    }

    /** Icons and screenshots as solid PNGs in a colour of their own; APKs of resSize bytes. */
    private MockResponse file(String path, String range) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        String id = name.split("[_.]")[0];
        if (path.startsWith("/img/")) {
            boolean shot = path.startsWith("/img/shot/");
            BufferedImage image = new BufferedImage(shot ? 120 : 64, shot ? 200 : 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB(Math.abs(name.hashCode() % 360) / 360f, 0.6f, 0.85f);
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) {
                    image.setRGB(x, y, rgb);
                }
            }
            Buffer png = new Buffer();
            ImageIO.write(image, "png", png.outputStream());
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(png);
        }
        if (!path.startsWith("/apk/")) {
            return new MockResponse().setResponseCode(404);
        }
        long size = Long.parseLong(text(game(id), "resSize"));
        long from = 0;
        long to = size - 1;
        MockResponse response = new MockResponse().setHeader("Accept-Ranges", "bytes")
                .setHeader("Content-Type", "application/vnd.android.package-archive");
        if (range != null && range.startsWith("bytes=")) {
            String[] bounds = range.substring(6).split("-", -1);
            from = Long.parseLong(bounds[0]);
            if (!bounds[1].isEmpty()) {
                to = Math.min(to, Long.parseLong(bounds[1]));
            }
            response.setResponseCode(206).setHeader("Content-Range", "bytes " + from + "-" + to + "/" + size);
        }
        Buffer body = new Buffer();
        for (long i = from; i <= to; i++) {
            body.writeByte((int) (i * 31 + id.hashCode()));
        }
        // about as fast as a phone's network, so that a download can be paused on the way
        return response.setBody(body).throttleBody(32 * 1024, 100, TimeUnit.MILLISECONDS);
    }

    private static MockResponse json(JsonElement body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(new Gson().toJson(body));
    }

    /** The app's list shape: {"data":{"data":[...]}}. */
    private static JsonObject page(JsonArray rows) {
        JsonObject inner = new JsonObject();
        inner.add("data", rows);
        JsonObject outer = new JsonObject();
        outer.add("data", inner);
        return outer;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> p = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static int number(String value, int fallback) {
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    private static String text(JsonObject o, String key) {
        return o.get(key).getAsString();
    }
}
