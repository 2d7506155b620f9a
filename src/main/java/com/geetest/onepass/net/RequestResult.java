/*
 * Mutable holder that a parser fills on a worker thread and CallbackAdapter reads once on the main
 * thread.
 */
package com.geetest.onepass.net;

/**
 * What a request made of its answer: a message for the caller and the parsed data.
 */
public class RequestResult<M, D> {
    public M message;
    public D data;
}
