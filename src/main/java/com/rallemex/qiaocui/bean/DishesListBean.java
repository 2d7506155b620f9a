/*
 * Describes one group of dishes: an int count and id, a category string, a list of DishesInfoBean
 * items and a sort value. getDishes returns a fresh empty list for null, while getCategory can
 * return null.
 */
package com.rallemex.qiaocui.bean;

import java.util.ArrayList;
import java.util.List;

public class DishesListBean {
    private int dish_num;
    private int id;
    private String category;
    private List<DishesInfoBean> dishes;
    /**
     * Starts at -1 rather than 0, so a sort value that was never assigned reads as -1.
     */
    private int sort = -1;

    public int getDish_num() {
        return dish_num;
    }

    public void setDish_num(int dish_num) {
        this.dish_num = dish_num;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<DishesInfoBean> getDishes() {
        return dishes == null ? new ArrayList<>() : dishes;
    }

    public void setDishes(List<DishesInfoBean> dishes) {
        this.dishes = dishes;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
