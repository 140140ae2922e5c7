// Stand-in for DataFixerUpper's JsonOps: DynamicOps over gson's JSON tree.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    protected JsonOps() {}

    @Override public JsonElement createString(String value) { return new JsonPrimitive(value); }

    @Override public JsonElement createInt(int value) { return new JsonPrimitive(value); }

    @Override public JsonElement emptyMap() { return new JsonObject(); }

    @Override
    public DataResult<JsonElement> mergeToMap(JsonElement map, JsonElement key, JsonElement value) {
        // Only a JSON object is accepted as the map and any primitive as the key here, whereas
        // DataFixerUpper's JsonOps also takes JsonNull as an empty map and requires a string key.
        if (!map.isJsonObject() || !key.isJsonPrimitive()) return DataResult.error(() -> "Not a map or key: " + map + " " + key);
        JsonObject out = map.getAsJsonObject().deepCopy();
        out.add(key.getAsString(), value);
        return DataResult.success(out);
    }

    @Override
    public DataResult<String> getStringValue(JsonElement input) {
        return input != null && input.isJsonPrimitive() && input.getAsJsonPrimitive().isString()
                ? DataResult.success(input.getAsString()) : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<Number> getNumberValue(JsonElement input) {
        return input != null && input.isJsonPrimitive() && input.getAsJsonPrimitive().isNumber()
                ? DataResult.success(input.getAsNumber()) : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<JsonElement> get(JsonElement input, String key) {
        JsonElement v = input != null && input.isJsonObject() ? input.getAsJsonObject().get(key) : null;
        return v != null ? DataResult.success(v) : DataResult.error(() -> "No key " + key + " in " + input);
    }

    @Override public JsonElement createBoolean(boolean value) { return new JsonPrimitive(value); }

    @Override
    public DataResult<Boolean> getBooleanValue(JsonElement input) {
        return input != null && input.isJsonPrimitive() && input.getAsJsonPrimitive().isBoolean()
                ? DataResult.success(input.getAsBoolean()) : DataResult.error(() -> "Not a boolean: " + input);
    }

    @Override
    public JsonElement createList(java.util.stream.Stream<JsonElement> input) {
        com.google.gson.JsonArray out = new com.google.gson.JsonArray();
        input.forEach(out::add);
        return out;
    }

    @Override
    public DataResult<java.util.stream.Stream<JsonElement>> getStream(JsonElement input) {
        return input != null && input.isJsonArray() ? DataResult.success(input.getAsJsonArray().asList().stream()) : DataResult.error(() -> "Not a list: " + input);
    }

    @Override
    public DataResult<java.util.function.Consumer<java.util.function.BiConsumer<JsonElement, JsonElement>>> getMapEntries(JsonElement input) {
        if (input == null || !input.isJsonObject()) return DataResult.error(() -> "Not a map: " + input);
        return DataResult.success(c -> input.getAsJsonObject().entrySet().forEach(e -> c.accept(new JsonPrimitive(e.getKey()), e.getValue())));
    }
}
