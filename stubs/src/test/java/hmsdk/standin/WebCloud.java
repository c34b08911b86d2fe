/*
 * Stand-in for the vendor's own web services the app calls over HTTP (they can't be had here): the
 * ad service (POST /getAdList), the 4G data-plan service (GET /query/package), share links
 * (share-links.example), ownership-transfer links and web login by QR code (api.example), push GIFs
 * (media.example) and the billing service (pay.example/order/..., api.example/order/paidorder). It
 * answers from state shared with the native stand-in (Accounts, Cameras: the same cloud): it serves
 * no ad unless a test places one, and every order stays unpaid and every prepaid card is refused
 * unless a test's own call says otherwise. WebServer carries the requests here.
 */
package hmsdk.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/** The tests' entry points to the web services, and the services' answers. */
public final class WebCloud {
    /** What the service answers when it did the work; the app checks code 1000 and desc "Success". */
    static final int OK = 1000;
    /** The hosts the services answer at: localhost is BASE_URL's and AD_URL's (app.properties). */
    private static final List<String> HOSTS = List.of("localhost", "api.example", "pay.example",
            "share-links.example", "media.example", "ads.example");

    private static final List<JsonObject> ads = new ArrayList<>();
    /** Web login pages by id: the user id a page is logged in as, "" while it waits. */
    private static final Map<String, String> loginPages = new HashMap<>();
    /** Share and ownership links by token: {kind, group id, device id, expiry millis}. */
    private static final Map<String, String[]> links = new HashMap<>();
    /** Orders by number: their request, with "paid" once a test says so. */
    private static final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** Prepaid cards a test made valid: coupon + "/" + verify code, and the cloud days they give. */
    private static final Map<String, Integer> cards = new HashMap<>();
    /** 4G SIM data plans a test set, by ICCID: {total MB, used MB, days left}; the 4G camera's SIM has 10 GB for 30 days. */
    private static final Map<String, double[]> dataPlans = new HashMap<>();
    /** Signatures requestGifInfo issued, by the GIF's path. */
    private static final Map<String, String> gifSignatures = new HashMap<>();
    /** How long a share or ownership link ("term" mode) lasts. */
    static final long LINK_MILLIS = 30 * 60 * 1000;

    private WebCloud() {
    }

    /** Starts the server (once) and forgets every ad, page, link and order; HmCloud.reset calls it. */
    public static synchronized void reset() {
        WebServer.start(WebCloud::handle);
        ads.clear();
        loginPages.clear();
        links.clear();
        orders.clear();
        cards.clear();
        gifSignatures.clear();
        dataPlans.clear();
    }

    // ---- the tests' entry points ----

    /**
     * Places an own ("zzy") ad, shown always, under an ad position (e.g. Android_en_launch_screen):
     * its picture, served by the ad service, the page a tap opens, its countdown and whether it can be skipped.
     */
    public static synchronized void placeAd(String adcode, String clickUrl, int seconds, boolean skippable) {
        JsonObject image = new JsonObject();
        image.addProperty("img_url", "http://ads.example/img/" + (ads.size() + 1) + ".png");
        image.addProperty("jump_url", clickUrl);
        JsonArray images = new JsonArray();
        images.add(image);
        JsonObject ad = new JsonObject();
        ad.addProperty("adcode", adcode);
        ad.addProperty("adtype", "image");
        ad.addProperty("adsource", "zzy");
        ad.addProperty("adsourcecode", "");
        ad.addProperty("skip", skippable ? 1 : 0);
        ad.addProperty("click", 1);
        ad.addProperty("click_url", clickUrl);
        ad.addProperty("show_time_type", 1);
        ad.addProperty("show_time_length", seconds);
        ad.addProperty("show_time_end", "");
        ad.addProperty("rate_times", "");
        ad.addProperty("rate_week", "");
        ad.add("imglist", images);
        ads.add(ad);
    }

    /**
     * Opens the web page that offers a login by QR code.
     * @return the text of the QR code the page shows (flag 50; auth= the page's login address)
     */
    public static synchronized String openLoginPage() {
        String page = UUID.randomUUID().toString();
        loginPages.put(page, "");
        return "https://api.example/qrlogin?auth=https://api.example/qrlogin/" + page + "&flag=50";
    }

    /** @return the user id the page of this QR code is logged in as, or null while it is not */
    public static synchronized String loginPageUser(String qrCode) {
        String user = loginPages.get(qrCode.substring(qrCode.lastIndexOf('/') + 1, qrCode.indexOf("&flag=")));
        return user == null || user.isEmpty() ? null : user;
    }

