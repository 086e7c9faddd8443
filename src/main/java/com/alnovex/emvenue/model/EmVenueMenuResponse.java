package com.alnovex.emvenue.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The menus of a venue, each with its items.
 */
public class EmVenueMenuResponse implements Serializable {
    private ArrayList<EmVenueMenuList> menuList;

    public ArrayList<EmVenueMenuList> getMenuList() {
        return menuList;
    }

    public void setMenuList(ArrayList<EmVenueMenuList> menuList) {
        this.menuList = menuList;
    }
}
