/*
 * Forms a two-level tree: each category holds its sub-categories in children, and those items
 * carry the price and the selection flag. The list is stored and returned exactly as given, so
 * callers must handle a null children value.
 */
package com.elsanix.helper.bean;

import java.util.List;

/**
 * A sign-in purpose category with its sub-categories.
 */
public class CategoryBean {

    private String categoryId;
    private String categoryName;
    private List<CategotySecondeBean> children;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<CategotySecondeBean> getChildren() {
        return children;
    }

    public void setChildren(List<CategotySecondeBean> children) {
        this.children = children;
    }
}
