/*
 * Reports an error for a phone-number session to the URL in ApiUrls.POST_ERROR_URL. create stores
 * the phone, the error data and the shared Session. BaseRequest then builds the body from
 * buildJson, the headers from getHeaders and the outcome from handleResponse, which leaves all
 * reply handling to the base class. The Session is kept by reference and read only when buildJson
 * runs, so changes made to it after create still appear in the report.
 */
package com.geetest.onepass.net.api;

import android.content.Context;

import com.geetest.onepass.core.Session;
import com.geetest.onepass.net.BaseRequest;
import com.geetest.onepass.net.RequestResult;
import com.geetest.onepass.request.ApiUrls;
import com.geetest.onepass.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PostErrorRequest extends BaseRequest<Void> {
    private Session session;
    private String phone;
    private String data;

    private PostErrorRequest(String name, Context context) {
        super(name, context);
    }

    public static PostErrorRequest create(Context context, String phone, String data, Session session) {
        PostErrorRequest request = new PostErrorRequest(ApiUrls.POST_ERROR_URL, context);
        request.setType(0);
        request.phone = phone;
        request.data = data;
        request.session = session;
        request.setName("PostError");
        return request;
    }

    @Override
    protected JSONObject buildJson() {
        try {
            JSONObject object = new JSONObject();
            object.put("process_id", session.getProcessId());
            object.put("phone", phone);
            object.put("operator", session.getOperator());
            object.put("custom", session.getCustom());
            object.put("algorithm", session.getAlgorithm());
            object.put("data", data);
            // getWifiState's result is joined with "" so the field is always a string, whatever
            // type the call returns.
            object.put("wifi", NetworkUtil.getWifiState(context) + "");
            object.put("radio", NetworkUtil.getRadioType(context));
            object.put("real_op", session.getRealOperator());
            object.put("timestamp", session.getTimestamp());
            return object;
        } catch (Throwable t) {
            // A failure such as a JSONException from put leaves the method as the same throwable,
            // not wrapped, because sneakyThrow rethrows it without a checked declaration.
            throw sneakyThrow(t);
        }
    }

    @Override
    protected boolean handleResponse(int status, RequestResult<String, Void> result, JSONObject object) {
        return super.handleResponse(status, result, object);
    }

    @Override
    protected Map<String, String> getHeaders() {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/x-www-form-urlencoded");
        // The length comes from the encoded request body: a 120-byte body gives "120", and a null
        // body gives "0".
        headerMap.put("Content-Length", String.valueOf(requestBody == null ? 0 : requestBody.length));
        return headerMap;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
