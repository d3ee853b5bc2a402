/*
 * Stand-in for the TSP platform and the carrier's traffic server that JACTSPBasicSDK calls:
 * not the real servers. It answers the SDK's paths on 127.0.0.1 from state kept in memory,
 * TSP under http://127.0.0.1:PORT/cp-pool/ and traffic under http://127.0.0.1:PORT/trafficServer.
 */
package tsp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class TspServer {
    private static final Gson GSON = new Gson();
    private static final String MD5_OF_EMPTY = "d41d8cd98f00b204e9800998ecf8427e";
    // packageType, packageId, packageName, price
    private static final String[][] CATALOGUE = {
            {"flow", "P1G", "1GB monthly", "10"},
            {"flow", "P5G", "5GB monthly", "30"}};
    // cardInfo, msisdn, apn, prodname, total MB, used MB: two SIMs with two plans each
    private static final String[][] PLANS = {
            {"89860001", "13800000001", "cmnet", "Basic 1GB", "1024", "300"},
            {"89860001", "13800000001", "cmiot", "Car 500MB", "500", "120"},
            {"89860002", "13800000002", "cmnet", "Basic 2GB", "2048", "2000"},
            {"89860002", "13800000002", "cmiot", "Car 1GB", "1024", "0"}};

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, String[]> sessions = new ConcurrentHashMap<>();      // token -> userName, vin
    private final Map<String, List<Map<String, String>>> records = new ConcurrentHashMap<>();
    private final Map<String, List<JsonElement>> actions = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> bindings = new ConcurrentHashMap<>();    // userName/appId
    private final Map<String, BlockingQueue<String>> messages = new ConcurrentHashMap<>();

    public TspServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String[] user = sessions.get(String.valueOf(ex.getRequestHeaders().getFirst("Cookie")));
        try {
            JsonElement in = text.isBlank() ? new JsonObject() : JsonParser.parseString(text);
            if (path.endsWith("/trafficServer")) {
                traffic(ex, in.getAsJsonObject());
            } else if (path.endsWith("/base/action-report")) {
                if (user == null) {
                    send(ex, 401, map("error", "unknown token"));
                    return;
                }
                List<JsonElement> kept = actions.computeIfAbsent(user[0], k -> new CopyOnWriteArrayList<>());
                in.getAsJsonArray().forEach(kept::add);
                send(ex, 200, map("count", kept.size()));
            } else if (path.contains("/base/")) {
                tsp(ex, path.substring(path.lastIndexOf('/') + 1), in.getAsJsonObject(), user);
            } else {
                send(ex, 404, map("error", "no such path"));
            }
        } catch (RuntimeException e) {
            send(ex, 400, map("error", String.valueOf(e.getMessage())));
        }
    }

    private void tsp(HttpExchange ex, String name, JsonObject in, String[] user) throws IOException {
        String appId = str(in, "appId");
        if (name.equals("login")) {
            String userName = str(in, "userName");
            if (userName.isEmpty() || MD5_OF_EMPTY.equals(str(in, "passWord"))) {
                send(ex, 401, map("common", map("code", "401"), "body", "{}"));
                return;
            }
            String token = UUID.randomUUID().toString();
            sessions.put(token, new String[]{userName, str(in, "vin")});
            List<Map<String, String>> list = records.computeIfAbsent(userName, k -> new CopyOnWriteArrayList<>());
            Map<String, String> record = new LinkedHashMap<>();
            record.put("userName", userName);
            record.put("loginT", new Date().toString());
            list.add(record);
            String body = GSON.toJson(map("token", token, "vin", str(in, "vin"), "loginList", list));
            send(ex, 200, map("common", map("code", "200"), "body", body));
        } else if (name.equals("user-report")) {
            send(ex, appId.isEmpty() ? 400 : 200, map("appId", appId, "reportTime", new Date().toString()));
        } else if (name.equals("msg-receive")) {
            String msg = null;
            try {
                msg = queue(appId).poll(3, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] out = msg == null ? new byte[0] : msg.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain;charset=utf-8");
            ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } else if (name.equals("msg-send")) {
            queue(appId).add(str(in, "msg"));
            send(ex, 200, map("appId", appId));
        } else if (user == null) {
            send(ex, 401, map("error", "unknown token"));
        } else if (name.equals("loginOut")) {
            sessions.values().remove(user);
            List<Map<String, String>> list = records.get(user[0]);
            list.get(list.size() - 1).put("loginoutT", new Date().toString());
            send(ex, 200, map("userName", user[0]));
        } else if (name.equals("unbindplate")) {
            boolean ok = user[1].equals(str(in, "vin")) && !str(in, "plateNo").isEmpty();
            send(ex, ok ? 200 : 400, map("vin", str(in, "vin")));
        } else if (name.equals("user-binding")) {
            bindings.put(user[0] + "/" + appId, in);
            send(ex, 200, map("appId", appId));
        } else if (name.equals("user-unbinding") || name.equals("user-get3rdtoken")) {
            JsonObject bound = name.equals("user-unbinding")
                    ? bindings.remove(user[0] + "/" + appId) : bindings.get(user[0] + "/" + appId);
            if (bound == null) {
                send(ex, 404, map("error", "no binding"));
            } else {
                send(ex, 200, map("access_token", str(bound, "access_token"), "open_userid", str(bound, "open_userid")));
            }
        } else if (name.equals("cp-package-query")) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] p : CATALOGUE) {
                list.add(map("packageType", p[0], "packageId", p[1], "packageName", p[2], "price", p[3]));
            }
            send(ex, 200, map("gprs_list", list));
        } else if (name.equals("cp-package-pay")) {
            String[] found = null;
            for (String[] p : CATALOGUE) {
                if (p[1].equals(str(in, "packageId"))) {
                    found = p;
                }
            }
            if (found == null) {
                send(ex, 404, map("error", "no such package"));
                return;
            }
            BigDecimal cost = new BigDecimal(found[3]).multiply(in.get("packageCnt").getAsBigDecimal());
            if (cost.compareTo(in.get("totalCost").getAsBigDecimal()) != 0) {
                send(ex, 400, map("error", "totalCost should be " + cost));
                return;
            }
            send(ex, 200, map("orderId", UUID.randomUUID().toString(), "status", "unpaid"));
        } else {
            send(ex, 404, map("error", "no such path"));
        }
    }

    // The traffic base: GPRS flow by cardInfo, APN flow by msisdn and queryDate, else flow packages
    private void traffic(HttpExchange ex, JsonObject in) throws IOException {
        boolean gprs = in.has("cardInfo");
        boolean apn = !gprs && in.has("queryDate");
        String key = gprs ? str(in, "cardInfo") : str(in, "msisdn");
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] p : PLANS) {
            if (!key.equals(p[gprs ? 0 : 1])) {
                continue;
            }
            Map<String, Object> plan = map("prodname", p[3], "total", p[4]);
            if (gprs || apn) {
                plan.put("used_gprs", p[5]);
                plan.put("left", String.valueOf(Integer.parseInt(p[4]) - Integer.parseInt(p[5])));
            }
            if (apn) {
                plan.put("apn", p[2]);
            }
            list.add(plan);
        }
        Map<String, Object> common = map("serviceType", str(in, "serviceType"));
        if (gprs || apn) {
            common.put("resultCode", list.isEmpty() ? "1" : "0");
            send(ex, 200, map("common", common, gprs ? "gprs" : "gprs_list", list));
        } else {
            send(ex, list.isEmpty() ? 404 : 200, map("common", common, "package_list", list));
        }
    }

    private BlockingQueue<String> queue(String appId) {
        return messages.computeIfAbsent(appId, k -> new LinkedBlockingQueue<>());
    }

    private static String str(JsonObject in, String key) {
        return in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsString() : "";
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static void send(HttpExchange ex, int status, Object body) throws IOException {
        byte[] out = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
