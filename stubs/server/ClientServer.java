// Stand-in for the app's server and its backup, which can't be had here. Run it before the app with
// `java stubs/server/ClientServer.java`: ports 8080 and 8081 share one state. client/register gives
// each DeviceId one ClientId; robot/connectRecord keeps the records of registered clients.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Both servers send requests to the same static handlers, so the two ports share clientIds and
 * records; the handlers that touch them are synchronized on the class, so calls from either port
 * run one at a time.
 */
public class ClientServer {
    static final Map<String, String> clientIds = new HashMap<>();
    static final List<Map<String, String>> records = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        // Each server binds to localhost only, and a backlog of 0 takes the system default.
        for (int port : new int[] {8080, 8081}) {
            HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
            server.createContext("/client/register", ClientServer::register);
            server.createContext("/robot/connectRecord", ClientServer::uploadConnectRecord);
            server.start();
        }
    }

    static synchronized void register(HttpExchange exchange) throws IOException {
        String deviceId = form(exchange).get("DeviceId");
        if (deviceId == null) {
            reply(exchange, "{\"success\":false}");
            return;
        }
        // A DeviceId seen before gets its stored ClientId back, so registering the same device
        // twice yields one id.
        String clientId = clientIds.computeIfAbsent(deviceId, id -> UUID.randomUUID().toString());
        // entity holds JSON as an escaped string, so the reply reads
        // {"success":true,"entity":"{\"ClientId\":\"…\"}"} and the id needs a second parse.
        reply(exchange, "{\"success\":true,\"entity\":\"{\\\"ClientId\\\":\\\"" + clientId + "\\\"}\"}");
    }

    static synchronized void uploadConnectRecord(HttpExchange exchange) throws IOException {
        Map<String, String> record = form(exchange);
        // A request without ClientId looks up null, which no stored id equals, so it is dropped
        // and answered with success false.
        boolean registered = clientIds.containsValue(record.get("ClientId"));
        if (registered) {
            records.add(record);
            System.out.println("Record " + records.size() + " kept");
        }
        reply(exchange, "{\"success\":" + registered + "}");
    }

    // Prints the request and gives its form fields
    static Map<String, String> form(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
        System.out.println(exchange.getLocalAddress().getPort() + " " + exchange.getRequestURI() + " " + body);
        Map<String, String> form = new HashMap<>();
        // Pairs without an equals sign are skipped, so an empty body gives an empty map; only
        // values are URL-decoded, and a repeated key keeps its last value.
        for (String pair : body.split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2) {
                form.put(field[0], URLDecoder.decode(field[1], "UTF-8"));
            }
        }
        return form;
    }

    static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes("UTF-8");
        // Every reply, failures included, goes out as 200, and the length is sent before the body
        // is written.
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
