/*
 * One entry of the plugin market, either a single plugin or a package with its specs. Gson fills
 * the fields by name, so field names have to match the JSON keys. SpecBean maps two keys to
 * renamed fields with @SerializedName. Text getters map null to "", except getIcon.
 */
package com.rallemex.qiaocui.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A plugin or a package of the plugin market. count and spec are only sent for a package.
 */
public class PlugInListBean {
    private int id;
    private String name;
    private String description;
    private String icon;
    private int sales_valume;
    private String price_raw;
    private String videoUrl;
    private String headerColor;
    /**
     * Primitive, so it reads as 0 for a single plugin.
     */
    private int count;
    private List<SpecBean> spec;

    public int getId() {
        return id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public String getIcon() {
        return icon;
    }

    public int getSales_valume() {
        return sales_valume;
    }

    public String getPrice_raw() {
        return price_raw == null ? "" : price_raw;
    }

    public String getVideoUrl() {
        return videoUrl == null ? "" : videoUrl;
    }

    public String getHeaderColor() {
        return headerColor == null ? "" : headerColor;
    }

    public int getCount() {
        return count;
    }

    /**
     * A plain plugin has no spec, so this returns a new empty list instead of null. Edits to that
     * list are not kept.
     */
    public List<SpecBean> getSpec() {
        return spec == null ? new ArrayList<>() : spec;
    }

    /**
     * One spec of a package. The keys id and name clash with the outer class, hence idX and nameX.
     */
    public static class SpecBean {
        /**
         * The JSON keys stay "id" and "name" and only the Java names differ, so renaming idX or
         * nameX does not affect parsing.
         */
        @SerializedName("id")
        private int idX;
        @SerializedName("name")
        private String nameX;
        private String price;

        public int getIdX() {
            return idX;
        }

        public String getNameX() {
            return nameX == null ? "" : nameX;
        }

        /**
         * Price is text and reads as "" when absent.
         */
        public String getPrice() {
            return price == null ? "" : price;
        }
    }
}
