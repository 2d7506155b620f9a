/*
 * One class serves three kinds of list, so an instance has only the fields of its own kind filled
 * and the rest read as "". All values are text, including num and sort.
 */
package com.rallemex.qiaocui.bean;

/**
 * A picker item (id and type, the shown text), a table type from typelists (table_type, num)
 * or a dish category from group (category, sort).
 */
public class TableTypeBean {
    private String id;
    private String type;
    private String table_type;
    private String num;
    private String category;
    private String sort;

    public String getId() {
        return id == null ? "" : id;
    }

    /**
     * Only id and type can be set, so a picker item is the only kind that can be built in code;
     * the other kinds come from parsed data.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTable_type() {
        return table_type == null ? "" : table_type;
    }

    public String getNum() {
        return num == null ? "" : num;
    }

    public String getCategory() {
        return category == null ? "" : category;
    }

    /**
     * sort is text, so comparing it directly puts "10" before "9". Parse it first to order
     * numerically.
     */
    public String getSort() {
        return sort == null ? "" : sort;
    }
}
