package com.rallemex.qiaocui.bean;

/**
 * Result of UpdateUserPushKey; the app reads none of it.
 */
public class UpdateUserPushBean {
}
