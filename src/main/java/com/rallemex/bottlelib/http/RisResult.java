/*
 * Turns a response body into the envelope's four fields and tolerates missing or mistyped members,
 * so callers see an exception only when the text is not a JSON object.
 */
package com.rallemex.bottlelib.http;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The server's envelope, answered with HTTP 200 by both service families:
 * {"success": bool, "result": payload, "error": {"message": text} | null, "unAuthorizedRequest": bool}.
 */
final class RisResult {
    final boolean success;
    /** "" when "result" is absent, the raw text of a JSON string, else the JSON text ("null" for null). */
    final String payload;
    /** error.message, or null when the server gave none. */
    final String message;
    final boolean unAuthorizedRequest;

    private RisResult(boolean success, String payload, String message, boolean unAuthorizedRequest) {
        this.success = success;
        this.payload = payload;
        this.message = message;
        this.unAuthorizedRequest = unAuthorizedRequest;
    }

    /** Parses the envelope; throws com.google.gson.JsonParseException (or IllegalStateException) on other text. */
    static RisResult parse(String body) {
        // A top-level array or primitive throws IllegalStateException here.
        JsonObject root = new JsonParser().parse(body).getAsJsonObject();
        boolean success = isTrue(root.get("success"));
        String payload = "";
        JsonElement result = root.get("result");
        if (result != null) {
            // Strings lose their quotes and other values keep their JSON text: "result":"ok" gives
            // ok, "result":{"id":1} gives {"id":1}, and "result":null gives "null".
            payload = result.isJsonPrimitive() && result.getAsJsonPrimitive().isString()
                    ? result.getAsString() : result.toString();
        }
        String message = null;
        JsonElement error = root.get("error");
        // A null or non-object error leaves message null, and callers then fall back to their own
        // texts.
        if (error != null && error.isJsonObject()) {
            JsonElement msg = error.getAsJsonObject().get("message");
            if (msg != null && !msg.isJsonNull()) {
                message = msg.getAsString();
            }
        }
        return new RisResult(success, payload, message, isTrue(root.get("unAuthorizedRequest")));
    }

    private static boolean isTrue(JsonElement e) {
        // A non-boolean primitive goes through Boolean.parseBoolean of its text, so the string
        // "true" counts and the number 1 does not.
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }
}
