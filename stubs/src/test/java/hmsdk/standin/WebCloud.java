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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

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

    private WebCloud() {
    }

    /** Starts the server (once) and forgets every ad, page, link and order; HmCloud.reset calls it. */
    public static synchronized void reset() {
        WebServer.start(WebCloud::handle);
        ads.clear();
        loginPages.clear();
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
                        : null;
            }
            if (answer == null) {
                send(e, 404, "text/plain", ("no service at " + e.getRequestURI()).getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof byte[]) {
                send(e, 200, "image/png", (byte[]) answer);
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
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 36, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return png.toByteArray();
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
