/*
 * Stand-in (stubs/) for the app's book server, which can't be had here: a small HTTP server on
 * 127.0.0.1 that answers the API paths the app calls, covers, fonts, music and the policy page,
 * every answer computed from the data file books.json beside it.
 * Start: java -cp <classpath> bookserver.BookServer [port]
 */
package bookserver;

import com.github.houbb.opencc4j.util.ZhConverterUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class BookServer {
    /** The host the app's links name; requests are answered by their path whatever the host. */
    public static final String HOST = "http://api.books.example";
    private static final String FONT_DIR = "/usr/share/fonts/truetype/dejavu/";
    private static final Map<String, String> FONTS = Map.of(
            "serif.ttf", "DejaVuSerif.ttf", "mono.ttf", "DejaVuSansMono.ttf", "sans.ttf", "DejaVuSans.ttf");

    public final List<Map<String, Object>> books;
    /** Path and query of every request, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;
    private final Gson gson = new Gson();

    public static void main(String[] args) throws IOException {
        BookServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("book server on http://127.0.0.1:" + server.port());
    }

    /** Starts on the port (0 for any free one) with the data file beside this source. */
    public static BookServer start(int port) throws IOException {
        return new BookServer(Paths.get(System.getProperty("bookserver.data", "stubs/bookserver/books.json")), port);
    }

    @SuppressWarnings("unchecked")
    public BookServer(Path data, int port) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(data), StandardCharsets.UTF_8)) {
            Map<String, Object> root = gson.fromJson(reader, new TypeToken<Map<String, Object>>() {}.getType());
            books = (List<Map<String, Object>>) root.get("books");
        }
        // Bound to the loopback address only, so only the same machine can reach it, unlike the
        // remote book server whose host the app's links name.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        requests.add(path + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery()));
        try {
            String[] parts = path.split("/");
            if (path.equals("/recommend/find")) json(exchange, recommend(query));
            else if (path.equals("/cate/list")) json(exchange, pageOf(filterBooks(gender(query), byCategory(query.get("major"), query.get("minor"))), query));
            else if (path.equals("/tag/list")) json(exchange, pageOf(filterBooks(gender(query), byTag(query.get("tags"))), query));
            else if (path.equals("/topnew/list")) json(exchange, Map.of("books", rank(query)));
            else if (path.equals("/search/result")) json(exchange, Map.of("books", search(query.get("query"))));
            else if (path.equals("/search/suggest")) json(exchange, Map.of("keywords", suggest(query.get("query"))));
            else if (path.startsWith("/info/")) json(exchange, info(parts[2]));
            else if (path.startsWith("/chapters/")) json(exchange, chapters(parts[2]));
            else if (path.startsWith("/chapter/")) chapter(exchange, parts[2], Integer.parseInt(parts[3]));
            else if (path.equals("/bookcase/check")) json(exchange, updates(query.getOrDefault("id", "")));
            else if (path.startsWith("/cover/")) send(exchange, 200, "image/png", coverImage());
            else if (path.startsWith("/fonts/") && FONTS.containsKey(parts[2])) send(exchange, 200, "font/ttf", Files.readAllBytes(Paths.get(FONT_DIR + FONTS.get(parts[2]))));
            else if (path.endsWith(".m4a") || path.startsWith("/bgm/")) send(exchange, 200, "audio/wav", tone());
            else if (path.equals("/policy.html")) send(exchange, 200, "text/html; charset=utf-8", policy());
            else send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- the API ----

    private Map<String, Object> recommend(Map<String, String> query) {
        String gender = "2".equals(query.get("type")) ? "female" : "male";
        List<Map<String, Object>> mine = filterBooks(gender, b -> true);
        List<Map<String, Object>> hot = sorted(mine, "hot");
        List<Map<String, Object>> over = sorted(filter(mine, b -> num(b, "isEnd") == 1), "score");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list_hot", summaries(hot));
        data.put("list_over", summaries(over));
        return Map.of("ok", true, "data", data);
    }

    /** Gender of the category, tag and rank lists: 0 male, 1 female. */
    private static String gender(Map<String, String> query) {
        return "1".equals(query.get("gender")) ? "female" : "male";
    }

    private static Predicate<Map<String, Object>> byCategory(String major, String minor) {
        return b -> (eq(major, b.get("subCate")) || eq(major, b.get("bigCate")))
                && (minor == null || minor.isEmpty() || tags(b).contains(minor));
    }

    private static Predicate<Map<String, Object>> byTag(String tag) {
        return b -> tags(b).contains(tag) || eq(tag, b.get("subCate")) || eq(tag, b.get("bigCate"));
    }

    /**
     * A page of the category and tag lists: sorted by type, from 1-based start (0 also the
     * first), limit books.
     */
    private Map<String, Object> pageOf(List<Map<String, Object>> matches, Map<String, String> query) {
        String type = query.getOrDefault("type", "hot");
        List<Map<String, Object>> list = sorted(type.equals("over") ? filter(matches, b -> num(b, "isEnd") == 1) : matches, type);
        int offset = Math.max(intParam(query, "start", 0) - 1, 0);
        int limit = intParam(query, "limit", 20);
        List<Map<String, Object>> page = list.subList(Math.min(offset, list.size()), Math.min(offset + limit, list.size()));
        return Map.of("total", list.size(), "books", summaries(page));
    }

    private List<Map<String, Object>> rank(Map<String, String> query) {
        String id = query.getOrDefault("rankid", "hot");
        List<Map<String, Object>> mine = filterBooks(gender(query), b -> true);
        List<Map<String, Object>> list = id.equals("over") ? sorted(filter(mine, b -> num(b, "isEnd") == 1), "hot")
                : sorted(mine, id.equals("upnew") ? "update" : id);
        return summaries(list.subList(0, Math.min(20, list.size())));
    }

    private List<Map<String, Object>> search(String word) {
        String key = normal(decoded(word));
        return summaries(filter(books, b -> normal(str(b, "bookName")).contains(key) || normal(str(b, "authorName")).contains(key)));
    }

    private List<String> suggest(String word) {
        String key = normal(decoded(word));
        Set<String> words = new LinkedHashSet<>();
        for (Map<String, Object> b : books) {
            for (String field : new String[]{"bookName", "authorName"}) {
                if (normal(str(b, field)).contains(key)) words.add(str(b, field));
            }
        }
        return words.stream().limit(10).collect(Collectors.toList());
    }

    /** Lower case and simplified script, so a query in either script finds a title. */
    private static String normal(String text) {
        return ZhConverterUtil.toSimple(text).toLowerCase(Locale.ROOT);
    }

    private Map<String, Object> info(String id) {
        Map<String, Object> b = find(id);
        if (b == null) return Map.of("ok", false);
        Map<String, Object> book = summary(b);
        book.put("ok", true);
        return book;
    }

    private Map<String, Object> chapters(String id) {
        Map<String, Object> b = find(id);
        Map<String, Object> root = new LinkedHashMap<>();
        if (b == null) {
            root.put("ok", false);
            root.put("msg", "no such book");
            root.put("chapterCon", null);
            return root;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map<String, Object>> chapters = chapterList(b);
        for (int i = 0; i < chapters.size(); i++) {
            // Links name HOST and not this server's own address and port, so a client must send
            // that host's requests to this server itself.
            list.add(Map.of("link", HOST + "/chapter/" + id + "/" + i, "title", chapters.get(i).get("title")));
        }
        root.put("ok", true);
        root.put("msg", "");
        root.put("chapterCon", Map.of("_id", id, "firstTime", b.get("firstTime"), "chapterList", list));
        return root;
    }

    private void chapter(HttpExchange exchange, String id, int index) throws IOException {
        Map<String, Object> b = find(id);
        List<Map<String, Object>> chapters = b == null ? List.of() : chapterList(b);
        if (index < 0 || index >= chapters.size()) {
            send(exchange, 404, "text/plain", "no such chapter".getBytes(StandardCharsets.UTF_8));
            return;
        }
        json(exchange, Map.of("chapter", chapters.get(index)));
    }

    private List<Map<String, Object>> updates(String ids) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            Map<String, Object> b = find(id);
            if (b == null) continue;
            Map<String, Object> s = summary(b);
            Map<String, Object> up = new LinkedHashMap<>();
            for (String key : new String[]{"_id", "lastChapter", "updateTime", "authorName", "firstTime", "chaptersCount"}) up.put(key, s.get(key));
            list.add(up);
        }
        return list;
    }

    // ---- books ----

    public Map<String, Object> find(String id) {
        for (Map<String, Object> b : books) if (b.get("_id").equals(id)) return b;
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> chapterList(Map<String, Object> b) {
        return (List<Map<String, Object>>) b.get("chapters");
    }

    @SuppressWarnings("unchecked")
    private static List<String> tags(Map<String, Object> b) {
        return (List<String>) b.get("tags");
    }

    /** The book as the API lists it: its fields without chapters, with cover and chapter facts. */
    private static Map<String, Object> summary(Map<String, Object> b) {
        Map<String, Object> s = new LinkedHashMap<>(b);
        List<Map<String, Object>> chapters = chapterList(b);
        s.remove("chapters");
        s.put("cover", HOST + "/cover/" + b.get("_id") + ".png");
        s.put("chaptersCount", chapters.size());
        s.put("chapterNum", chapters.size());
        s.put("lastChapter", chapters.isEmpty() ? "" : chapters.get(chapters.size() - 1).get("title"));
        s.put("follower", (int) num(b, "follower"));
        s.put("word", (int) num(b, "word"));
        s.put("isEnd", (int) num(b, "isEnd"));
        return s;
    }

    private static List<Map<String, Object>> summaries(List<Map<String, Object>> list) {
        return list.stream().map(BookServer::summary).collect(Collectors.toList());
    }

    private List<Map<String, Object>> filterBooks(String gender, Predicate<Map<String, Object>> rule) {
        return filter(books, b -> gender.equals(b.get("gender")) && rule.test(b));
    }

    private static List<Map<String, Object>> filter(List<Map<String, Object>> list, Predicate<Map<String, Object>> rule) {
        return list.stream().filter(rule).collect(Collectors.toList());
    }

    /** hot: followers; score; new: created; update: updated; all highest first. */
    private static List<Map<String, Object>> sorted(List<Map<String, Object>> list, String type) {
        Comparator<Map<String, Object>> order;
        switch (type) {
            case "score": order = Comparator.comparingDouble(b -> num(b, "score")); break;
            case "new": order = Comparator.comparing(b -> str(b, "createdTime")); break;
            case "update": order = Comparator.comparing(b -> str(b, "updateTime")); break;
            default: order = Comparator.comparingDouble(b -> num(b, "follower"));
        }
        List<Map<String, Object>> copy = new ArrayList<>(list);
        copy.sort(order.reversed());
        return copy;
    }

    // ---- helpers ----

    private static boolean eq(String value, Object field) {
        return value != null && value.equals(field);
    }

    private static double num(Map<String, Object> b, String key) {
        return ((Number) b.get(key)).doubleValue();
    }

    private static String str(Map<String, Object> b, String key) {
        return String.valueOf(b.get(key));
    }

    private static int intParam(Map<String, String> query, String key, int def) {
        try {
            return Integer.parseInt(query.get(key));
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** A query may arrive encoded twice; it is decoded again while it still holds %XX. */
    private static String decoded(String value) {
        String s = value == null ? "" : value;
        while (s.matches(".*%[0-9A-Fa-f]{2}.*")) s = URLDecoder.decode(s, StandardCharsets.UTF_8);
        return s;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private void json(HttpExchange exchange, Object body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] policy() {
        return ("<html><body><h1>Privacy policy</h1><p>The reader keeps your shelf, history and settings on this "
                + "device only. Books and covers come from the book server; nothing about you is sent to it "
                + "beyond the requests themselves.</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** One plain cover for every book: a slate-blue 60x80 PNG. */
    private static byte[] coverImage() throws IOException {
        int w = 60, h = 80;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) raw.write(new byte[]{(byte) 0x5B, (byte) 0x6E, (byte) 0x9A});
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        while (!deflater.finished()) data.write(buffer, 0, deflater.deflate(buffer));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", data.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        out.write(intBytes(data.length));
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(intBytes((int) crc.getValue()));
    }

    private static byte[] intBytes(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    /** One second of a soft 440 Hz tone, 8 kHz mono 16-bit WAV, for every music track. */
    private static byte[] tone() {
        int rate = 8000, samples = rate;
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        wav.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) wav.putShort((short) (3000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        return wav.array();
    }
}
