/*
 * Stand-in for the delivery web service that the rider app talks to, which can't be had here.
 * A small HTTP server on 127.0.0.1 that takes the app's form posts under .../dboy.php/<call> and
 * .../vendor.php/<call>, keeps riders, orders, subscriptions and notifications in memory (seeded
 * from delivery-data.json beside this file) and answers JSON with the fields the app reads.
 * OTPs are random per request; the "SMS" that would carry them is printed. Uploaded photos are
 * served under .../images/rider/<name>.
 */
package deliveryservice;

import com.calbelix.ryder.Helper.URL.Url;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class DeliveryServer {

    /** The OTPs sent and not yet used, by what they confirm: "forget:<phone>", "order:<id>", "pickup:<id>", "delivery:<id>". */
    public final Map<String, String> otps = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final JsonObject data;
    private final HttpServer http;
    private final Random random = new SecureRandom();

    /** Starts the service on a free loopback port and points the app's Url at it. */
    public static DeliveryServer start() throws IOException {
        DeliveryServer server = new DeliveryServer();
        String base = "http://127.0.0.1:" + server.http.getAddress().getPort();
        Url.url = base + "/webservices/dboy.php/";
        Url.urlVendor = base + "/webservices/vendor.php/";
        Url.imageUrl = base + "/images/rider/";
        return server;
    }

    private DeliveryServer() throws IOException {
        try (Reader in = new InputStreamReader(DeliveryServer.class.getResourceAsStream("/delivery-data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** The live records of one kind: riders, orders, notifications or subscriptions. */
    public JsonArray table(String name) {
        return data.getAsJsonArray(name);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int status = 200;
        if (path.startsWith("/images/rider/")) {
            body = images.get(path.substring("/images/rider/".length()));
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            if (body == null) {
                status = 404;
                body = new byte[0];
            }
        } else {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
            }
            body = answer(path.substring(path.lastIndexOf('/') + 1), form).toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JsonObject answer(String call, Map<String, String> form) {
        JsonObject rider = form.containsKey("dboy_id") ? find("riders", "id", form.get("dboy_id"))
                : find("riders", "id", form.getOrDefault("rider_id", ""));
        JsonObject order = find("orders", "orderid", form.getOrDefault("order_id", ""));
        switch (call) {
            case "riderLogin": {
                JsonObject found = find("riders", "phone", form.getOrDefault("phone", ""));
                if (found == null) {
                    return fail("Unknown mobile number");
                }
                if (!str(found, "password").equals(form.get("password"))) {
                    return fail("Wrong password");
                }
                JsonObject reply = ok("riderLogin", "Welcome " + str(found, "name"));
                reply.addProperty("id", str(found, "id"));
                reply.add("dboyifo", array(shown(found)));
                return reply;
            }
            case "forgetPass": {
                JsonObject found = find("riders", "phone", form.getOrDefault("mobile_no", ""));
                if (found == null) {
                    return fail("Unknown mobile number");
                }
                sendOtp("forget:" + str(found, "phone"), "rider " + str(found, "phone"));
                return ok("forgetPass", "OTP sent to " + str(found, "phone"));
            }
            case "resetPassword": {
                JsonObject found = find("riders", "phone", form.getOrDefault("mobile", ""));
                if (found == null) {
                    return fail("Unknown mobile number");
                }
                if (!useOtp("forget:" + str(found, "phone"), form.get("otp_number"))) {
                    return fail("Wrong OTP");
                }
                found.addProperty("password", form.get("newpass"));
                return ok("resetPassword", "Password reset, please sign in");
            }
        }
        if (call.startsWith("dboy")) {
            if (order == null) {
                return fail("Unknown order");
            }
            if (call.equals("dboySendOTP")) {
                String otp = sendOtp("order:" + str(order, "orderid"), "seller of " + str(order, "orderno"));
                JsonObject reply = ok("sendOTP", "OTP sent to the seller");
                reply.addProperty("otp_data", otp);
                return reply;
            }
            if (!useOtp("order:" + str(order, "orderid"), form.get("order_otp"))) {
                return fail("Wrong OTP");
            }
            order.addProperty("amount_collected", form.get("amount_pickup"));
            order.addProperty("order_status", "Picked up");
            order.addProperty("pickup_time", now());
            return ok("verifyOTP", "Ride started");
        }
        if (rider == null) {
            return fail("Unknown rider");
        }
        switch (call) {
            case "changePassword":
                if (!str(rider, "password").equals(form.get("oldpass"))) {
                    return fail("Wrong old password");
                }
                rider.addProperty("password", form.get("newpass"));
                return ok("ChangePassword", "Password changed");
            case "riderProfile": {
                JsonObject reply = ok("Profile", "Profile");
                reply.add("dboyDetails", array(shown(rider)));
                return reply;
            }
            case "profileImage": {
                String name = "rider" + str(rider, "id") + "_" + (images.size() + 1) + ".jpg";
                images.put(name, Base64.getMimeDecoder().decode(form.getOrDefault("image", "")));
                rider.addProperty("image", name);
                return ok("profileImage", "Photo updated");
            }
            case "changeProfile":
                rider.addProperty("name", form.get("name"));
                rider.addProperty("phone", form.get("phone"));
                rider.addProperty("email", form.get("email"));
                rider.addProperty("address", form.get("address"));
                rider.addProperty("bikeNumber", form.get("bike_number"));
                rider.addProperty("bikeCompany", form.get("bike_company"));
                return ok("EditProfile", "Profile updated");
            case "completedOrders": {
                JsonArray history = new JsonArray();
                for (JsonElement e : table("orders")) {
                    JsonObject o = e.getAsJsonObject();
                    if (str(o, "rider_id").equals(str(rider, "id")) && str(o, "order_status").equals("Delivered")) {
                        JsonObject row = o.deepCopy();
                        JsonArray details = new JsonArray();
                        for (JsonElement a : o.getAsJsonArray("orderAddress")) {
                            JsonObject address = a.getAsJsonObject();
                            JsonObject detail = new JsonObject();
                            detail.addProperty("pickupLocation", str(o, "pickupLocation"));
                            for (String key : new String[]{"deliveryLocation", "riderKm", "total_amount", "customer_name", "customer_address"}) {
                                detail.addProperty(key, str(address, key));
                            }
                            details.add(detail);
                        }
                        row.add("orderMultiDetails", details);
                        history.add(row);
                    }
                }
                JsonObject reply = ok("OrderHistory", "Completed orders");
                reply.add("orderinfo", history);
                return reply;
            }
            case "getRiderOrder":
                return subscriptions(rider, "pickup", "rider_order");
            case "getShuffleRiderOrder":
                return subscriptions(rider, "delivery", "rider_shuffle_order");
            case "viewAllNotifications": {
                JsonArray messages = new JsonArray();
                for (JsonElement e : table("notifications")) {
                    if (str(e.getAsJsonObject(), "rider_id").equals(str(rider, "id"))) {
                        messages.add(e);
                    }
                }
                JsonObject all = new JsonObject();
                all.add("notification_msg", messages);
                JsonObject reply = ok("viewNotification", "Notifications");
                reply.add("allNotify", array(all));
                return reply;
            }
            case "assignorder":
                if (order == null) {
                    return fail("Unknown order");
                }
                if (!str(order, "rider_id").isEmpty() && !str(order, "rider_id").equals(str(rider, "id"))) {
                    return fail("Order already assigned");
                }
                order.addProperty("rider_id", str(rider, "id"));
                order.addProperty("order_status", "Accepted");
                order.addProperty("accept_time", now());
                order.addProperty("rider_lat", form.get("rider_lat"));
                order.addProperty("rider_long", form.get("rider_long"));
                dropNotification(rider, order);
                return ok("assignorder", "Order " + str(order, "orderno") + " accepted");
            case "rejectOrderRider":
                if (order == null) {
                    return fail("Unknown order");
                }
                dropNotification(rider, order);
                return ok("rejectOrderRider", "Order " + str(order, "orderno") + " rejected");
        }
        if (form.containsKey("subscribe_order") || form.containsKey("subscribe_order_id")) {
            return subscriptionCall(call, rider, form);
        }
        if (order == null || !str(order, "rider_id").equals(str(rider, "id"))) {
            return fail("Unknown order");
        }
        switch (call) {
            case "orderDetails": {
                JsonObject shown = order.deepCopy();
                shown.addProperty("riderName", str(rider, "name"));
                shown.addProperty("riderPhone", str(rider, "phone"));
                JsonObject reply = ok("order_details", "Order details");
                reply.add("orderinfo", array(shown));
                return reply;
            }
            case "finishOrder":
                order.addProperty("order_status", "Delivered");
                order.addProperty("delivery_time", now());
                return ok("finishOrder", "Order " + str(order, "orderno") + " delivered");
        }
        return fail("Unknown call " + call);
    }

    private JsonObject subscriptionCall(String call, JsonObject rider, Map<String, String> form) {
        boolean pickup = call.equals("subscriptionDetail") || call.equals("resendPickupOTP") || call.equals("verifySubscriptionOTP");
        String stage = pickup ? "pickup" : "delivery";
        String id = form.containsKey("subscribe_order") ? form.get("subscribe_order") : form.getOrDefault("subscribe_order_id", "");
        JsonObject subscription = find("subscriptions", "subscribe_order_id", id);
        if (subscription == null || !str(subscription, "rider_id").equals(str(rider, "id")) || !str(subscription, "stage").equals(stage)) {
            return fail("Unknown subscription");
        }
        switch (call) {
            case "subscriptionDetail":
            case "subscriptionShuffleDetail": {
                JsonObject reply = ok(pickup ? "subscription_detail" : "subscription_shuffle_detail", "Subscription");
                reply.add("riderOrder", array(subscription));
                return reply;
            }
            case "resendPickupOTP":
            case "resendDeliveryOTP":
                if (!str(subscription, "seller_id").equals(form.get("seller_id"))) {
                    return fail("Unknown subscription");
                }
                sendOtp(stage + ":" + id, pickup ? "seller " + str(subscription, "seller_id") : "customer " + str(subscription, "customer_name"));
                return ok(call, "OTP sent");
            case "verifySubscriptionOTP":
            case "verifyShuffleSubscriptionOTP":
                if (!useOtp(stage + ":" + id, form.get("order_otp"))) {
                    return fail("Wrong OTP");
                }
                if (pickup) {
                    subscription.addProperty("stage", "delivery");
                } else {
                    table("subscriptions").remove(subscription);
                }
                return ok(call, pickup ? "Tiffin picked up" : "Tiffin delivered");
        }
        return fail("Unknown call " + call);
    }

    private JsonObject subscriptions(JsonObject rider, String stage, String state) {
        JsonArray list = new JsonArray();
        for (JsonElement e : table("subscriptions")) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "rider_id").equals(str(rider, "id")) && str(s, "stage").equals(stage)) {
                list.add(s);
            }
        }
        JsonObject reply = ok(state, "Orders");
        reply.add("riderOrder", list);
        return reply;
    }

    private void dropNotification(JsonObject rider, JsonObject order) {
        JsonArray notifications = table("notifications");
        for (int i = notifications.size() - 1; i >= 0; i--) {
            JsonObject n = notifications.get(i).getAsJsonObject();
            if (str(n, "rider_id").equals(str(rider, "id")) && str(n, "order_id").equals(str(order, "orderid"))) {
                notifications.remove(i);
            }
        }
    }

    private String sendOtp(String key, String to) {
        String otp = String.format("%04d", random.nextInt(10000));
        otps.put(key, otp);
        System.out.println("[delivery service SMS to " + to + "] OTP " + otp);
        return otp;
    }

    private boolean useOtp(String key, String given) {
        if (given == null || !given.equals(otps.get(key))) {
            return false;
        }
        otps.remove(key);
        return true;
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonElement e : table(table)) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject shown(JsonObject rider) {
        JsonObject copy = rider.deepCopy();
        copy.remove("password");
        return copy;
    }

    private static JsonArray array(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    private static JsonObject ok(String state, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "1");
        reply.addProperty("msg", msg);
        reply.addProperty("state", state);
        return reply;
    }

    private static JsonObject fail(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "0");
        reply.addProperty("msg", msg);
        return reply;
    }
}
