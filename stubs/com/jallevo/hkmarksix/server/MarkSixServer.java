package com.jallevo.hkmarksix.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's own server, which can't be had here: a small HTTP server on a loopback
 * port answering the paths the app's client (ServerUtilities) calls. Draws come from its data file
 * (the '#'-separated lines of the app's drawdata.txt); columns, devices and feedback are kept in
 * memory while it runs, and the counts of numbers users chose are computed from the columns.
 * Start: java com.jallevo.hkmarksix.server.MarkSixServer [port] [draws file].
 */
public class MarkSixServer {

    public static final String DEFAULT_DRAWS_FILE = "stubs/com/jallevo/hkmarksix/server/draws-server.txt";
    /** Where the news page, the affiliates list and the affiliates' images it serves are kept. */
    public static final String PAGES_DIR = "stubs/com/jallevo/hkmarksix/server";

    private final HttpServer server;
    private final File drawsFile;
    private final List<String[]> sharedColumns = new CopyOnWriteArrayList<>();
    private final List<JSONObject> syncColumns = new CopyOnWriteArrayList<>();
    private final Map<String, String> devices = new LinkedHashMap<>();
    private final List<String> feedback = new CopyOnWriteArrayList<>();

    private MarkSixServer(int port, File drawsFile) throws IOException {
        this.drawsFile = drawsFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static MarkSixServer start(int port, File drawsFile) throws IOException {
        MarkSixServer s = new MarkSixServer(port, drawsFile);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL the app's "hkmarksix.server" setting takes to reach this server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public List<String> feedback() {
        return feedback;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        MarkSixServer s = start(port, new File(args.length > 1 ? args[1] : DEFAULT_DRAWS_FILE));
        System.out.println("Server replacement at " + s.baseUrl() + " (draws from " + s.drawsFile + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        int status = 200;
        try {
            Map<String, String> params = readParams(exchange);
            String path = exchange.getRequestURI().getPath();
            if ((path.endsWith("/rdata.php") && params.containsKey("news")) || path.endsWith(".png")) {
                // the news page the app's WebView shows, and the affiliates' images
                File page = new File(PAGES_DIR, path.endsWith(".png") ? new File(path).getName() : "news.html");
                byte[] body = page.isFile() ? Files.readAllBytes(page.toPath()) : new byte[0];
                exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "text/html; charset=utf-8");
                exchange.sendResponseHeaders(page.isFile() ? 200 : 404, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
                return;
            } else if (path.endsWith("/rdata.php")) {
                answer = rdata(params);
            } else if (path.endsWith("/sync_col.php")) {
                answer = syncColumns(params);
            } else if (path.endsWith("/getusrnumsstat.php")) {
                answer = userNumbersStats();
            } else if (path.endsWith("/register.php")) {
                synchronized (devices) {
                    devices.put(params.getOrDefault("regID", ""), params.getOrDefault("deviceModel", ""));
                }
                answer = new JSONObject().put("registered", params.getOrDefault("regID", "").length() > 0);
            } else if (path.endsWith("/feedback.php")) {
                feedback.add(params.getOrDefault("account", "") + "|" + params.getOrDefault("version", "") + "|" + params.getOrDefault("message", ""));
                answer = new JSONObject().put("feedbackStored", true);
            } else {
                status = 404;
                answer = new JSONObject().put("error", "unknown path " + path);
            }
        } catch (JSONException | RuntimeException e) {
            status = 500;
            answer = new JSONObject();
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject rdata(Map<String, String> params) throws IOException, JSONException {
        JSONObject answer = new JSONObject();
        if (params.containsKey("drawData")) {
            answer.put("JsonRespDrawData", newerDraws(params.getOrDefault("drawID", ""), params.getOrDefault("drawDate", ""), "1".equals(params.get("asLines"))));
        } else if (params.containsKey("userColumn")) {
            // "drawId,n1,n2,...,*j1": a star marks a joker
            String[] row = params.get("userColumn").split(",");
            if ("1".equals(params.get("shared")) && row.length > 1) {
                sharedColumns.add(row);
            }
            answer.put("columnStored", row.length > 1);
        } else if (params.containsKey("otherLotteries")) {
            answer = otherLotteries();
        } else if (params.containsKey("affiliates")) {
            JSONArray affiliates = new JSONArray(pageText("affiliates.json"));
            for (int i = 0; i < affiliates.length(); i++) {
                affiliates.getJSONObject(i).put("imgUrl", baseUrl() + "/" + affiliates.getJSONObject(i).remove("img"));
            }
            answer.put("affiliatesData", affiliates);
        }
        return answer;
    }

    /** Draws of the data file after the given date (or, without a date, after the given id), oldest first. */
    private JSONArray newerDraws(String drawId, String drawDate, boolean asLines) throws IOException, JSONException {
        JSONArray draws = new JSONArray();
        for (String line : Files.readAllLines(drawsFile.toPath(), StandardCharsets.UTF_8)) {
            String[] fields = line.trim().split("#");
            if (fields.length < 4) {
                continue;
            }
            String[] id = fields[0].split(",");
            boolean newer = drawDate.length() > 0 ? fields[1].compareTo(drawDate) > 0
                    : drawId.matches("\\d+") && Integer.parseInt(id[0]) > Integer.parseInt(drawId);
            if (!newer) {
                continue;
            }
            JSONArray numbers = new JSONArray();
            for (int i = 3; i < fields.length; i++) {
                numbers.put(fields[i].split(",")[0]);
            }
            JSONObject draw = new JSONObject().put("drawID", id[0]).put("drawIDTitle", id.length > 1 ? id[1] : id[0])
                    .put("drawDate", fields[1]).put("drawNumbers", numbers).put("drawExtra", fields[2].split(",")[0]);
            if (asLines) {
                draw.put("drawdata", line.trim());
            }
            draws.put(draw);
        }
        return draws;
    }

    /**
     * The latest draw of each lottery in the lotteries file, keyed by country;
     * the Mark Six one ("hk") is the newest draw of the draws file.
     */
    private JSONObject otherLotteries() throws IOException, JSONException {
        JSONObject lotteries = new JSONObject(pageText("lotteries-server.json"));
        JSONObject answer = new JSONObject();
        for (java.util.Iterator<String> it = lotteries.keys(); it.hasNext(); ) {
            String country = it.next();
            JSONObject games = new JSONObject();
            JSONArray entries = lotteries.getJSONArray(country);
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                if (country.equals("hk")) {
                    // this lottery's latest draw is the newest of the draws file
                    JSONArray draws = newerDraws("", "0", false);
                    JSONObject newest = draws.getJSONObject(draws.length() - 1);
                    entry.put("official_draw_id", newest.getString("drawIDTitle")).put("draw_date_iso", newest.getString("drawDate"))
                            .put("drawBalls", newest.getJSONArray("drawNumbers")).put("drawBonus", new JSONArray().put(newest.getString("drawExtra")));
                }
                games.put(String.valueOf(i), new JSONArray().put(entry));
            }
            answer.put(country, games);
        }
        return answer;
    }

    /** How often each number and joker was chosen in the shared columns for the newest draw users chose for. */
    private JSONObject userNumbersStats() throws IOException, JSONException {
        // without shared columns: the draw after the newest of the draws file
        JSONArray draws = newerDraws("", "0", false);
        int drawId = draws.length() > 0 && sharedColumns.isEmpty() ? draws.getJSONObject(draws.length() - 1).getInt("drawID") + 1 : 0;
        for (String[] row : sharedColumns) {
            drawId = Math.max(drawId, Integer.parseInt(row[0]));
        }
        TreeMap<Integer, Integer> numbers = new TreeMap<>();
        TreeMap<Integer, Integer> jokers = new TreeMap<>();
        for (String[] row : sharedColumns) {
            if (Integer.parseInt(row[0]) != drawId) {
                continue;
            }
            for (int i = 1; i < row.length; i++) {
                boolean joker = row[i].startsWith("*");
                (joker ? jokers : numbers).merge(Integer.valueOf(row[i].replace("*", "").trim()), 1, Integer::sum);
            }
        }
        return new JSONObject().put("JsonRespDrawID", new JSONArray().put(new JSONObject().put("drawID", String.valueOf(drawId))))
                .put("JsonRespNumbers", counts(numbers)).put("JsonRespJokers", counts(jokers));
    }

    private static JSONArray counts(TreeMap<Integer, Integer> map) throws JSONException {
        JSONArray array = new JSONArray();
        for (Map.Entry<Integer, Integer> e : map.entrySet()) {
            array.put(new JSONObject().put("number", e.getKey()).put("count", e.getValue()));
        }
        return array;
    }

    /** Columns a device uploads are kept under its token until a device downloads and marks them synced. */
    private JSONObject syncColumns(Map<String, String> params) throws JSONException {
        String regId = params.getOrDefault("regID", "");
        JSONObject answer = new JSONObject();
        if (params.containsKey("postColumnsData")) {
            JSONObject posted = new JSONObject(params.get("postColumnsData"));
            // Android's org.json writes the app's list of columns as a string that holds the array.
            JSONArray items = posted.optJSONArray("columnsItems") != null ? posted.optJSONArray("columnsItems")
                    : new JSONArray(posted.optString("columnsItems", "[]"));
            JSONArray saved = new JSONArray();
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                if (item.optString("columnNumbers").length() == 0) {
                    continue;
                }
                saved.put(item.getInt("columnSourceListID"));
                syncColumns.add(new JSONObject(item.toString()).put("regID", regId).put("synced", false)
                        .put("columnSourceListID", syncColumns.size()));
            }
            answer.put("columnSourceListID", saved);
        } else if (params.containsKey("getColumnsData")) {
            JSONArray items = new JSONArray();
            for (JSONObject column : syncColumns) {
                if (column.getString("regID").equals(regId) && !column.getBoolean("synced")) {
                    items.put(column);
                }
            }
            answer.put("columnsItems", items);
        } else if (params.containsKey("columnsDataSynced")) {
            JSONArray ids = new JSONArray(params.get("columnsDataSynced"));
            for (int i = 0; i < ids.length(); i++) {
                int id = ids.getInt(i);
                if (id >= 0 && id < syncColumns.size() && syncColumns.get(id).getString("regID").equals(regId)) {
                    syncColumns.get(id).put("synced", true);
                }
            }
            answer.put("columnsSyncedMarked", true);
        }
        // every answer carries the device status
        JSONArray deviceList = new JSONArray();
        synchronized (devices) {
            int index = 0;
            for (Map.Entry<String, String> device : devices.entrySet()) {
                index++;
                if (device.getKey().equals(regId)) {
                    deviceList.put(new JSONObject().put("devicePseudoId", String.valueOf(index)).put("deviceModel", device.getValue()));
                }
            }
        }
        int synced = 0;
        int pending = 0;
        for (JSONObject column : syncColumns) {
            if (column.getString("regID").equals(regId)) {
                if (column.getBoolean("synced")) {
                    synced++;
                } else {
                    pending++;
                }
            }
        }
        return answer.put("devicesList", deviceList).put("syncedColumnsCount", synced).put("pendingToSyncColumnsCount", pending);
    }

    private static String pageText(String name) throws IOException {
        return new String(Files.readAllBytes(new File(PAGES_DIR, name).toPath()), StandardCharsets.UTF_8);
    }

    private static Map<String, String> readParams(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
        }
        String query = exchange.getRequestURI().getRawQuery();
        String all = body.toString("UTF-8") + (query != null ? "&" + query : "");
        Map<String, String> params = new HashMap<>();
        for (String pair : all.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (IllegalArgumentException | IOException e) {
            // the app sends some values (JSON) as they are
            return value;
        }
    }
}
