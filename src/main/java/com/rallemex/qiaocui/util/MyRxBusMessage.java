package com.rallemex.qiaocui.util;

/**
 * Message sent over RxBus: a type telling the subscriber what happened, with optional payload
 * (object, index, data, stringType, loc).
 */
public class MyRxBusMessage {

    private int type;
    private Object object;
    private int index;
    private String[] data;
    private String stringType = "";
    private int[] loc;

    public MyRxBusMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String[] getData() {
        return data;
    }

    public void setData(String[] data) {
        this.data = data;
    }

    public String getStringType() {
        return stringType;
    }

    public void setStringType(String stringType) {
        this.stringType = stringType;
    }

    /** Screen position of the view that sent the message. */
    public void setLoc(int[] loc) {
        this.loc = loc;
    }
}
