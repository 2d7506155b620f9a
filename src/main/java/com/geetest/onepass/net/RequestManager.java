/*
 * Process-wide singleton with two executors: a single thread for submit, which runs requests in
 * order, and a cached pool for submitAsync. Each task records the generation counter when it is
 * created and compares it after the HTTP call; a cancelAll in between discards the result before
 * CallbackAdapter is reached. execute turns every outcome into one of three codes, always setting
 * the message and leaving data to the request's parser.
 */
package com.geetest.onepass.net;

import com.geetest.onepass.request.HttpClient;
import com.geetest.onepass.request.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends requests off the main thread: submit() one after another, submitAsync() each on its own.
 * cancelAll() drops every request submitted before it: none of them reaches its callback.
 */
public class RequestManager {

    public static final int CODE_OK = 0;
    /** The server answered, but not with what the request wants. */
    public static final int CODE_FAIL = 1;
    /** No answer at all (ValidityChecker counts it invalid). */
    public static final int CODE_NO_RESPONSE = -1;

    private static final String TAG = "RequestManager";
    private static volatile RequestManager instance;
    /**
     * Static so cancelAll works without the instance; it only ever increases.
     */
    private static final AtomicInteger generation = new AtomicInteger();

    private final ExecutorService serial = Executors.newSingleThreadExecutor();
    private final ExecutorService parallel = Executors.newCachedThreadPool();

    /**
     * Double-checked locking; instance is volatile so other threads see a fully built object.
     */
    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    public static void cancelAll() {
        generation.incrementAndGet();
    }

    public <T> void submit(BaseRequest<T> request, CallbackAdapter<T> adapter) {
        serial.execute(task(request, adapter));
    }

    public <T> void submitAsync(BaseRequest<T> request, CallbackAdapter<T> adapter) {
        parallel.execute(task(request, adapter));
    }

    private <T> Runnable task(final BaseRequest<T> request, final CallbackAdapter<T> adapter) {
        // Read when the task is created, not when it runs. For example, a task queued at 3 and
        // then a cancelAll that moves the counter to 4 means the task is dropped even if it starts
        // later.
        final int submitted = generation.get();
        return new Runnable() {
            @Override
            public void run() {
                RequestResult<String, T> result = new RequestResult<>();
                int code = execute(request, result);
                // The HTTP call has already run in full; cancelling only skips delivery.
                if (submitted != generation.get()) {
                    Logger.info(TAG, request.getName() + " cancelled");
                    return;
                }
                adapter.deliver(code, result);
            }
        };
    }

    private <T> int execute(BaseRequest<T> request, RequestResult<String, T> result) {
        try {
            // A GET sends a null body and never calls prepareBody, so requestBody stays null while
            // headers are built.
            byte[] body = request.post ? request.prepareBody() : null;
            String text = HttpClient.post(request.getUrl(), request.post, request.getHeaders(), body, request.network);
            // At most one retry, and only when no text came back; exceptions go straight to the
            // catch block.
            if (text == null && request.shouldRetry()) {
                text = HttpClient.post(request.getUrl(), request.post, request.getHeaders(), body, request.network);
            }
            Logger.debug(TAG, request.getName() + " (type " + request.getType() + ") answer: " + text);
            if (text == null) {
                result.message = request.getName() + ": no answer from " + request.getUrl();
                return CODE_NO_RESPONSE;
            }
            return request.parseResponse(text, result) ? CODE_OK : CODE_FAIL;
        } catch (Exception e) {
            // An exception while building, sending or parsing counts as no response, the same as a
            // missing answer.
            result.message = request.getName() + ": " + e;
            return CODE_NO_RESPONSE;
        }
    }
}
