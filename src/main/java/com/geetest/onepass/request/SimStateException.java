/*
 * Checked exception whose message ends with the given method name, e.g. "SIM state method failed:
 * x".
 */
package com.geetest.onepass.request;

/**
 * A SIM-state method could not be called by reflection.
 */
public class SimStateException extends Exception {

    public SimStateException(String methodName) {
        super("SIM state method failed: " + methodName);
    }
}
