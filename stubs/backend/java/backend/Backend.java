/*
 * Stand-in for the app's backend API (the server behind Api, Http, Clave and VSplash's Volley
 * request), which no registry serves. It runs in-process on 127.0.0.1 with a free port, keeps
 * riders, cards, articles, events, stations, schedules, ratings and article hits in memory,
 * seeded from seed.json beside it, and answers in JSON with the field names of the app's models.
 * Compiled for the tests and the start example only.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Backend {
    private final Gson gson = new Gson();
    private final JsonObject seed;
    private HttpServer server;
    private String base;
    private int nextRiderId = 100, nextCardId = 100;

    /** Riders as the app's User, each with its "cards" array of the app's Card. */
    public final List<JsonObject> riders = new ArrayList<>();
    public final Map<String, JsonObject> sessions = new HashMap<>();
    public final List<Map<String, String>> ratings = new ArrayList<>();
    public final Map<Integer, Integer> articleHits = new HashMap<>();
    public final Map<String, byte[]> uploads = new HashMap<>();
    /** Every request's path, in order, and the parameters each path last received. */
    public final List<String> requests = new ArrayList<>();
    public final Map<String, Map<String, String>> lastParams = new HashMap<>();
    /** Paths that answer 503 with ok:false, as a failing server would. */
    public final Set<String> failing = new HashSet<>();
    public int schedulesVersion;
    private final JsonArray stations = new JsonArray(), schedules = new JsonArray();

    public Backend() {
        seed = JsonParser.parseReader(new InputStreamReader(
                Backend.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        schedulesVersion = seed.get("schedules_version").getAsInt();
        for (JsonElement r : seed.getAsJsonArray("riders")) riders.add(r.getAsJsonObject().deepCopy());
        stations.addAll(seed.getAsJsonArray("stations"));
        // Each seeded run is expanded into one schedule row per departure.
        for (JsonElement e : seed.getAsJsonArray("schedules")) {
            JsonObject run = e.getAsJsonObject();
            int every = run.get("every").getAsInt(), offset = run.get("offset2").getAsInt();
            for (int t = minutes(run.get("first").getAsString()); t <= minutes(run.get("last").getAsString()); t += every) {
                JsonObject row = new JsonObject();
                row.addProperty("id", schedules.size() + 1);
                row.addProperty("id_station", run.get("id_station").getAsInt());
                row.addProperty("type", run.get("type").getAsInt());
                row.addProperty("time1", hhmm(t));
                row.addProperty("time2", hhmm(t + offset));
                schedules.add(row);
            }
        }
    }

    public String start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/uploads/") && uploads.containsKey(path)) {
                send(ex, 200, "image/jpeg", uploads.get(path));
                return;
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
            Map<String, byte[]> files = new HashMap<>();
            if (type != null && type.startsWith("multipart/form-data")) multipart(body, type, params, files);
            else params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
            requests.add(path);
            lastParams.put(path, params);
            boolean down = failing.contains(path);
            Object reply = down ? fail("Servicio no disponible") : route(path, params, files);
            send(ex, down ? 503 : 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            ex.close();
        }
    }

    private Object route(String path, Map<String, String> p, Map<String, byte[]> files) {
        JsonObject rider = sessions.get(p.get("token"));
        switch (path) {
            case "/bitmindstoken/get_token":
                return ok(UUID.randomUUID().toString().replace("-", ""));
            case "/verify":
                if (!hasKey(p)) return fail("token_bmc inválido");
                return verify(rider, p);
            case "/stations": {
                JsonObject o = new JsonObject();
                o.add("stations", stations);
                o.add("schedules", schedules);
                return o;
            }
            case "/events": {
                if (!hasKey(p)) return fail("token_bmc inválido");
                List<JsonObject> events = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("events")) events.add(e.getAsJsonObject());
                events.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
                return events;
            }
            case "/auth/login":
                for (JsonObject r : riders) {
                    if (sameDocument(r, p) && hasCard(r, p.get("card_number")))
                        return user(login(r));
                }
                return fail("not_exist");
            case "/auth/register":
                return user(register(rider, p));
            case "/me":
                return rider == null ? fail("Sesión no válida") : user(rider);
            case "/me/removeCard": {
                if (rider == null) return fail("Sesión no válida");
                JsonArray cards = rider.getAsJsonArray("cards");
                for (int i = 0; i < cards.size(); i++) {
                    if (p.get("id").equals(cards.get(i).getAsJsonObject().get("id").getAsString())) {
                        cards.remove(i);
                        return ok("Tarjeta eliminada");
                    }
                }
                return fail("Tarjeta no encontrada");
            }
            case "/me/uploadPic": {
                if (rider == null || !files.containsKey("pic")) return fail("Foto no recibida");
                String name = "/uploads/pics/" + rider.get("id").getAsString() + "-" + uploads.size() + ".jpg";
                uploads.put(name, files.get("pic"));
                rider.addProperty("pic", base + name);
                return ok(base + name);
            }
            case "/articles/addHit": {
                int id = Integer.parseInt(p.get("id"));
                articleHits.merge(id, 1, Integer::sum);
                return ok("");
            }
            case "/ratings/create":
                if (p.get("stars") == null || Float.parseFloat(p.get("stars")) <= 0) return fail("Calificación inválida");
                ratings.add(p);
                return ok("Gracias");
            default:
                return fail("Ruta no encontrada: " + path);
        }
    }

    private JsonObject verify(JsonObject rider, Map<String, String> p) {
        JsonObject v = ok("");
        v.addProperty("logged", rider != null);
        v.add("articles", seed.getAsJsonArray("articles"));
        v.addProperty("schedules_version", schedulesVersion);
        String clientVersion = p.get("schedules_version");
        v.addProperty("update_schedules", clientVersion == null || clientVersion.isEmpty()
                || Integer.parseInt(clientVersion) < schedulesVersion);
        JsonArray cards = new JsonArray();
        if (rider != null) {
            v.add("user", user(rider));
            cards = rider.getAsJsonArray("cards");
            float low = seed.get("low_balance").getAsFloat();
            for (JsonElement e : cards) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("state").getAsInt() != 0 && c.get("amount").getAsFloat() < low)
                    v.addProperty("card_balance_alert", String.format(java.util.Locale.US,
                            "Tu tarjeta Nº %s tiene saldo bajo: S/ %.2f", c.get("number").getAsString(), c.get("amount").getAsFloat()));
            }
        }
        v.add("cards", cards);
        return v;
    }

    /** Signs in the seeded rider at that index, as /auth/login does, and gives the session token. */
    public synchronized String session(int index) {
        return login(riders.get(index)).get("token").getAsString();
    }

    private JsonObject login(JsonObject rider) {
        String token = "tk" + UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, rider);
        rider.addProperty("token", token);
        return rider;
    }

    private static boolean sameDocument(JsonObject rider, Map<String, String> p) {
        return p.get("type_document").equals(rider.get("type_document").getAsString())
                && p.get("document").equals(rider.get("document").getAsString());
    }

    /**
     * Without a session the rider with the same document is updated, or a new one is made with a
     * new pending card; with one the session's rider is updated. id_card names the card whose
     * number and type change.
     */
    private JsonObject register(JsonObject rider, Map<String, String> p) {
        if (rider == null)
            for (JsonObject r : riders) if (sameDocument(r, p)) rider = r;
        if (rider == null) {
            rider = new JsonObject();
            rider.addProperty("id", nextRiderId++);
            rider.add("cards", new JsonArray());
            riders.add(rider);
        }
        for (String key : new String[]{"name", "document", "email"}) rider.addProperty(key, p.get(key));
        rider.addProperty("type_document", Integer.parseInt(p.get("type_document")));
        JsonObject card = null;
        for (JsonElement e : rider.getAsJsonArray("cards"))
            if (e.getAsJsonObject().get("id").getAsString().equals(p.get("id_card"))) card = e.getAsJsonObject();
        if (card == null && !hasCard(rider, p.get("card_number"))) {
            card = new JsonObject();
            card.addProperty("id", nextCardId++);
            card.addProperty("amount", 0);
            card.addProperty("state", 0);
            card.addProperty("date_updated", "");
            rider.getAsJsonArray("cards").add(card);
        }
        if (card != null) {
            card.addProperty("number", p.get("card_number"));
            card.addProperty("type_card_client", p.get("type_card_client"));
            card.addProperty("type", "2".equals(p.get("type_card_client")) ? "Medio" : "Adulto");
        }
        return rider.has("token") ? rider : login(rider);
    }

    private JsonObject user(JsonObject rider) {
        JsonObject u = rider.deepCopy();
        u.remove("cards");
        JsonArray cards = rider.getAsJsonArray("cards");
        if (cards.size() > 0) {
            u.addProperty("card_number", cards.get(0).getAsJsonObject().get("number").getAsString());
            u.addProperty("type_card_client", cards.get(0).getAsJsonObject().get("type_card_client").getAsString());
        }
        u.addProperty("ok", true);
        return u;
    }

    private static boolean hasCard(JsonObject rider, String number) {
        for (JsonElement e : rider.getAsJsonArray("cards"))
            if (e.getAsJsonObject().get("number").getAsString().equals(number)) return true;
        return false;
    }

    /** The app sends token_bmc as Clave's 32 hex digits; anything else is refused. */
    private static boolean hasKey(Map<String, String> p) {
        String key = p.get("token_bmc");
        return key != null && key.matches("[0-9a-f]{32}");
    }

    private static JsonObject ok(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("ok", true);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject fail(String msg) {
        JsonObject o = ok(msg);
        o.addProperty("ok", false);
        return o;
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) return map;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    /** Splits a multipart/form-data body into its text fields and its files. */
    private static void multipart(byte[] body, String type, Map<String, String> params, Map<String, byte[]> files) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            if (headers.contains("filename=")) files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            else params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws java.io.IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    private static String hhmm(int minutes) {
        return String.format("%02d:%02d", minutes / 60 % 24, minutes % 60);
    }
}
