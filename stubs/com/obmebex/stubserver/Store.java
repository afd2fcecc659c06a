/*
 * The stub server's data (see StubServer): a JSON tree in memory whose top-level keys are
 * collections such as "users" or "sessions", each an array of objects.
 */
package com.obmebex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

public class Store {

    /** Rows of one page of a list; the app asks for the next page from the count it holds. */
    private static final int PAGE = 20;

    private final JsonObject root;

    public Store(String json) {
        root = json == null || json.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
    }

    public synchronized JsonObject root() {
        return root;
    }

    /** The named collection, created empty when missing. */
    public synchronized JsonArray list(String name) {
        if (!root.has(name))
            root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    /** The first object of the collection whose field equals the value, or null. */
    public synchronized JsonObject find(String list, String field, Object value) {
        List<JsonObject> found = where(list, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized List<JsonObject> where(String list, String field, Object value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : list(list)) {
            if (e.isJsonObject() && same(e.getAsJsonObject().get(field), value))
                found.add(e.getAsJsonObject());
        }
        return found;
    }

    /** The first object of the collection whose two fields equal the two values, or null. */
    public synchronized JsonObject find(String list, String field, Object value, String field2, Object value2) {
        for (JsonObject found : where(list, field, value)) {
            if (same(found.get(field2), value2))
                return found;
        }
        return null;
    }

    /** One more than the highest numeric "id" of the collection. */
    public synchronized int nextId(String list) {
        int max = 0;
        for (JsonElement e : list(list)) {
            JsonElement id = e.isJsonObject() ? e.getAsJsonObject().get("id") : null;
            try {
                if (id != null && id.isJsonPrimitive())
                    max = Math.max(max, id.getAsInt());
            } catch (NumberFormatException ignored) {
                // a text id counts for nothing
            }
        }
        return max + 1;
    }

    /** The page of rows that starts at the offset. */
    static JsonArray page(JsonArray all, String offset) {
        JsonArray page = new JsonArray();
        for (int i = Integer.parseInt(offset); i < all.size() && page.size() < PAGE; i++)
            page.add(all.get(i));
        return page;
    }

    /** The field's text, "" when missing or null. */
    static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** Numbers match by value (5 matches "5" and 5.0), anything else by its text. */
    private static boolean same(JsonElement e, Object value) {
        if (e == null || e.isJsonNull())
            return value == null;
        if (value == null || !e.isJsonPrimitive())
            return false;
        JsonPrimitive p = e.getAsJsonPrimitive();
        String text = String.valueOf(value instanceof JsonPrimitive ? ((JsonPrimitive) value).getAsString() : value);
        if (p.getAsString().equals(text))
            return true;
        try {
            return Double.parseDouble(p.getAsString()) == Double.parseDouble(text);
        } catch (NumberFormatException notNumbers) {
            return false;
        }
    }
}
