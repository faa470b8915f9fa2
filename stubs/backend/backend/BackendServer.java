/*
 * Stand-in for the app's backend (the PHP endpoints under /mathcash/ on backend.example, api.example and
 * mathserver.example), which can't be had here. A small working HTTPS server on 127.0.0.1:443: it keeps its
 * users in memory and computes every answer from what earlier calls stored. The tests and the start command
 * start it; a hosts file given to the JVM points the three host names at this machine. Its key is the one
 * in the JVM's trust store (javax.net.ssl.trustStore), which the build makes with keytool.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {
    static class User {
        String name, password, referral;
        int tickets = 10, points;
        List<String> earnings = new ArrayList<>();
        List<Integer> payouts = new ArrayList<>();
    }

    private static BackendServer running;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** Starts the server once for this JVM; later calls return the running one. */
    public static synchronized BackendServer start() throws IOException, GeneralSecurityException {
        if (running == null) {
            BackendServer backend = new BackendServer();
            char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
                keys.load(in, password);
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            server.createContext("/mathcash/", backend::handle);
            server.start();
            running = backend;
        }
        return running;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring("/mathcash/".length());
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String answer;
        synchronized (users) {
            answer = answer(endpoint, params);
        }
        byte[] body = (answer == null ? "Not found" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(String endpoint, Map<String, String> p) {
        String email = p.getOrDefault("email", "");
        User user = users.get(email);
        switch (endpoint) {
            case "login.php":
                if (user == null) {
                    user = new User();
                    user.name = p.get("name");
                    user.password = p.get("password");
                    user.referral = newReferralCode();
                    users.put(email, user);
                } else if (!user.password.equals(p.get("password")))
                    return "{\"result\":[],\"message\":\"Wrong password\"}";
                return "{\"result\":[{\"name\":" + quote(user.name) + ",\"email\":" + quote(email)
                        + ",\"referral\":" + quote(user.referral) + "}]}";
            case "getuserpoints.php":
                return user == null ? "{\"result\":[]}" : "{\"result\":[{\"tickets\":\"" + user.tickets + "\",\"points\":\""
                        + user.points + "\",\"name\":" + quote(user.name) + ",\"email\":" + quote(email) + "}]}";
            case "referral_entry.php":
                for (User owner : users.values())
                    if (owner.referral.equalsIgnoreCase(p.getOrDefault("referralcode", ""))) {
                        owner.tickets += 5;
                        return "Referral code accepted. Your friend got FIVE tickets.";
                    }
                return "Invalid referral code";
            case "gettoplist.php":
                List<User> top = new ArrayList<>(users.values());
                top.sort((a, b) -> b.points - a.points);
                List<String> rows = new ArrayList<>();
                for (User u : top.subList(0, Math.min(100, top.size())))
                    rows.add("{\"name\":" + quote(u.name) + ",\"points\":\"" + u.points + "\"}");
                return "{\"result\":[" + String.join(",", rows) + "]}";
        }
        if (user == null)
            return endpoint.startsWith("get") ? "{\"result\":[]}" : "Unknown user";
        switch (endpoint) {
            case "addticket.php":
                user.tickets++;
                return "Ticket added";
            case "reduceticket.php":
                if (user.tickets > 0)
                    user.tickets--;
                return "Ticket used";
            case "convert_ticket.php":
                int ticket = Integer.parseInt(p.get("ticket"));
                if (ticket <= 0 || ticket > user.tickets)
                    return "You don't have this many tickets.";
                user.tickets -= ticket;
                user.points += Integer.parseInt(p.get("points"));
                return ticket + " tickets converted to " + p.get("points") + " points";
            case "addearning.php":
                user.points += Integer.parseInt(p.get("earning"));
                user.earnings.add("{\"points\":" + quote(p.get("points")) + ",\"earning\":" + quote(p.get("earning")) + "}");
                return "Result saved";
            case "getearning_list.php":
                return "{\"result\":[" + String.join(",", user.earnings) + "]}";
            case "redeem_points.php":
                if (user.points <= 0)
                    return "You don't have any points to redeem.";
                user.payouts.add(user.points);
                String paid = user.points + " points will be paid to " + p.get("payment");
                user.points = 0;
                return paid;
            case "getredeem_list.php":
                List<String> payouts = new ArrayList<>();
                for (int points : user.payouts)
                    payouts.add("{\"points\":\"" + points + "\"}");
                return "{\"result\":[" + String.join(",", payouts) + "]}";
        }
        return null;
    }

    private String newReferralCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 8; i++)
                code.append(letters.charAt(random.nextInt(letters.length())));
            boolean taken = false;
            for (User u : users.values())
                taken |= u.referral.equalsIgnoreCase(code.toString());
            if (!taken)
                return code.toString();
        }
    }

    private static String quote(String s) {
        return "\"" + (s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"")) + "\"";
    }
}
