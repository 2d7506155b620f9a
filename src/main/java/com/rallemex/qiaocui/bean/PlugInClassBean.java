/*
 * Groups plugins by category for the plugin mall, each category holding its list of QcPluginsBean.
 * Both levels are read-only. Text getters map null to "", except getIcon, which can return null.
 */
package com.rallemex.qiaocui.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A plugin-mall category with its plugins.
 */
public class PlugInClassBean {
    private int id;
    private String category;
    private List<QcPluginsBean> qcPlugins;

    public int getId() {
        return id;
    }

    public String getCategory() {
        return category == null ? "" : category;
    }

    /**
     * A missing list yields a new empty list on each call, so an empty category can be looped over
     * without a null check. Items added to that list are not kept.
     */
    public List<QcPluginsBean> getQcPlugins() {
        return qcPlugins == null ? new ArrayList<>() : qcPlugins;
    }

    /**
     * One plugin of the category; salesValume (sic) is the user count.
     */
    public static class QcPluginsBean {
        private int id;
        private String name;
        private String description;
        /**
         * Primitive, so a missing user count reads as 0.
         */
        private int salesValume;
        private String icon;
        private String videoUrl;
        private String headerColor;

        public int getId() {
            return id;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public String getDescription() {
            return description == null ? "" : description;
        }

        public int getSalesValume() {
            return salesValume;
        }

        /**
         * Returns null when absent; there is no "" fallback like the other fields have.
         */
        public String getIcon() {
            return icon;
        }

        public String getVideoUrl() {
            return videoUrl == null ? "" : videoUrl;
        }

        /**
         * Colour text exactly as sent, or "" when missing; nothing here parses or checks it.
         */
        public String getHeaderColor() {
            return headerColor == null ? "" : headerColor;
        }
    }
}