    /** Every share and ownership link made so far stops working, as when their term ends. */
    public static synchronized void expireLinks() {
        for (String[] link : links.values()) {
            link[3] = "0";
        }
    }

    /** @return the number of the latest order the billing service created, or null */
    public static synchronized String lastOrder() {
        String last = null;
        for (String number : orders.keySet()) {
            last = number;
        }
        return last;
    }

    /** The order's payment went through (e.g. the payment provider confirmed it). */
    public static synchronized void markPaid(String orderno) {
        orders.get(orderno).addProperty("paid", true);
    }

    /** Makes a prepaid card valid once: it gives the camera it is used for this many days of cloud recording. */
    public static synchronized void acceptCard(String coupon, String verifyCode, int cloudDays) {
        cards.put(coupon + "/" + verifyCode, cloudDays);
    }

    /** Sets the data plan of a SIM card (ICCID): its size and use in MB and the days left. */
    public static synchronized void setDataPlan(String iccid, double totalMb, double usedMb, int daysLeft) {
        dataPlans.put(iccid, new double[]{totalMb, usedMb, daysLeft});
    }

    /** @return the address of the GIF of an event the camera raised, as a GIF push carries it */
    public static String gifUrl(String deviceId, String eventId) {
        return "https://media.example/gif/" + deviceId + "/" + eventId;
    }

    // ---- the services ----

    private static void handle(HttpExchange exchange) throws IOException {
        try (HttpExchange e = exchange) {
            String path = e.getRequestURI().getPath();
            String host = String.valueOf(e.getRequestHeaders().getFirst("Host")).split(":")[0];
            JsonObject body = body(e);
            Object answer;
            synchronized (WebCloud.class) {
                answer = !HOSTS.contains(host) ? null
                        : path.equals("/getAdList") ? adList(body)
                        : path.startsWith("/img/") ? picture()
                        : path.startsWith("/qrlogin/") ? qrLogin(path.substring("/qrlogin/".length()), body)
                        : path.equals("/query/package") ? dataPlan(e.getRequestURI().getQuery())
                        : path.equals("/temp/links") ? link("share", body.getAsJsonObject("bring"), "https://share-links.example/s/")
                        : path.startsWith("/s/") ? shareToGroup(path.substring(3), body)
                        : path.equals("/temp/group") ? link("owner", body, "https://api.example/owner/")
                        : path.startsWith("/owner/") ? changeOwner(path.substring(7), body)
                        : path.startsWith("/gif/") ? gifInfo(path.substring(5).split("/"))
                        : path.startsWith("/gifs/") ? gif(path.substring(1), e.getRequestHeaders().getFirst("Authorization"))
                        : path.equals("/order/suborder") ? suborder(body)
                        : path.equals("/order/payforcard") ? payForCard(body)
                        : path.equals("/order/paidorder") ? paidOrder(body)
                        : null;
            }
            if (answer == null) {
                send(e, 404, "text/plain", ("no service at " + e.getRequestURI()).getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof byte[]) {
                send(e, 200, path.endsWith(".gif") ? "image/gif" : "image/png", (byte[]) answer);
            } else {
                send(e, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException failure) {
            failure.printStackTrace();
            throw failure;
        }
    }

    private static JsonObject body(HttpExchange e) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = e.getRequestBody()) {
            in.transferTo(bytes);
        }
        JsonElement json = bytes.size() == 0 ? null : JsonParser.parseString(bytes.toString(StandardCharsets.UTF_8));
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    private static void send(HttpExchange e, int status, String type, byte[] bytes) throws IOException {
        e.getResponseHeaders().set("Content-Type", type);
        e.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = e.getResponseBody()) {
            out.write(bytes);
        }
    }

    static JsonObject answer(int code, String desc) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("desc", desc);
        return answer;
    }

