/*
 * Holds one category row of article figures: a category pid, an article count and an article
 * amount, all kept as strings behind plain getters and setters.
 */
package com.elsanix.helper.bean;

public class AcademicBean {

    private String categoryPid;
    /**
     * Count and money stay text, so callers must parse them before any arithmetic, and unset
     * values read as null.
     */
    private String articleCount;
    private String articleMoney;

    public String getCategoryPid() {
        return categoryPid;
    }

    public void setCategoryPid(String categoryPid) {
        this.categoryPid = categoryPid;
    }

    public String getArticleCount() {
        return articleCount;
    }

    public void setArticleCount(String articleCount) {
        this.articleCount = articleCount;
    }

    public String getArticleMoney() {
        return articleMoney;
    }

    public void setArticleMoney(String articleMoney) {
        this.articleMoney = articleMoney;
    }
}
