/*
 * Pairs an availability flag with an int plug-in id; an instance that was never set reads as false
 * and 0.
 */
package com.rallemex.qiaocui.bean;

public class CardPayStateBean {
    private boolean available;
    private int plugInId;

    public boolean isAvailable() {
        return this.available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public int getPlugInId() {
        return this.plugInId;
    }

    public void setPlugInId(int plugInId) {
        this.plugInId = plugInId;
    }
}
