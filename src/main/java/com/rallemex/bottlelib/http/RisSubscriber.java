/*
 * Turns each ResponseBody into one callback: parsing and transport failures take the onError path,
 * and a false success flag takes the server-message path. Its static helpers also choose the
 * messages for RisSubscriber2.
 */
package com.rallemex.bottlelib.http;

import com.rallemex.bottlelib.util.DebugUtil;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.qiaocui.R;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Unwraps the server envelope (see {@link RisResult}): onSuccess gets the payload text,
 * onFail the server's error message, or a short network message on IO/HTTP errors.
 */
public abstract class RisSubscriber extends Subscriber<ResponseBody> {

    public abstract void onSuccess(String content);

    public abstract void onFail(String message);

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        DebugUtil.error("RisSubscriber", String.valueOf(e));
        onFail(errorMessage(e));
    }

    @Override
    public void onNext(ResponseBody body) {
        RisResult result;
        try {
            // Reading or parsing the body can fail, and both cases go through onError: a non-JSON
            // answer reaches onFail as the data-error text, while an IOException from body.string
            // counts as a network error.
            result = RisResult.parse(body.string());
        } catch (IOException | RuntimeException e) {
            onError(e);
            return;
        }
        if (result.success) {
            onSuccess(result.payload);
        } else {
            onFail(failMessage(result));
        }
    }

    static boolean isNetError(Throwable e) {
        // IOException covers timeouts and lost connections; HttpException is raised by Retrofit's
        // Rx adapter for non-2xx statuses.
        return e instanceof IOException || e instanceof HttpException;
    }

    static String errorMessage(Throwable e) {
        return Utils.getContext().getString(isNetError(e) ? R.string.bottlelib_net_error : R.string.bottlelib_data_error);
    }

    /** The server's message, or a text of ours when it gave none. */
    static String failMessage(RisResult result) {
        // The server's message comes first, then the unauthorized text when unAuthorizedRequest is
        // true, else the generic failure text.
        return result.message != null ? result.message : Utils.getContext().getString(result.unAuthorizedRequest
                ? R.string.bottlelib_unauthorized : R.string.bottlelib_request_failed);
    }
}
