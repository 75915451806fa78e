// Local stand-in for the mall's content API, used by the tests and the start command. It serves every
// endpoint Configure names from mall-data.json, computing each reply from the request and its state;
// texts stored as {"en","tc","sc"} follow the lang parameter, "{domain}" and "{date+N}" are filled in,
// and images are plain solid-colour PNGs it makes itself.
package mallapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class MallApiServer {

    /** Path of the rewards member-info endpoint under domain(); the app reads it from "mall.splus.api". */
    public static final String SPLUS_PATH = "splus/userInfo";
    static final Set<String> LANGS = Set.of("en", "tc", "sc");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Pattern DATE = Pattern.compile("\\{date([+-]\\d+)\\}");
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** The mall content, loaded from mall-data.json; tests may change it. */
    public final JsonObject data;
    /** When set, registration replies non-OK with this {title, content, buttons:[{label, action}]} as data.alert. */
    public volatile JsonObject alert;
    /** When set, registration with an older appVersion replies non-OK with the force-update errorMsg. */
    public volatile String minAppVersion;
    /** Registered devices: uuid to push token. */
    public final Map<String, String> devices = new ConcurrentHashMap<>();
    /** Favourites per uuid: shop ids and shop offer ids. */
    public final Map<String, Set<String>> favouriteShops = new ConcurrentHashMap<>(), favouriteOffers = new ConcurrentHashMap<>();
    /** Octopus card number to the car's entry time. */
    public final Map<String, LocalDateTime> parkedCars = new ConcurrentHashMap<>();

    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();
    private final Map<String, byte[]> pngs = new ConcurrentHashMap<>();

    record Req(Map<String, String> p, String auth) {
        String need(String k) {
            String v = p.get(k);
            if (v == null || v.isBlank()) throw new ApiError("Missing " + k);
            return v.trim();
        }
        String uuid() { return need("uuid"); }
    }

    static class ApiError extends RuntimeException {
        ApiError(String m) { super(m); }
    }

    private MallApiServer(int port) throws IOException {
        try (InputStreamReader r = new InputStreamReader(MallApiServer.class.getResourceAsStream("/mallapi/mall-data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        data.getAsJsonObject("parkedCars").entrySet().forEach(e -> parkedCars.put(e.getKey(), LocalDateTime.now().minusMinutes(e.getValue().getAsLong())));
        routes.put("api/registerDevice", this::registerDevice);
        routes.put("api/landingInfo", this::landingInfo);
        routes.put("api/crazyAd", r -> ok(o("crazyAdList", data.get("crazyAds"))));
        routes.put("api/favouriteShops", r -> ok(o("categoryList", groupShops(r.uuid()))));
        routes.put("api/favouriteOffers", r -> ok(o("categoryList", groupOffers(r.uuid(), true))));
        routes.put("api/setFavouriteShop", r -> setFavourite(r, favouriteShops, "shopId", "shops"));
        routes.put("api/setFavouriteOffer", r -> setFavourite(r, favouriteOffers, "shopOfferId", "offers"));
        routes.put("api/shopSearch", this::shopSearch);
        routes.put("api/shopCategories", this::shopCategories);
        routes.put("api/shopList", this::shopList);
        routes.put("api/shopDetail", this::shopDetail);
        routes.put("api/promotions", this::promotions);
        routes.put("api/promotionDetail", r -> ok(without(find("promotions", r.need("promotionId"), "Promotion"), "id", "highlight", "whatsHot")));
        routes.put("api/shopOffers", r -> ok(o("categoryList", groupOffers(r.p.get("uuid"), false))));
        routes.put("api/beautyHotPicks", r -> ok(o("pickList", arr(list("beautyHotPicks").stream().map(h -> o("shopId", h.get("shop"),
                "shopName", find("shops", h.get("shop").getAsString(), "Shop").get("name"), "name", h.get("name"), "imageUrl", h.get("imageUrl"),
                "shareUrl", "{domain}webview/shop?id=" + h.get("shop").getAsString()))))));
        routes.put("api/beautyOffers", r -> ok(o("offerList", arr(list("offers").stream()
                .filter(of -> "beauty".equals(str(find("shops", str(of, "shop"), "Shop"), "cat"))).map(of -> offerItem(of, r.p.get("uuid")))))));
        routes.put("api/movies", r -> ok(o("movieList", arr(list("movies").stream().map(m -> o("film_detail", m))))));
        routes.put("api/parkingVacancy", r -> ok(o("vacancyList", arr(list("carParks").stream().map(c -> o("siteId", c.get("id"), "numberOfHourlyVehicles", c.get("vacancy")))))));
        routes.put("api/carParkHourlyRate", this::hourlyRate);
        routes.put("api/parkingOffers", r -> ok(o("parkingOfferList", arr(list("parkingOffers").stream().map(po -> o("parkingOfferId", po.get("id"),
                "name", po.get("name"), "imageUrl", po.get("imageUrl"), "trackingName", en(po.get("name"))))))));
        routes.put("api/parkingOfferDetail", r -> ok(without(find("parkingOffers", r.need("parkingOfferId"), "Parking offer"), "id")));
        routes.put("api/parkingQRCode", this::parkingQRCode);
        routes.put("api/parkingMyCar", this::parkingMyCar);
        routes.put("api/mtrMap", r -> ok(o("mapImage", data.get("mtrMap"))));
        routes.put("api/taxiCameras", r -> ok(o("cameraList", data.get("taxiCameras"))));
        routes.put("api/crossBorderBus", r -> ok(o("mapImage", data.get("crossBorderBus"))));
        routes.put("api/kidsClub", r -> ok(data.get("kidsClub")));
        routes.put("api/kidsClubGifts", r -> ok(o("giftList", o("status", 0, "giftGroup", data.get("kidsGifts")))));
        routes.put("api/stemLab", this::stemLab);
        routes.put("api/stemLabDetail", this::stemLabDetail);
        routes.put(SPLUS_PATH, this::memberInfo);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
    }

    public static MallApiServer start(int port) throws IOException {
        MallApiServer s = new MallApiServer(port);
        s.server.start();
        return s;
    }

    /** The base URL in the form MallConfigure.getDomain() returns: "http://127.0.0.1:port/". */
    public String domain() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) p.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String lang = p.getOrDefault("lang", "");
            if (lang.isEmpty()) lang = "en";
            if (path.startsWith("img/")) {
                byte[] png = png(p.getOrDefault("c", "CCCCCC"), p.getOrDefault("w", "64") + "x" + p.getOrDefault("h", "64"));
                send(ex, png == null ? 400 : 200, "image/png", png == null ? new byte[0] : png);
            } else if (path.startsWith("webview/") && data.getAsJsonObject("pages").has(path.substring(8))) {
                String title = out(data.getAsJsonObject("pages").get(path.substring(8)), lang).getAsString();
                send(ex, 200, "text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (!routes.containsKey(path)) {
                send(ex, 404, "application/json; charset=utf-8", GSON.toJson(err("Unknown endpoint " + path)).getBytes(StandardCharsets.UTF_8));
            } else {
                JsonObject reply;
                try {
                    if (!LANGS.contains(lang)) throw new ApiError("Unsupported language " + lang);
                    reply = routes.get(path).apply(new Req(p, ex.getRequestHeaders().getFirst("Authorization")));
                } catch (ApiError e) {
                    reply = err(e.getMessage());
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out(reply, lang)).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(err("Server error: " + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s != null && !s.isEmpty()) for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    // ---- Replies

    static JsonObject ok(JsonElement d) {
        return o("status", "OK", "errorMsg", "", "data", d);
    }

    static JsonObject err(String msg) {
        return o("status", "ERROR", "errorMsg", msg);
    }

    /** Resolves {"en","tc","sc"} texts to lang and fills tokens in strings, on a copy. */
    JsonElement out(JsonElement e, String lang) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(out(x, lang)));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("en") && LANGS.containsAll(o.keySet())) return out(o.has(lang) ? o.get(lang) : o.get("en"), lang);
            JsonObject r = new JsonObject();
            o.entrySet().forEach(en -> r.add(en.getKey(), out(en.getValue(), lang)));
            return r;
        }
        return e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() ? new JsonPrimitive(text(e.getAsString())) : e;
    }

    /** "png64:RRGGBB:WxH" becomes a Base64 PNG; "{domain}" the server address; "{date+N}" today plus N days. */
    String text(String s) {
        if (s.startsWith("png64:")) return Base64.getEncoder().encodeToString(png(s.split(":")[1], s.split(":")[2]));
        Matcher m = DATE.matcher(s.replace("{domain}", domain()));
        StringBuilder b = new StringBuilder();
        while (m.find()) m.appendReplacement(b, LocalDate.now().plusDays(Integer.parseInt(m.group(1))).toString());
        return m.appendTail(b).toString();
    }

    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) r.add((String) kv[i], j(kv[i + 1]));
        return r;
    }

    static JsonElement j(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        return new JsonPrimitive(v.toString());
    }

    static JsonArray arr(Stream<?> s) {
        JsonArray a = new JsonArray();
        s.forEach(x -> a.add(j(x)));
        return a;
    }

    static JsonObject without(JsonObject src, String... keys) {
        JsonObject r = src.deepCopy();
        for (String k : keys) r.remove(k);
        return r;
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    static String en(JsonElement e) {
        return e.isJsonObject() ? e.getAsJsonObject().get("en").getAsString() : e.getAsString();
    }

    List<JsonObject> list(String key) {
        List<JsonObject> l = new ArrayList<>();
        data.getAsJsonArray(key).forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    Stream<JsonObject> shops() {
        return list("shops").stream();
    }

    JsonObject find(String key, String id, String what) {
        return list(key).stream().filter(x -> x.get("id").getAsString().equals(id)).findFirst().orElseThrow(() -> new ApiError(what + " not found: " + id));
    }

    boolean fav(Map<String, Set<String>> favs, String uuid, JsonObject x) {
        return uuid != null && favs.getOrDefault(uuid, Set.of()).contains(x.get("id").getAsString());
    }

    // ---- Shops

    static JsonObject place(JsonObject s) {
        String no = str(s, "no"), fl = str(s, "floor");
        return o("placeStr", o("en", "Shop " + no + ", " + fl, "tc", fl + " " + no + "號舖", "sc", fl + " " + no + "号铺"), "mallNavId", "SH_" + str(s, "id"));
    }

    JsonObject shopItem(JsonObject s, String uuid) {
        return o("shopId", s.get("id"), "name", s.get("name"), "imageUrl", s.getAsJsonArray("images").get(0), "trackingName", en(s.get("name")),
                "isFavorite", fav(favouriteShops, uuid, s), "place", place(s));
    }

    JsonObject category(String id) {
        return find("shopCategories", id, "Category");
    }

    JsonObject shopCategories(Req r) {
        String type = r.need("type");
        if (!type.equals("shop") && !type.equals("dining")) throw new ApiError("Unknown category type: " + type);
        return ok(o("categoryList", arr(list("shopCategories").stream().filter(c -> type.equals(str(c, "type")))
                .map(c -> o("shopCategoryId", c.get("id"), "name", c.get("name"), "iconUrl", c.get("iconUrl"))))));
    }

    JsonObject shopList(Req r) {
        String type = r.need("type"), value = r.need("value");
        Stream<JsonObject> s = switch (type) {
            case "category" -> {
                String c = str(category(value), "id");
                yield shops().filter(x -> c.equals(str(x, "cat")));
            }
            case "tag" -> {
                JsonElement t = find("tags", value, "Tag").get("id");
                yield shops().filter(x -> x.getAsJsonArray("tags").contains(t));
            }
            case "new" -> shops().filter(x -> x.has("new") && x.get("new").getAsBoolean());
            default -> throw new ApiError("Unknown list type: " + type);
        };
        return ok(o("shopList", arr(s.map(x -> shopItem(x, r.p.get("uuid"))))));
    }

    JsonObject shopSearch(Req r) {
        String k = r.need("keyword").toLowerCase();
        return ok(o("shopList", arr(shops().filter(s -> s.getAsJsonObject("name").entrySet().stream()
                .anyMatch(e -> e.getValue().getAsString().toLowerCase().contains(k))).map(s -> shopItem(s, r.p.get("uuid"))))));
    }

    JsonObject shopDetail(Req r) {
        JsonObject s = find("shops", r.need("shopId"), "Shop");
        String id = str(s, "id"), uuid = r.p.get("uuid");
        return ok(o("shopId", id, "name", s.get("name"), "categoryName", category(str(s, "cat")).get("name"), "imageList", s.get("images"),
                "isFavorite", fav(favouriteShops, uuid, s), "phone", s.get("phone"), "openingHour", s.get("hours"), "websiteUrl", s.get("web"),
                "info", s.get("info"), "shareUrl", "{domain}webview/shop?id=" + id, "place", place(s), "paymentMethod", s.get("pay"),
                "offerList", arr(list("offers").stream().filter(of -> id.equals(str(of, "shop"))).map(of -> offerItem(of, uuid))),
                "tag", arr(s.getAsJsonArray("tags").asList().stream().map(t -> o("shopTagId", t, "name", find("tags", t.getAsString(), "Tag").get("name")))),
                "recommendShop", arr(shops().filter(x -> !id.equals(str(x, "id")) && str(s, "cat").equals(str(x, "cat"))).map(x -> shopItem(x, uuid)))));
    }

    /** The uuid's favourite shops grouped under their category names, in category order; empty groups left out. */
    JsonArray groupShops(String uuid) {
        return arr(list("shopCategories").stream().map(c -> o("name", c.get("name"), "shopList",
                arr(shops().filter(s -> str(c, "id").equals(str(s, "cat")) && fav(favouriteShops, uuid, s)).map(s -> shopItem(s, uuid)))))
                .filter(g -> g.getAsJsonArray("shopList").size() > 0));
    }

    // ---- Offers and favourites

    JsonObject offerItem(JsonObject of, String uuid) {
        JsonObject r = without(of, "id", "shop");
        r.add("shopOfferId", of.get("id"));
        r.addProperty("shareUrl", "{domain}webview/offer?id=" + str(of, "id"));
        r.addProperty("trackingName", en(of.get("name")));
        r.addProperty("isFavorite", fav(favouriteOffers, uuid, of));
        return r;
    }

    /** Offers grouped under their shop's category name; only the uuid's favourites when favOnly. */
    JsonArray groupOffers(String uuid, boolean favOnly) {
        return arr(list("shopCategories").stream().map(c -> o("name", c.get("name"), "offerList", arr(list("offers").stream()
                        .filter(of -> str(c, "id").equals(str(find("shops", str(of, "shop"), "Shop"), "cat")) && (!favOnly || fav(favouriteOffers, uuid, of)))
                        .map(of -> offerItem(of, uuid)))))
                .filter(g -> g.getAsJsonArray("offerList").size() > 0));
    }

    JsonObject setFavourite(Req r, Map<String, Set<String>> favs, String idKey, String dataKey) {
        String uuid = r.uuid(), id = find(dataKey, r.need(idKey), dataKey.equals("shops") ? "Shop" : "Offer").get("id").getAsString();
        Set<String> set = favs.computeIfAbsent(uuid, k -> ConcurrentHashMap.newKeySet());
        switch (r.need("setFavorite")) {
            case "set" -> set.add(id);
            case "unset" -> set.remove(id);
            default -> throw new ApiError("setFavorite must be set or unset");
        }
        return o("status", "OK", "errorMsg", "");
    }

    // ---- Start and home

    JsonObject registerDevice(Req r) {
        devices.put(r.uuid(), r.p.getOrDefault("pushNotificationToken", ""));
        if (minAppVersion != null && older(r.p.getOrDefault("appVersion", ""), minAppVersion))
            return o("status", "FORCE_UPDATE", "errorMsg", data.get("forceUpdateMsg"));
        if (alert != null) return o("status", "ALERT", "errorMsg", "", "data", o("alert", alert));
        return ok(new JsonObject());
    }

    static boolean older(String v, String min) {
        String[] a = v.split("\\D+"), b = min.split("\\D+");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length && !a[i].isEmpty() ? Integer.parseInt(a[i]) : 0, y = i < b.length && !b[i].isEmpty() ? Integer.parseInt(b[i]) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    JsonObject promoItem(JsonObject p) {
        return o("promotionId", p.get("id"), "name", p.get("name"), "imageUrl", p.getAsJsonArray("imageList").get(0), "trackingName", en(p.get("name")));
    }

    JsonObject landingInfo(Req r) {
        JsonObject d = data.getAsJsonObject("landing").deepCopy();
        d.add("alPromotions", arr(list("promotions").stream().filter(p -> p.has("highlight")).map(this::promoItem)));
        d.add("alWhatsHotShops", arr(shops().filter(s -> s.has("hot")).map(s -> o("shopId", s.get("id"), "name", s.get("name"), "imageUrl", s.getAsJsonArray("images").get(0)))));
        return ok(d);
    }

    JsonObject promotions(Req r) {
        JsonObject hot = list("promotions").stream().filter(p -> p.has("whatsHot")).findFirst().map(this::promoItem).orElse(null);
        return o("status", "OK", "errorMsg", "", "promotionData", o("whatsHotPromotionDetail", hot,
                "promotionList", arr(list("promotions").stream().map(this::promoItem)), "eventList", data.get("events")));
    }

    // ---- Parking

    JsonObject hourlyRate(Req r) {
        JsonObject d = data.getAsJsonObject("carParkMap").deepCopy();
        List<JsonObject> c = list("carParks");
        for (int i = 0; i < c.size(); i++) d.add("oc" + (i + 1) + "HourlyRate", c.get(i).get("rate"));
        return ok(d);
    }

    JsonObject parkingQRCode(Req r) {
        JsonElement loc = data.getAsJsonObject("carLocations").get(r.need("qrCode"));
        if (loc == null) throw new ApiError("Invalid car park QR code");
        return ok(o("shopList", loc));
    }

    JsonObject parkingMyCar(Req r) {
        String card = r.need("octopusCardNo");
        if (!card.matches("\\d{8,10}")) throw new ApiError("Invalid Octopus card number");
        LocalDateTime in = parkedCars.get(card);
        if (in == null) throw new ApiError("No parking record for this Octopus card");
        long sec = Math.max(0, Duration.between(in, LocalDateTime.now()).getSeconds());
        return ok(o("transactionList", arr(Stream.of(o("inDatetime", in.format(DATE_TIME),
                "duration", o("hour", sec / 3600, "minute", sec / 60 % 60, "second", sec % 60))))));
    }

    // ---- STEM lab and rewards

    JsonObject stemItem(JsonObject a) {
        return o("stemLabActivityId", a.get("id"), "name", a.get("name"), "imageUrl", a.get("imageUrl"), "trackingName", en(a.get("name")),
                "ageMin", a.get("ageMin"), "ageMax", a.get("ageMax"), "activityTime", a.get("activityTime"), "lastestActivityDate", a.get("dates"));
    }

    JsonObject stemLab(Req r) {
        JsonObject d = data.getAsJsonObject("stemLab").deepCopy();
        d.add("stemLabActivityList", arr(list("stemActivities").stream().filter(a -> a.get("member").getAsBoolean()).map(this::stemItem)));
        d.add("stemLabActivityGeneralList", arr(list("stemActivities").stream().filter(a -> !a.get("member").getAsBoolean()).map(this::stemItem)));
        return ok(d);
    }

    JsonObject stemLabDetail(Req r) {
        JsonObject a = find("stemActivities", r.need("stemLabActivityId"), "STEM lab activity");
        return ok(o("name", a.get("name"), "imageUrl", a.get("imageUrl"), "activityDateDisplay", a.get("dateDisplay"), "activityDurationMin", a.get("durationMin"),
                "activityTime", a.get("activityTime"), "place", data.getAsJsonObject("stemLab").get("place"), "howToJoin", a.get("howToJoin"),
                "websiteUrl", a.get("websiteUrl"), "ageMin", a.get("ageMin"), "ageMax", a.get("ageMax"), "redemptionVenue", a.get("redemptionVenue")));
    }

    /** Rewards member info for "Authorization: bearer <token>"; no userId when the token is unknown. */
    JsonObject memberInfo(Req r) {
        String auth = r.auth() == null ? "" : r.auth().trim();
        JsonElement m = auth.regionMatches(true, 0, "bearer ", 0, 7) ? data.getAsJsonObject("members").get(auth.substring(7).trim()) : null;
        return m != null ? m.getAsJsonObject() : o("errorMsg", "Invalid or expired token");
    }

    // ---- Images

    /** A solid-colour RGB PNG of "WxH" pixels in colour RRGGBB; null for bad input. */
    byte[] png(String rgb, String size) {
        return pngs.computeIfAbsent(rgb + "/" + size, k -> {
            try {
                int c = Integer.parseInt(rgb, 16), w = Integer.parseInt(size.split("x")[0]), h = Integer.parseInt(size.split("x")[1]);
                if (rgb.length() != 6 || w < 1 || h < 1 || w > 4096 || h > 4096) return null;
                byte[] row = new byte[1 + 3 * w];
                for (int x = 0; x < w; x++) {
                    row[1 + 3 * x] = (byte) (c >> 16);
                    row[2 + 3 * x] = (byte) (c >> 8);
                    row[3 + 3 * x] = (byte) c;
                }
                ByteArrayOutputStream z = new ByteArrayOutputStream();
                try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                    for (int y = 0; y < h; y++) d.write(row);
                }
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                b.write(new byte[]{(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
                chunk(b, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
                chunk(b, "IDAT", z.toByteArray());
                chunk(b, "IEND", new byte[0]);
                return b.toByteArray();
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException | IOException e) {
                return null;
            }
        });
    }

    private static void chunk(ByteArrayOutputStream b, String type, byte[] body) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(body);
        b.write(ByteBuffer.allocate(4).putInt(body.length).array());
        b.write(type.getBytes(StandardCharsets.US_ASCII));
        b.write(body);
        b.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
