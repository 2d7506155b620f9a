/*
 * Holds two lists of HeaderBean entries, header and footer, where each entry carries name,
 * picture, video and link strings, a colour string and three int codes. Both list getters and
 * every string getter of HeaderBean return an empty value instead of null, so callers can iterate
 * and read without null checks. The int getters return 0 when a value was never set.
 */
package com.rallemex.qiaocui.bean;

import java.util.ArrayList;
import java.util.List;

public class AdsenseBean {
    /**
     * When header is null, a new empty ArrayList is returned on each call and is not stored, so
     * items added to that list are lost; call setHeader to attach a list that persists.
     */
    public List<HeaderBean> getHeader() {
        return header == null ? new ArrayList<>() : header;
    }

    public void setHeader(List<HeaderBean> header) {
        this.header = header;
    }

    /**
     * Footer entries reuse the HeaderBean type, so both lists share one item shape and the same
     * null-to-empty getters.
     */
    public List<HeaderBean> getFooter() {
        return footer == null ? new ArrayList<>() : footer;
    }

    public void setFooter(List<HeaderBean> footer) {
        this.footer = footer;
    }

    private List<HeaderBean> header;
    private List<HeaderBean> footer;

    public static class HeaderBean {
        private String name;
        private String videoUrl;
        private String headerColor;
        private String skip_url;
        private int plugin_id;
        private String pic;
        private int type;
        private int tech_type;

        public String getName() {
            return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getVideoUrl() {
            return videoUrl == null ? "" : videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getHeaderColor() {
            return headerColor == null ? "" : headerColor;
        }

        public void setHeaderColor(String headerColor) {
            this.headerColor = headerColor;
        }

        public String getSkip_url() {
            return skip_url == null ? "" : skip_url;
        }

        public void setSkip_url(String skip_url) {
            this.skip_url = skip_url;
        }

        public int getPlugin_id() {
            return plugin_id;
        }

        public void setPlugin_id(int plugin_id) {
            this.plugin_id = plugin_id;
        }

        public String getPic() {
            return pic == null ? "" : pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getTech_type() {
            return tech_type;
        }

        public void setTech_type(int tech_type) {
            this.tech_type = tech_type;
        }
    }
}
