/*
 * Asks the server to send a message for the Session's phone and returns the message_id the server
 * reports. create binds the Session. buildBody sends custom, phone and process_id as JSON text.
 * handleResponse accepts the reply only when the status is 0 and message_id is non-empty, storing
 * that id as the result data.
 */
package com.geetest.onepass.net.api;

import android.content.Context;
import android.text.TextUtils;

import com.geetest.onepass.core.Session;
import com.geetest.onepass.net.BaseRequest;
import com.geetest.onepass.net.RequestResult;
import com.geetest.onepass.request.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SendMessageRequest extends BaseRequest<String> {
    private Session session;

    private SendMessageRequest(String name, Context context) {
        super(name, context);
    }

    public static SendMessageRequest create(Context context, Session session) {
        SendMessageRequest request = new SendMessageRequest(ApiUrls.SEND_MESSAGE_URL, context);
        request.setType(0);
        request.session = session;
        request.setName("SendMessage");
        return request;
    }

    @Override
    protected String buildBody() {
        // This request overrides buildBody and returns the JSON text itself, rather than a
        // JSONObject from buildJson. toJson turns the three map entries into one object, and the
        // capacity of 8 only sizes the map.
        Map<String, String> map = new HashMap<>(8);
        map.put("custom", session.getCustom());
        map.put("phone", session.getPhone());
        map.put("process_id", session.getProcessId());
        JSONObject object = toJson(map);
        return object.toString();
    }

    @Override
    protected boolean handleResponse(int status, RequestResult<String, String> result, JSONObject object) {
        if (status == 0) {
            String mid = object.optString("message_id");
            if (TextUtils.isEmpty(mid)) {
                // The whole reply is appended to the error, so the message shows exactly what the
                // server returned without a message_id.
                result.message = buildError("message_id") + " " + object.toString();
                return false;
            } else {
                result.message = "OK";
                result.data = mid;
                return true;
            }
        } else {
            result.message = object.toString();
            return false;
        }
    }

    @Override
    protected Map<String, String> getHeaders() {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/x-www-form-urlencoded");
        headerMap.put("Content-Length", String.valueOf(requestBody == null ? 0 : requestBody.length));
        return headerMap;
    }
}
