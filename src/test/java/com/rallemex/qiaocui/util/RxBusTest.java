/*
 * Checks that RxBus hands a post only to subscribers on the same code and for the value's own
 * class. Two subscribers share code 2001, one for MyRxBusMessage and one for Integer, and a
 * message posted on code 1 reaches neither of them.
 */
package com.rallemex.qiaocui.util;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class RxBusTest {

    @Test
    public void eachSubscriberGetsOnlyItsClassOnItsCode() {
        final List<MyRxBusMessage> messages = new ArrayList<>();
        final List<Integer> numbers = new ArrayList<>();
        Subscription s1 = RxBus.getDefault().toObservable(2001, MyRxBusMessage.class).subscribe(new Action1<MyRxBusMessage>() {
            @Override
            public void call(MyRxBusMessage message) {
                messages.add(message);
            }
        });
        Subscription s2 = RxBus.getDefault().toObservable(2001, Integer.class).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer number) {
                numbers.add(number);
            }
        });
        MyRxBusMessage message = new MyRxBusMessage(100);
        // 990 is boxed to Integer, so only the Integer subscriber should receive it.
        RxBus.getDefault().post(2001, 990);
        RxBus.getDefault().post(2001, message);
        RxBus.getDefault().post(1, new MyRxBusMessage(5));
        // The assertions run after unsubscribing, so they hold only if post delivers before it
        // returns. Unsubscribing also keeps these lists out of reach of later posts to the shared
        // RxBus.getDefault().
        s1.unsubscribe();
        s2.unsubscribe();

        assertEquals(1, messages.size());
        assertSame(message, messages.get(0));
        // The test expects an empty string type for a message built from a number alone.
        assertEquals("", messages.get(0).getStringType());
        assertEquals(1, numbers.size());
        assertEquals(990, (int) numbers.get(0));
    }
}
