/*
 * Unwraps the envelope as RisSubscriber does and reuses its helpers, but shows the user-facing
 * text here as a short toast. The caller only learns whether the failure was a network one.
 */
package com.rallemex.bottlelib.http;

import com.rallemex.bottlelib.util.DebugUtil;
import com.rallemex.bottlelib.util.ToastUtils;

import java.io.IOException;

import okhttp3.ResponseBody;
import rx.Subscriber;

/**
 * Like {@link RisSubscriber}, but onFail only tells whether it was a network (IO/HTTP) error;
 * on a server-side failure this class shows the server's message itself.
 * T is not used (some callers write RisSubscriber2&lt;String&gt;, most the raw type).
 */
public abstract class RisSubscriber2<T> extends Subscriber<ResponseBody> {

    public abstract void onSuccess(String content);

    public abstract void onFail(boolean isNetError);

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        DebugUtil.error("RisSubscriber2", String.valueOf(e));
        boolean netError = RisSubscriber.isNetError(e);
        // Network errors stay silent for the caller to handle; only data errors are toasted here.
        if (!netError) {
            ToastUtils.showShortToast(RisSubscriber.errorMessage(e));
        }
        onFail(netError);
    }

    @Override
    public void onNext(ResponseBody body) {
        RisResult result;
        try {
            result = RisResult.parse(body.string());
        } catch (IOException | RuntimeException e) {
            onError(e);
            return;
        }
        if (result.success) {
            onSuccess(result.payload);
        } else {
            // A server-side failure is never a network error, so onFail always gets false here.
            ToastUtils.showShortToast(RisSubscriber.failMessage(result));
            onFail(false);
        }
    }
}
