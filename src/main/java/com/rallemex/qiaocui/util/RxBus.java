package com.rallemex.qiaocui.util;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Process-wide event bus. An event is posted with a code; subscribers of that code receive it
 * synchronously on the posting thread, but only when it is an instance of the class they asked
 * for.
 */
public class RxBus {

    private static volatile RxBus defaultInstance;

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    public void post(int code, Object event) {
        bus.onNext(new Message(code, event));
    }

    public <T> Observable<T> toObservable(final int code, final Class<T> type) {
        return bus.ofType(Message.class)
                .filter(new Func1<Message, Boolean>() {
                    @Override
                    public Boolean call(Message message) {
                        return message.code == code && type.isInstance(message.event);
                    }
                })
                .map(new Func1<Message, T>() {
                    @Override
                    public T call(Message message) {
                        return type.cast(message.event);
                    }
                });
    }

    private static class Message {
        private final int code;
        private final Object event;

        Message(int code, Object event) {
            this.code = code;
            this.event = event;
        }
    }
}
