/*
 * Read-only view of a staff record. There are no setters, so values come only from
 * deserialization, and text getters return "" for missing values.
 */
package com.rallemex.qiaocui.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One staff member. plugin_id holds the shop's permissions, type 1 marking those granted to the
 * staff member.
 */
public class EmployeeInfoBean {
    private int id;
    private String username;
    private String userphone;
    private int shop_id;
    private int user_id;
    private List<EmployeeTypeBean.PluginBean> plugin_id;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username == null ? "" : username;
    }

    public String getUserphone() {
        return userphone == null ? "" : userphone;
    }

    public int getShop_id() {
        return shop_id;
    }

    public int getUser_id() {
        return user_id;
    }

    /**
     * A missing list yields a new empty ArrayList on every call, so changes to it are not kept. A
     * present list is returned itself, so edits to it stick.
     */
    public List<EmployeeTypeBean.PluginBean> getPlugin_id() {
        return plugin_id == null ? new ArrayList<>() : plugin_id;
    }
}
