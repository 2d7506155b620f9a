/*
 * Plain serializable value holding the signed-in user's userId, token and shopNum; RisHttp reads
 * the token from it for the Authorization header.
 */
package com.rallemex.bottlelib;

import java.io.Serializable;

/**
 * The signed-in user, stored under the key "userInfo" (see util.ObjectSaveUtil / util.Utils).
 */
public class UserInfo implements Serializable {
    /**
     * A fixed id keeps copies saved by an earlier build of this class readable while its fields
     * change compatibly.
     */
    private static final long serialVersionUID = 1L;

    private String userId;
    private String token;
    private int shopNum;

    /**
     * Leaves userId and token null and shopNum 0 until they are set.
     */
    public UserInfo() {
    }

    public UserInfo(String userId, String token, int shopNum) {
        this.userId = userId;
        this.token = token;
        this.shopNum = shopNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getShopNum() {
        return shopNum;
    }

    public void setShopNum(int shopNum) {
        this.shopNum = shopNum;
    }
}
