/*
 * Carries the result of the pre-gateway step: the operator id and key, the URL (empty for "CM"),
 * the step number and the process id, all filled by PregatewayRequest. processId has only a
 * setter, so other classes can set it but not read it back.
 */
package com.geetest.onepass.net.api;

public class RedirectInfo {
    private String key;
    private String id;
    private String url;
    private int step;
    private String processId;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }
}
