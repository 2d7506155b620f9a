/*
 * Runs the pre-gateway step. It sends the session's data encrypted inside a single "opsalt" field
 * and turns the reply into a RedirectInfo with the operator id, key and URL for the next step. The
 * reply can take two shapes. One has a "redirection" object that names the operator, which is then
 * written back into the Session. The other has flat per-operator id and key pairs plus an
 * "operator_url" map keyed by the operator already in the Session. Any missing field makes
 * handleResponse return false, with a buildError message naming that field.
 */
package com.geetest.onepass.net.api;

import android.content.Context;
import android.text.TextUtils;

import com.geetest.onepass.core.CommonParams;
import com.geetest.onepass.core.Session;
import com.geetest.onepass.net.BaseRequest;
import com.geetest.onepass.net.RequestResult;
import com.geetest.onepass.request.ApiUrls;
import com.geetest.onepass.request.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PregatewayRequest extends BaseRequest<RedirectInfo> {
    /**
     * TAG only labels the debug line that logs the plain JSON before it is encrypted.
     */
    private static final String TAG = "O0000Oo0";
    private Session session;

    private PregatewayRequest(String name, Context context) {
        super(name, context);
    }

    public static PregatewayRequest create(Context context, Session session) {
        PregatewayRequest request = new PregatewayRequest(ApiUrls.PRE_GATEWAY_URL, context);
        request.setType(2);
        request.session = session;
        request.setName("Pregateway");
        request.setSecure(true);
        return request;
    }

    @Override
    protected JSONObject buildJson() {
        try {
            JSONObject object = new JSONObject();
            object.put("custom", session.getCustom());
            object.put("operator", session.getOperator());
            object.put("phone", session.getGatewayPhone());
            object.put("process_id", session.getProcessId());
            object.put("clienttype", "1");
            object.put("sdkver", "1.4.1");
            object.put("algorithm", session.getAlgorithm());
            object.put("timestamp", session.getTimestamp());
            object.put("real_op", session.getRealOperator());
            object.put("redirection", "1");
            // CommonParams.append adds its fields to the same object before logging and
            // encryption, so whatever it adds is inside the encrypted text as well.
            CommonParams.append(getContext(), object);
            Logger.debug(TAG, object.toString());
            // The whole plain JSON is encrypted by encryptBody. Its bytes are read back as UTF-8
            // text and become the only field of the returned body.
            byte[] bytes = encryptBody(object.toString());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("opsalt", new String(bytes, "utf-8"));
            return jsonObject;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    protected boolean handleResponse(int status, RequestResult<String, RedirectInfo> result, JSONObject object) {
        // Fields are parsed only for status 0. For any other status the whole reply JSON becomes
        // the message.
        if (status == 0) {
            String processId = object.optString("process_id");
            if (TextUtils.isEmpty(processId)) {
                result.message = buildError("process_id");
                return false;
            }
            // optInt gives 0 for a missing or non-numeric step, so an absent step and a zero step
            // both fail here.
            int step = object.optInt("step");
            if (step == 0) {
                result.message = buildError("step");
                return false;
            }
            // A present "redirection" object takes priority. The flat cm, ct and cu fields are
            // read only when it is absent.
            JSONObject jsonObject = object.optJSONObject("redirection");
            if (jsonObject != null) {
                String id = jsonObject.optString("id");
                if (TextUtils.isEmpty(id)) {
                    result.message = buildError("id");
                    return false;
                }
                String key = jsonObject.optString("key");
                if (TextUtils.isEmpty(key)) {
                    result.message = buildError("key");
                    return false;
                }
                String operator = jsonObject.optString("operator");
                if (TextUtils.isEmpty(operator)) {
                    result.message = buildError("operator");
                    return false;
                }
                String url = jsonObject.optString("url");
                // For "CM" the URL is forced to empty even if the server sent one. Other operators
                // need a non-empty url: operator "CT" with no url fails with "url: CT".
                if ("CM".equals(operator)) {
                    url = "";
                } else if (TextUtils.isEmpty(url)) {
                    result.message = buildError("url: " + operator);
                    return false;
                }
                // The reply's operator overwrites the Session's operator, so later requests using
                // this Session see it. This happens only after every check has passed.
                session.setOperator(operator);
                RedirectInfo info = new RedirectInfo();
                info.setId(id);
                info.setKey(key);
                info.setUrl(url);
                info.setProcessId(processId);
                info.setStep(step);
                result.message = "Ok";
                result.data = info;
                return true;
            } else {
                String key;
                String id;
                // The pairs are tried in the order cm, ct, cu, and the first pair with both names
                // present wins even if its values are empty. The emptiness check below then fails
                // rather than falling through to the next pair.
                if (object.has("cmkey") && object.has("cmid")) {
                    key = object.optString("cmkey");
                    id = object.optString("cmid");
                } else if (object.has("ctkey") && object.has("ctid")) {
                    key = object.optString("ctkey");
                    id = object.optString("ctid");
                } else if (object.has("cukey") && object.has("cuid")) {
                    key = object.optString("cukey");
                    id = object.optString("cuid");
                } else {
                    result.message = buildError("operator id&key!");
                    return false;
                }
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(id)) {
                    result.message = buildError("operator id&key!");
                    return false;
                } else {
                    String url = "";
                    JSONObject jsonObject1 = object.optJSONObject("operator_url");
                    if (jsonObject1 != null) {
                        // Here the URL is looked up by the operator already in the Session, not by
                        // the key pair that matched. A reply with ct keys but a Session operator
                        // of "CU" reads the "CU" entry.
                        url = jsonObject1.optString(session.getOperator());
                        if ("CM".equals(session.getOperator())) {
                            url = "";
                        } else if (TextUtils.isEmpty(url)) {
                            result.message = buildError("operator_url: " + session.getOperator());
                            return false;
                        }
                    } else {
                        // The operator_url map is required even for "CM", whose URL is then
                        // replaced by an empty string.
                        result.message = buildError("operator_url");
                        return false;
                    }
                    RedirectInfo info = new RedirectInfo();
                    info.setId(id);
                    info.setKey(key);
                    info.setUrl(url);
                    info.setProcessId(processId);
                    info.setStep(step);
                    result.message = "Ok";
                    result.data = info;
                    return true;
                }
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
        // The length follows the request body bytes, and "0" is used when there is no body.
        headerMap.put("Content-Length", String.valueOf(requestBody == null ? 0 : requestBody.length));
        return headerMap;
    }

    @Override
    protected boolean shouldRetry() {
        return super.shouldRetry();
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
