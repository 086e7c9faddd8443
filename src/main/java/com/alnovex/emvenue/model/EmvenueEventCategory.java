/*
 * One category in the list from the categories endpoint; Gson fills it by field name, and
 * categoryId stays 0 when absent.
 */
package com.alnovex.emvenue.model;

import java.io.Serializable;

public class EmvenueEventCategory implements Serializable {
    private int categoryId;
    private String name;
    private String categoryIconUrl;

    public int getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public String getCategoryIconUrl() {
        return categoryIconUrl;
    }
}