    static String text(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * The app keeps only the latest list, so the list answers every ad of the platform and language
     * of the position asked for ("Android_en" of "Android_en_launch_screen").
     */
    private static JsonObject adList(JsonObject request) {
        String[] parts = text(request, "adcode").split("_");
        String prefix = parts.length < 2 ? "\0" : parts[0] + "_" + parts[1] + "_";
        JsonArray list = new JsonArray();
        for (JsonObject ad : ads) {
            if (text(ad, "adcode").startsWith(prefix)) {
                list.add(ad);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        JsonObject answer = answer(OK, "Success");
        answer.add("data", data);
        return answer;
    }

    /** An ad's picture: a plain PNG. */
    private static byte[] picture() throws IOException {
        return image("png");
    }

    private static byte[] image(String format) throws IOException {
        BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, format, bytes);
        return bytes.toByteArray();
    }

    /** The plan of the SIM card named by the query's iccid; its amounts in KB, as the app reads them (UnitUtils). */
    private static JsonObject dataPlan(String query) {
        String iccid = query == null ? "" : query.replaceAll("(^|.*&)iccid=([^&]*).*", "$2");
        Cameras.Camera garage = Cameras.get(HmCloud.GARAGE_4G);
        double[] plan = dataPlans.containsKey(iccid) ? dataPlans.get(iccid)
                : garage != null && iccid.equals(garage.info.getSimCardID()) ? new double[]{10240, 0, 30} : null;
        JsonObject answer = new JsonObject();
        answer.addProperty("code", plan == null ? "1001" : String.valueOf(OK));
        answer.addProperty("desc", plan == null ? "no such SIM card" : "Success");
        answer.addProperty("firstbuy", 0);
        JsonArray data = new JsonArray();
        if (plan != null) {
            JsonObject entry = new JsonObject();
            entry.addProperty("`package`", (int) plan[0] + " MB");
            entry.addProperty("package_usage", plan[0] * 1024);
            entry.addProperty("surplus_usage", (plan[0] - plan[1]) * 1024);
            entry.addProperty("used_usage", plan[1] * 1024);
            entry.addProperty("surplus_period", (int) plan[2]);
            data.add(entry);
        }
        answer.add("data", data);
        return answer;
    }

    /**
     * A time-limited link: to join a group (kind "share", from the group's id and token) or to take
     * over a camera (kind "owner", from the owner's session, group and camera).
     */
    private static JsonObject link(String kind, JsonObject request, String address) {
        String gid = request == null ? "" : text(request, "gid");
        Accounts.Account account = Accounts.current();
        boolean allowed = "share".equals(kind)
                ? Cameras.groupToken(gid) != null && Cameras.groupToken(gid).equals(text(request, "gtoken"))
                : account != null && text(request, "utoken").equals(Accounts.token())
                && Cameras.ownsIn(account.userId, gid, text(request, "did"));
        if (!allowed) {
            return answer(1001, "share".equals(kind) ? "invalid group or token" : "invalid user token, group or camera");
        }
        String token = UUID.randomUUID().toString();
        links.put(token, new String[]{kind, gid, text(request, "did"), String.valueOf(System.currentTimeMillis() + LINK_MILLIS)});
        JsonObject self = new JsonObject();
        self.addProperty("rel", "self");
        self.addProperty("href", address + token);
        JsonArray bring = new JsonArray();
        bring.add(self);
        JsonObject data = new JsonObject();
        data.add("bring", bring);
        JsonObject answer = answer(OK, "Success");
        answer.add("data", data);
        return answer;
    }

    /** @return the link of this kind and token while it lasts, or null */
    private static String[] liveLink(String kind, String token) {
        String[] link = links.get(token);
        return link != null && link[0].equals(kind) && Long.parseLong(link[3]) > System.currentTimeMillis() ? link : null;
    }

    /** The scanned share link joins the user (uid) to the link's group. */
    private static JsonObject shareToGroup(String token, JsonObject request) {
        String[] link = liveLink("share", token);
        String refused = link == null ? "link expired or unknown" : Cameras.join(link[1], text(request, "uid"));
        return refused == null ? answer(OK, "Success") : answer(1002, refused);
    }

    /** The scanned ownership link moves its camera to the group (gid) of the session's user (utoken). */
    private static JsonObject changeOwner(String token, JsonObject request) {
        String[] link = liveLink("owner", token);
        Accounts.Account account = Accounts.current();
        String refused = link == null ? "link expired or unknown"
                : account == null || !text(request, "utoken").equals(Accounts.token()) ? "invalid user token"
                : Cameras.handOver(link[1], link[2], text(request, "gid"), account.userId);
        if (refused == null) {
            links.remove(token);
        }
        return refused == null ? answer(OK, "Success") : answer(1002, refused);
    }

    /** Where the GIF of a camera's event is, signed for one download. */
    private static JsonObject gifInfo(String[] deviceAndEvent) {
        boolean raised = deviceAndEvent.length == 2
                && Cameras.records(deviceAndEvent[0]).stream().anyMatch(r -> r.id.equals(deviceAndEvent[1]));
        if (!raised) {
            return answer(1001, "no such event");
        }
        String path = "gifs/" + deviceAndEvent[0] + "/" + deviceAndEvent[1] + ".gif";
        String signature = "AWS4-HMAC-SHA256 Signature=" + UUID.randomUUID().toString().replace("-", "");
        gifSignatures.put(path, signature);
        JsonObject data = new JsonObject();
        data.addProperty("host", "media.example");
        data.addProperty("path", path);
        data.addProperty("fid", deviceAndEvent[1]);
        data.addProperty("xamzcontentsha256", "UNSIGNED-PAYLOAD");
        data.addProperty("xAmzDate", String.valueOf(System.currentTimeMillis() / 1000));
        data.addProperty("authorization", signature);
        JsonObject answer = answer(OK, "Success");
        answer.add("data", data);
        return answer;
    }

    /**
     * The GIF itself, for the signature gifInfo issued; null (not found) otherwise. As the app reads
     * it (and the camera's cloud pictures): a 4-byte frame count, then each frame a 4-byte length
     * and a JPEG, ints big-endian; three frames a second apart from the event's start.
     */
    private static byte[] gif(String path, String authorization) throws IOException {
        if (authorization == null || !authorization.equals(gifSignatures.get(path))) {
            return null;
        }
        String[] deviceAndEvent = path.substring(5, path.length() - 4).split("/");
        long start = Cameras.records(deviceAndEvent[0]).stream().filter(r -> r.id.equals(deviceAndEvent[1]))
                .findFirst().get().start;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(3);
        for (int i = 0; i < 3; i++) {
            byte[] frame = Media.jpeg(deviceAndEvent[0], 320, 180, start + i * 1000L);
            out.writeInt(frame.length);
            out.write(frame);
        }
        return bytes.toByteArray();
    }

    /** Creates an unpaid order for a package (poid) of a camera (did), or of the account's SMS alerts (no did). */
    private static JsonObject suborder(JsonObject request) {
        boolean sms = text(request, "did").isEmpty();
        if (!sms && Cameras.get(text(request, "did")) == null || Accounts.byId(text(request, "uid")) == null) {
            return answer(1001, "invalid camera or user");
        }
        String orderno = "O" + System.currentTimeMillis() + orders.size();
        orders.put(orderno, request);
        JsonObject data = new JsonObject();
        data.addProperty("orderno", orderno);
        data.addProperty("appid", text(request, "app_id"));
        data.addProperty("partnerid", text(request, "company_id"));
        data.addProperty("prepayid", "P" + orderno);
        data.addProperty("packageValue", "Sign=WXPay");
        data.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.addProperty("sign", "");
        JsonObject answer = answer(OK, "Success");
        answer.add("data", data);
        return answer;
    }

    /** Pays with a prepaid card: refused unless a test made the card valid; a valid card is used up. */
    private static JsonObject payForCard(JsonObject request) {
        Integer days = cards.remove(text(request, "coupon") + "/" + text(request, "verifycode"));
        if (days == null || Cameras.get(text(request, "did")) == null) {
            return answer(1003, "invalid card");
        }
        long end = Cameras.purchase(text(request, "did"), days) / 1000;
        long now = System.currentTimeMillis() / 1000;
        JsonObject data = new JsonObject();
        data.addProperty("ots", now);
        data.addProperty("ets", end);
        data.addProperty("number", days);
        data.addProperty("packageid", 5);
        data.addProperty("unit", "day");
        JsonObject answer = answer(OK, "Success");
        answer.add("data", data);
        return answer;
    }

    /**
     * Whether the order was paid: only when a test marked it paid. The first confirmation gives the
     * camera its package: 1, 3, 6 or 12 months by the package (poid) the app's shop page offers.
     */
    private static JsonObject paidOrder(JsonObject request) {
        JsonObject order = orders.get(text(request, "orderno"));
        if (order != null && order.has("paid") && !order.has("applied") && !text(order, "did").isEmpty()) {
            int poid = order.get("poid").getAsInt();
            order.addProperty("applied", true);
            Cameras.purchase(text(order, "did"), 30 * new int[]{1, 3, 6, 12}[(poid < 50 ? poid - 1 : (poid - 1) % 10) % 4]);
        }
        return order == null ? answer(1001, "no such order")
                : order.has("paid") ? answer(OK, "Success") : answer(1004, "order not paid");
    }

    /** Logs the page in as the user when the user id and token are the account's session. */
    private static JsonObject qrLogin(String page, JsonObject request) {
        String uid = text(request, "uid");
        Accounts.Account account = Accounts.current();
        JsonObject answer = new JsonObject();
        String error = !"".equals(loginPages.get(page)) ? "login page expired"
                : account == null || !account.userId.equals(uid) || !text(request, "utoken").equals(Accounts.token())
                ? "invalid user or token" : "";
        answer.addProperty("error", error);
        if (error.isEmpty()) {
            loginPages.put(page, uid);
            answer.addProperty("token", UUID.randomUUID().toString());
            answer.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            answer.addProperty("expires_in", "7200");
        }
        return answer;
    }
}
