/*
 * Stand-in for the event platform's API server, which can't be had: a small working replacement on
 * the JDK's com.sun.net.httpserver. It keeps its data in a Store loaded from a JSON text and
 * answers the calls of ObmebexServices: "/act.php", where the "action" query or part picks the
 * call, and REST paths such as "/event/{event_id}/positions". Answers are Gson JSON; a StubError
 * gives an error status with {"success":false,"msg":...}.
 *
 * Each area adds its calls in stubs/com/obmebex/stubserver/<Area>Calls.java, in a
 * "static void register(StubServer s)" that calls s.action("name", r -> ...) for /act.php and
 * s.route("GET", "/event/{event_id}/speakers/{offset}", r -> ...) for REST paths; the constructor
 * calls each register after the marker line "// area calls".
 *
 * Start: java -cp <class path> com.obmebex.stubserver.StubServer PORT DATA_FILE
 */
package com.obmebex.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StubServer {

    private static final Gson GSON = new Gson();

    private final Store store;
    private final Map<String, Call> actions = new HashMap<>();
    private final Map<String[], Call> routes = new LinkedHashMap<>();
    private HttpServer http;

    public StubServer(String json) {
        store = new Store(json);
        // area calls
        LiveCalls.register(this);
        MeetingsCalls.register(this);
        MatchmakingCalls.register(this);
        PeopleCalls.register(this);
        LoginCalls.register(this);
        SpeakersCalls.register(this);
        MainCalls.register(this);
        ScheduleCalls.register(this);
    }

    /** Starts a server on 127.0.0.1 (port 0 takes a free port) over the given data JSON. */
    public static StubServer start(int port, String json) throws IOException {
        StubServer server = new StubServer(json);
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    public Store store() {
        return store;
    }

    /** Registers the call that "/act.php" runs for the given action. */
    public void action(String action, Call call) {
        actions.put(action, call);
    }

    /** Registers a REST call; the template's {name} segments become path params. */
    public void route(String method, String pathTemplate, Call call) {
        routes.put((method + pathTemplate).split("/", -1), call);
    }

    private Call find(Request r) {
        if (r.path().equals("/act.php")) {
            Call call = actions.get(r.param("action"));
            if (call == null)
                throw new StubError(404, "unknown action " + r.param("action"));
            return call;
        }
        String[] parts = (r.method() + r.path()).split("/", -1);
        for (Map.Entry<String[], Call> route : routes.entrySet()) {
            String[] template = route.getKey();
            Map<String, String> params = new HashMap<>();
            boolean same = template.length == parts.length;
            for (int j = 0; same && j < parts.length; j++) {
                if (template[j].startsWith("{") && template[j].endsWith("}"))
                    params.put(template[j].substring(1, template[j].length() - 1), parts[j]);
                else
                    same = template[j].equals(parts[j]);
            }
            if (same) {
                r.pathParams = params;
                return route.getValue();
            }
        }
        throw new StubError(404, "unknown route " + r.method() + " " + r.path());
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            Request request = new Request(this, exchange);
            Object result = find(request).handle(request);
            answer = result == null ? "{}" : GSON.toJson(result);
        } catch (StubError e) {
            status = e.status;
            answer = answer(false, e.getMessage()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = answer(false, String.valueOf(e)).toString();
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** {"success": success}, which most answers start with. */
    static JsonObject success(boolean success) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        return answer;
    }

    /** {"success": success, "msg": msg}. */
    static JsonObject answer(boolean success, String msg) {
        JsonObject answer = success(success);
        answer.addProperty("msg", msg);
        return answer;
    }

    /** Arguments: the port (default 8080) and the data file (default stubs/sample-data.json). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String file = args.length > 1 ? args[1] : "stubs/sample-data.json";
        StubServer server = start(port, new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        System.out.println("Stub server on " + server.url() + " with " + file);
        Thread.currentThread().join();
    }
}
