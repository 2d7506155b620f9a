/*
 * Checks that EmojiFilter, as an EditText's only input filter, removes emoji from text set on the
 * view. Chinese characters, spaces and ASCII are left intact.
 */
package com.rallemex.qiaocui.util;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EmojiFilterTest {

    @Test
    public void dropsEmojiAndKeepsChineseText() {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.setFilters(new InputFilter[]{new EmojiFilter()});

        // One emoji is written as a surrogate pair and one symbol is followed by a variation
        // selector. The expected text shows that the selector must go with its symbol.
        editText.setText("门店\uD83D\uDE00小店\u2764\uFE0F A1");
        assertEquals("门店小店 A1", editText.getText().toString());

        editText.setText("川菜馆");
        assertEquals("川菜馆", editText.getText().toString());
    }
}
