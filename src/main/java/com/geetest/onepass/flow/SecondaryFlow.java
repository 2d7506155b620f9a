/*
 * Always ends in fail: runFlow passes the access code on, and executeFlow ignores it and reports a
 * fixed message through the listener and the server report.
 */
package com.geetest.onepass.flow;

/**
 * China Mobile flow. Its token comes from China Mobile's own SDK (the pre-gateway gives it no
 * address), and of that SDK only two helper classes are here, so this flow reports the CM token
 * error.
 */
public class SecondaryFlow extends FlowBase {

    @Override
    protected void runFlow() {
        executeFlow(tokenInfo.getAccessCode());
    }

    @Override
    protected void executeFlow(String accessCode) {
        fail("CM token needs the China Mobile SDK, which is not present");
    }
}
