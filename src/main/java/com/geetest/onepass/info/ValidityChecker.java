/*
 * Treats every error code as valid except -1 and -2.
 */
package com.geetest.onepass.info;

public class ValidityChecker {

    public static boolean isValid(int errorCode) {
        return errorCode != -1 && errorCode != -2;
    }
}
