/*
 * Data holder for one menu section with plain getters and setters. Its only logic is the null
 * check in getSubMenuList.
 */
package com.alnovex.emvenue.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One menu (a section): its id, its name and its items. Missing items read as an empty list.
 */
public class EmVenueMenuList implements Serializable {
    private String menuId;
    private String key;
    private String value;
    private List<EmVenueSubMenuList> subMenuList;

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * When no list is set, this returns a new, detached empty list, so adding to the result stores
     * nothing; use setSubMenuList to attach items.
     */
    public List<EmVenueSubMenuList> getSubMenuList() {
        return subMenuList != null ? subMenuList : new ArrayList<>();
    }

    public void setSubMenuList(List<EmVenueSubMenuList> subMenuList) {
        this.subMenuList = subMenuList;
    }
}
