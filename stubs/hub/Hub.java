/*
 * Stand-in for the operator's hub, the dispatch, sign-in and payment server that the app's
 * services post to. It is not the real server: it records and prints each request and answers
 *  - a POST whose query has handle= with a new registration id as a JSON string, which it keeps;
 *  - a PUT to a path ending in /ID with 200 when it gave out ID, else 410 (expired);
 *  - any other POST with 200 and {"path": <path with its query>, "request": <the body it got>}.
 * Run it with `java stubs/hub/Hub.java [port]` (8099 by default, on 127.0.0.1); tests start it
 * in-process with Hub.start(0) on a free port.
 */
package hub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Hub {

    /** One request as the hub got it. */
    public record Request(String method, String path, String body) {}

    private final HttpServer server;
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private final Set<String> registrationIds = ConcurrentHashMap.newKeySet();

    private Hub(HttpServer server) {
        this.server = server;
        server.createContext("/", this::handle);
    }

    public static Hub start(int port) throws IOException {
        Hub hub = new Hub(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
        hub.server.start();
        return hub;
    }

    public static void main(String[] args) throws IOException {
        Hub hub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("hub listening on http://127.0.0.1:" + hub.port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public List<Request> requests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String query = exchange.getRequestURI().getRawQuery();
        String path = exchange.getRequestURI().getRawPath() + (query == null ? "" : "?" + query);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(new Request(method, path, body));
        System.out.println(method + " " + path + " " + body);

        if (method.equals("POST") && query != null && ("&" + query).contains("&handle=")) {
            String id = UUID.randomUUID().toString();
            registrationIds.add(id);
            answer(exchange, 200, "\"" + id + "\"");
        } else if (method.equals("PUT")) {
            String id = path.substring(path.lastIndexOf('/') + 1);
            answer(exchange, registrationIds.contains(id) ? 200 : 410, "");
        } else if (method.equals("POST")) {
            answer(exchange, 200, "{\"path\": " + quote(path) + ", \"request\": "
                    + (body.isEmpty() ? "null" : body) + "}");
        } else {
            answer(exchange, 405, "");
        }
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
