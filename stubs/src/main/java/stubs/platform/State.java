/*
 * Part of the stand-in platform server (see PlatformStubServer): the in-memory state, a set of
 * named tables of JSON rows, each row owned by the user who created it, and JSON Patch.
 */
package stubs.platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class State {
    /** Accounts of the password grant (demo builds): user name to password and user id. */
    final Map<String, String[]> accounts = new HashMap<>();
    private final Map<String, Table> tables = new HashMap<>();

    Table table(String name) {
        return tables.computeIfAbsent(name, n -> new Table());
    }

    static final class Table {
        private final Map<String, JsonObject> rows = new LinkedHashMap<>();
        private final Map<String, String> owners = new HashMap<>();

        /** Stores [row] for [owner], giving it an id and timestamps when it has none. */
        JsonObject insert(String owner, JsonObject row) {
            if (!row.has("id") || row.get("id").isJsonNull()) row.addProperty("id", PlatformStubServer.newId());
            String now = PlatformStubServer.now();
            if (!row.has("createdDateTime")) row.addProperty("createdDateTime", now);
            row.addProperty("modifiedDateTime", now);
            String id = row.get("id").getAsString();
            rows.put(id, row);
            owners.put(id, owner);
            return row;
        }

        JsonObject get(String id) {
            return rows.get(id);
        }

        String owner(String id) {
            return owners.get(id);
        }

        /** The row with [id] if [user] owns it, else a 404. */
        JsonObject owned(String user, String id) {
            JsonObject row = rows.get(id);
            if (row == null || !user.equals(owners.get(id))) {
                throw new PlatformStubServer.ApiError(404, 90404, "Not found: " + id);
            }
            return row;
        }

        List<JsonObject> ownedBy(String user) {
            return where(r -> user.equals(owners.get(r.get("id").getAsString())));
        }

        List<JsonObject> where(Predicate<JsonObject> test) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : rows.values()) if (test.test(r)) out.add(r);
            return out;
        }

        JsonObject remove(String id) {
            owners.remove(id);
            return rows.remove(id);
        }

        void touch(JsonObject row) {
            row.addProperty("modifiedDateTime", PlatformStubServer.now());
        }
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    /** Applies RFC 6902 operations (add, replace, remove) to [target]. */
    static void patch(JsonObject target, JsonElement ops) {
        if (!ops.isJsonArray()) throw new PlatformStubServer.ApiError(400, 90001, "A JSON Patch list is required");
        for (JsonElement e : ops.getAsJsonArray()) {
            JsonObject op = e.getAsJsonObject();
            String kind = op.get("op").getAsString().toLowerCase();
            String[] parts = op.get("path").getAsString().replaceFirst("^/", "").split("/");
            JsonElement parent = target;
            for (int i = 0; i < parts.length - 1; i++) {
                JsonElement next = child(parent, parts[i]);
                if (next == null || next.isJsonNull()) {
                    next = new JsonObject();
                    ((JsonObject) parent).add(parts[i], next);
                }
                parent = next;
            }
            String key = parts[parts.length - 1];
            JsonElement value = op.get("value");
            if (parent.isJsonArray()) {
                JsonArray arr = parent.getAsJsonArray();
                if ("remove".equals(kind)) arr.remove(Integer.parseInt(key));
                else if ("-".equals(key)) arr.add(value);
                else if ("replace".equals(kind)) arr.set(Integer.parseInt(key), value);
                else {
                    List<JsonElement> copy = new ArrayList<>(arr.asList());
                    copy.add(Integer.parseInt(key), value);
                    while (arr.size() > 0) arr.remove(0);
                    copy.forEach(arr::add);
                }
            } else if ("remove".equals(kind)) {
                ((JsonObject) parent).remove(key);
            } else if ("add".equals(kind) || "replace".equals(kind)) {
                ((JsonObject) parent).add(key, value);
            } else {
                throw new PlatformStubServer.ApiError(400, 90001, "Unsupported patch op " + kind);
            }
        }
    }

    private static JsonElement child(JsonElement parent, String key) {
        if (parent.isJsonArray()) return parent.getAsJsonArray().get(Integer.parseInt(key));
        return parent.getAsJsonObject().get(key);
    }
}
