/*
 * Read-only record of an owned plugin. The outer level holds the purchase data and display
 * settings; the nested QcPluginBean holds the plugin's name, icon and description. Both levels are
 * filled only by deserialization.
 */
package com.rallemex.qiaocui.bean;

/**
 * A plugin the shop owns, with its purchase period. getQcPlugin may return null.
 */
public class MyPlugInsBean {
    private int pluginId;
    private String createTime;
    private String expireTime;
    private String videoUrl;
    private String headerColor;
    /**
     * Not guarded: callers must check it for null before reading name or icon.
     */
    private QcPluginBean qcPlugin;

    public int getPluginId() {
        return pluginId;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public String getExpireTime() {
        return expireTime == null ? "" : expireTime;
    }

    public String getVideoUrl() {
        return videoUrl == null ? "" : videoUrl;
    }

    public String getHeaderColor() {
        return headerColor == null ? "" : headerColor;
    }

    /**
     * Unlike the text getters in this class, this one has no fallback.
     */
    public QcPluginBean getQcPlugin() {
        return qcPlugin;
    }

    /**
     * isOfficial is 1 for an official plugin.
     */
    public static class QcPluginBean {
        private String name;
        private String icon;
        private String description;
        private int isOfficial;

        /**
         * The nested getters return null as sent, unlike the outer getters, which map null to "".
         */
        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Primitive, so a missing flag reads as 0, meaning not official.
         */
        public int getIsOfficial() {
            return isOfficial;
        }
    }
}
