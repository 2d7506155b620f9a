/*
 * Checks that SPUtils keeps each shop's settings apart by switching SPUtils.CONFIG to BASE_CONFIG
 * plus a shop id. Values written under shop 5 are not seen under shop 7, and they are still there
 * after switching back.
 */
package com.rallemex.bottlelib.util;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** Settings live per shop: picking a shop sets CONFIG from the base name, it never accumulates ids. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SPUtilsTest {

    @Test
    public void eachShopKeepsItsOwnSettings() {
        Utils.init(RuntimeEnvironment.getApplication());
        // CONFIG is a static field read by every later put and get, so each call uses whichever
        // store name it holds at that moment.
        SPUtils.CONFIG = SPUtils.BASE_CONFIG + "5";
        SPUtils.putString("shopName", "A");
        SPUtils.putInt("buyerNumB", 2);

        SPUtils.CONFIG = SPUtils.BASE_CONFIG + "7";
        assertEquals(SPUtils.BASE_CONFIG + "7", SPUtils.CONFIG);
        // A key never written under shop 7 returns the default passed in.
        assertEquals("none", SPUtils.getString("shopName", "none"));
        SPUtils.putString("shopName", "B");

        SPUtils.CONFIG = SPUtils.BASE_CONFIG + "5";
        assertEquals("A", SPUtils.getString("shopName", "none"));
        assertEquals(2, SPUtils.getInt("buyerNumB", 0));
        // Restores the base name so later tests in the same process do not read or write shop 5's
        // settings.
        SPUtils.CONFIG = SPUtils.BASE_CONFIG;
    }
}
