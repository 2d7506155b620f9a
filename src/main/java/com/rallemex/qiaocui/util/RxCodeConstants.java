/*
 * Holds the integer event codes shared across screens to mark refresh, update, food return,
 * fragment, printing and pad events.
 */
package com.rallemex.qiaocui.util;

/**
 * 存放跨越操作event code
 */

public class RxCodeConstants {

    public static final int REFRESH = 0;
    public static final int UPDATE_DATA=1;
    public static final int REFRESH_STRING = 2;
    public static final int UPDATE_ITEM=3;
    public static final int RETREAT_FOOD=4;
    public static final int UPDATE_FRAGMENT=5;
    public static final int BLUETOOTH_PRINT =2001;
    public static final int PAD_UPDATE_FOOD=900;
}
