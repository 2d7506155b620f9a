// Stand-in for the Sunmi scanner SDK (com.sunmi.scan): one decoded code, its symbology and its text.
package com.sunmi.scan;

public class Symbol {
    private final String symbolName;
    private final String result;

    Symbol(String symbolName, String result) {
        this.symbolName = symbolName;
        this.result = result;
    }

    public String getSymbolName() {
        return symbolName;
    }

    public String getResult() {
        return result;
    }
}
