// Stand-in for the lottery server (it can't be had): a small HTTP server on this machine serving
// lottery-data.json beside it at /lottery/config, /lottery/products?category=, /lottery/run (user by the
// "token" header) and /cms/config. Its rules:
// - a period is a day, keyed by its date (yyyyMMdd), and is drawn at drawTime (the data file's; a test may set it);
// - before drawTime the period is not drawn and countDownSecond is the seconds left, rounded up; from then on it is;
// - the drawn code is seven random digits, made once per period and kept in `drawn`;
// - a code wins when at least 3 of its digits equal the drawn code's at the same place: 10 coins for each such digit;
// - /lottery/run gives the user's entries, their winning codes and coins, and the period's win records (every
//   user's winning codes); an unknown category answers success "fail" with a message.
package lottery;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class LotteryServer {
    public final JSONObject data;
    public LocalTime drawTime;
    public final Map<String, String> drawn = new HashMap<>();
    private final HttpServer server;

    public LotteryServer(int port) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/lottery/lottery-data.json")), StandardCharsets.UTF_8));
        drawTime = LocalTime.parse(data.getString("drawTime"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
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
        JSONObject body = new JSONObject().fluentPut("success", "success");
        String query = exchange.getRequestURI().getQuery();
        switch (exchange.getRequestURI().getPath()) {
            case "/lottery/config":
                body.put("result", new JSONObject().fluentPut("category", data.get("category")).fluentPut("broadcast", data.get("broadcast")));
                break;
            case "/lottery/products":
                Object products = data.getJSONObject("products").get(query == null ? "" : query.replaceFirst("^category=", ""));
                body.put("result", products);
                if (products == null) {
                    body.fluentPut("success", "fail").put("message", "没有这个分类");
                }
                break;
            case "/lottery/run":
                body.put("result", run(exchange.getRequestHeaders().getFirst("token")));
                break;
            case "/cms/config":
                body.put("result", new JSONObject().fluentPut("ctl", data.get("ctl")));
                break;
        }
        byte[] bytes = body.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private synchronized JSONObject run(String token) {
        LocalDateTime now = LocalDateTime.now();
        String period = now.format(DateTimeFormatter.BASIC_ISO_DATE);
        long left = Duration.between(now.toLocalTime(), drawTime).toMillis();
        boolean isRun = left <= 0;
        String code = isRun ? drawn.computeIfAbsent(period, p -> String.format("%07d", new Random().nextInt(10_000_000))) : "";
        JSONObject users = data.getJSONObject("users");
        JSONArray winRecords = new JSONArray();
        JSONArray userWinCode = new JSONArray();
        int amount = 0;
        for (String user : users.keySet()) {
            for (Object entry : users.getJSONArray(user)) {
                String entryCode = ((JSONObject) entry).getString("code");
                int coins = isRun ? coins(entryCode, code) : 0;
                if (coins > 0) {
                    winRecords.add(new JSONObject().fluentPut("name", user).fluentPut("code", entryCode).fluentPut("amount", coins));
                    if (user.equals(token)) {
                        userWinCode.add(entryCode);
                        amount += coins;
                    }
                }
            }
        }
        return new JSONObject().fluentPut("openDateKey", period).fluentPut("run", isRun)
                .fluentPut("countDownSecond", isRun ? 0 : (left + 999) / 1000).fluentPut("lotteryCode", code)
                .fluentPut("userLottery", users.containsKey(token) ? users.get(token) : new JSONArray())
                .fluentPut("userWinCode", userWinCode).fluentPut("amount", amount)
                .fluentPut("winRecords", winRecords).fluentPut("broadcast", data.get("broadcast"));
    }

    private static int coins(String code, String drawnCode) {
        int same = 0;
        for (int i = 0; i < 7; i++) {
            if (code.charAt(i) == drawnCode.charAt(i)) {
                same++;
            }
        }
        return same >= 3 ? same * 10 : 0;
    }
}
