/*
 * Holds two DishesListBean lists, category and list; both getters return the stored reference, so
 * either can be null until set.
 */
package com.rallemex.qiaocui.bean;

import java.util.List;

public class DishesBean {
    private List<DishesListBean> category;
    private List<DishesListBean> list;

    public List<DishesListBean> getCategory() {
        return category;
    }

    public void setCategory(List<DishesListBean> category) {
        this.category = category;
    }

    public List<DishesListBean> getList() {
        return list;
    }

    public void setList(List<DishesListBean> list) {
        this.list = list;
    }
}
