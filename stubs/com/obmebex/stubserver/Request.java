/*
 * One request to the stub server (see StubServer), with its parameters read the way Retrofit 1.9
 * sends them: the query string, an url-encoded form, or multipart parts. A String or int @Part goes
 * through Retrofit's Gson converter, so a part typed application/json is JSON-decoded ("abc" gives
 * abc, 140 gives 140).
 */
package com.obmebex.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Request {

    private final StubServer server;
    private final String method;
    private final String path;
    private final String authorization;
    private final String body;
    private final Map<String, String> params = new HashMap<>();
    Map<String, String> pathParams = new HashMap<>();

    Request(StubServer server, HttpExchange exchange) throws IOException {
        this.server = server;
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getRawPath();
        authorization = exchange.getRequestHeaders().getFirst("Authorization");
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        body = new String(bytes, StandardCharsets.UTF_8);
        readForm(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded"))
            readForm(body);
        else if (type != null && type.startsWith("multipart/form-data"))
            readParts(new String(bytes, StandardCharsets.ISO_8859_1), type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
    }

    private void readForm(String form) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty())
            return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.putIfAbsent(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Reads each part of a multipart body given as ISO-8859-1 text, so that its bytes are kept. */
    private void readParts(String text, String boundary) {
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0)
                continue;
            String headers = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n"))
                value = value.substring(0, value.length() - 2);
            value = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (headers.toLowerCase().contains("content-type: application/json")) {
                JsonElement json = JsonParser.parseString(value);
                value = json.isJsonPrimitive() ? json.getAsString() : json.isJsonNull() ? null : json.toString();
            }
            if (value != null)
                params.putIfAbsent(name, value);
        }
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    /** A {name} segment of the route's template, URL-decoded. */
    public String pathParam(String name) {
        String value = pathParams.get(name);
        try {
            return value == null ? null : URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A query, form or multipart parameter, or null. */
    public String param(String name) {
        return params.get(name);
    }

    /** A parameter, or the fallback when it is missing. */
    public String param(String name, String fallback) {
        String value = params.get(name);
        return value == null ? fallback : value;
    }

    public String body() {
        return body;
    }

    /** The JSON body, empty when the body holds no JSON object. */
    public JsonObject json() {
        JsonElement json = body.trim().isEmpty() ? null : JsonParser.parseString(body);
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    /** The user whose "token" the Authorization header, or else the token or user parameter, carries. */
    public JsonObject userOrNull() {
        for (String token : new String[]{authorization, param("token"), param("user")}) {
            JsonObject user = token == null || token.isEmpty() ? null : server.store().find("users", "token", token);
            if (user != null)
                return user;
        }
        return null;
    }

    public JsonObject user() {
        JsonObject user = userOrNull();
        if (user == null)
            throw new StubError(401, "not signed in");
        return user;
    }

    /** The signed-in user's id. */
    public int userId() {
        return user().get("id").getAsInt();
    }
}
