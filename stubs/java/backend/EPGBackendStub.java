// Stand-in for the EPG backend server, which cannot be had here: it answers the library's paths
// from a JSON data file (see README.md), on localhost only.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class EPGBackendStub implements HttpHandler {

    private final String dbName;
    private final JSONArray channels;
    private final List<JSONObject> events = new ArrayList<JSONObject>();
    private final JSONObject ratings;

    /**
     * An event's start in the file counts seconds from now; it is made absolute here.
     */
    public EPGBackendStub(String dbName, String dataFile) throws IOException {
        this.dbName = dbName;
        JSONObject data = JSONObject.fromObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        long now = System.currentTimeMillis() / 1000;
        channels = data.getJSONArray("channels");
        ratings = data.getJSONObject("ratings");
        for (Object event : data.getJSONArray("events")) {
            JSONObject jsonEvent = (JSONObject) event;
            events.add(jsonEvent.element("start", jsonEvent.getLong("start") + now));
        }
        events.sort(Comparator.comparingLong(event -> event.getLong("start")));
    }

    /**
     * Serves on localhost; port 0 takes a free one. Stop it with stop(0).
     */
    public static HttpServer start(int port, String dbName, String dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new EPGBackendStub(dbName, dataFile));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1], args[2]);
        System.out.println("EPG backend stand-in on http://localhost:" + server.getAddress().getPort() + "/" + args[1] + "/");
    }

    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        System.out.println(method + " " + path + (query == null ? "" : "?" + exchange.getRequestURI().getQuery()));
        String prefix = "/" + dbName + "/api/";
        int epg = path.indexOf("/epg/", prefix.length() - 1);
        String route = path.startsWith(prefix) && epg >= 0 ? method + " " + path.substring(epg + 5) : "";
        String answer = null;
        if (route.equals("GET channels/")) {
            answer = rows(channels, null);
        } else if (route.equals("GET channel/")) {
            answer = rows(channels, parameter(query, "key"));
        } else if (route.equals("GET event/")) {
            answer = rows(events, parameter(query, "key"));
        } else if (route.equals("GET ratings/")) {
            answer = new JSONObject().element("ratings", ratings).toString();
        } else if (route.equals("POST events/by_channel/")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            answer = eventsByChannel(JSONObject.fromObject(parameter(body, "argv")));
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    /**
     * Every item when id is null, else only those with that _id.
     */
    private static List<Object> matching(List<?> items, String id) {
        List<Object> found = new ArrayList<Object>();
        for (Object item : items) {
            if (id == null || id.equals(((JSONObject) item).getString("_id"))) {
                found.add(item);
            }
        }
        return found;
    }

    private static String rows(List<?> items, String id) {
        JSONArray rows = new JSONArray();
        for (Object item : matching(items, id)) {
            rows.add(new JSONObject().element("value", item));
        }
        return new JSONObject().element("rows", rows).toString();
    }

    /**
     * The decoded value of name in a raw query or form body, or "" when it is absent.
     */
    private static String parameter(String rawQuery, String name) {
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    /**
     * Per requested channel that the file holds, in request order: its events overlapping the
     * start_date..end_date window, split at the time "date" (or now) into the last
     * previous_events_number that ended, the one playing and the first next_events_number to come.
     */
    private String eventsByChannel(JSONObject argv) {
        long time = argv.containsKey("date") ? argv.getLong("date") : System.currentTimeMillis() / 1000;
        JSONArray answer = new JSONArray();
        for (Object channelRequest : argv.getJSONArray("channels")) {
            JSONObject request = (JSONObject) channelRequest;
            String channelId = request.getString("_id");
            if (matching(channels, channelId).isEmpty()) {
                continue;
            }
            List<JSONObject> previous = new ArrayList<JSONObject>();
            List<JSONObject> next = new ArrayList<JSONObject>();
            JSONObject current = new JSONObject();
            for (JSONObject event : events) {
                long start = event.getLong("start");
                long end = start + event.getLong("play_time");
                if (!channelId.equals(event.getString("channel_id"))
                        || request.containsKey("start_date") && end <= request.getLong("start_date")
                        || request.containsKey("end_date") && start >= request.getLong("end_date")) {
                    continue;
                }
                if (end <= time) {
                    previous.add(event);
                } else if (start > time) {
                    next.add(event);
                } else {
                    current = event;
                }
            }
            if (request.containsKey("previous_events_number")) {
                previous = previous.subList(Math.max(0, previous.size() - request.getInt("previous_events_number")), previous.size());
            }
            if (request.containsKey("next_events_number")) {
                next = next.subList(0, Math.min(next.size(), request.getInt("next_events_number")));
            }
            answer.add(new JSONObject().element("_id", channelId)
                                       .element("previous_events", previous)
                                       .element("current_event", current)
                                       .element("next_events", next));
        }
        return new JSONObject().element("channels", answer).toString();
    }
}
