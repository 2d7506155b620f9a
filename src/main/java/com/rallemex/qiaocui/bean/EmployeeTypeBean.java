/*
 * Holds a role and its permission list. PluginBean is shared with EmployeeInfoBean, and a
 * permission's type is the only value that can be changed, so a screen can toggle a permission in
 * place.
 */
package com.rallemex.qiaocui.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A job role with the plugins (permissions) it may use.
 */
public class EmployeeTypeBean {
    private String id;
    private String name;
    private List<PluginBean> plugin;

    public String getId() {
        return id == null ? "" : id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    /**
     * As in EmployeeInfoBean.getPlugin_id, a null list gives a new empty list on each call, so
     * items added to it are dropped.
     */
    public List<PluginBean> getPlugin() {
        return plugin == null ? new ArrayList<>() : plugin;
    }

    /**
     * One permission. id is numeric text; type 1 means granted/selected, any other value not.
     */
    public static class PluginBean {
        private String id;
        private String name;
        /**
         * Primitive, so a missing type reads as 0, which means not granted.
         */
        private int type;

        public String getId() {
            return id == null ? "" : id;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
