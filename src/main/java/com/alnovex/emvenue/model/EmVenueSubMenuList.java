/*
 * Plain data holder for one menu item, with a getter and setter per field and no validation or
 * derived values. Nothing is checked on set, so any string can be null. The flags and the sort
 * order keep Java defaults (false and 0) until set. It is Serializable, so it can be stored or
 * passed in a Bundle along with its parent EmVenueMenuList.
 */
package com.alnovex.emvenue.model;

import java.io.Serializable;

/**
 * One item of a menu: its label, icon, link and display settings.
 */
public class EmVenueSubMenuList implements Serializable {
    private String menuId;
    private String key;
    private String value;
    /**
     * deepLink and deeplinkType are capitalized differently, and their getters follow each field's
     * spelling: getDeepLink and getDeeplinkType.
     */
    private String deepLink;
    private String deeplinkType;
    /**
     * Kept apart from deepLink; nothing in this class decides which of the two an item uses.
     */
    private String webUrl;
    private String icon;
    private String selectedIcon;
    /**
     * The primitive booleans here and below read false until set; they have no unset state.
     */
    private boolean signUpRequired;
    /**
     * Width and height are strings, so a caller needing numbers must parse them and handle null or
     * non-numeric text.
     */
    private String width;
    private String height;
    /**
     * A primitive int, so an item never given an order reads as 0, the same as one explicitly set
     * to 0; the two cases can't be told apart.
     */
    private int sortOrderId;
    private String scope;
    private String clientId;
    private boolean kycRequired;
    private boolean locationServiceEnabled;
    /**
     * Three free-form string slots whose meaning this class does not fix.
     */
    private String customMetadata1;
    private String customMetadata2;
    private String customMetadata3;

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

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getDeeplinkType() {
        return deeplinkType;
    }

    public void setDeeplinkType(String deeplinkType) {
        this.deeplinkType = deeplinkType;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(String selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public boolean isSignUpRequired() {
        return signUpRequired;
    }

    public void setSignUpRequired(boolean signUpRequired) {
        this.signUpRequired = signUpRequired;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * Returns 0 for items never given an order, so sorting by this value places them with any item
     * whose order is 0.
     */
    public int getSortOrderId() {
        return sortOrderId;
    }

    public void setSortOrderId(int sortOrderId) {
        this.sortOrderId = sortOrderId;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public boolean isKycRequired() {
        return kycRequired;
    }

    public void setKycRequired(boolean kycRequired) {
        this.kycRequired = kycRequired;
    }

    public boolean isLocationServiceEnabled() {
        return locationServiceEnabled;
    }

    public void setLocationServiceEnabled(boolean locationServiceEnabled) {
        this.locationServiceEnabled = locationServiceEnabled;
    }

    public String getCustomMetadata1() {
        return customMetadata1;
    }

    public void setCustomMetadata1(String customMetadata1) {
        this.customMetadata1 = customMetadata1;
    }

    public String getCustomMetadata2() {
        return customMetadata2;
    }

    public void setCustomMetadata2(String customMetadata2) {
        this.customMetadata2 = customMetadata2;
    }

    public String getCustomMetadata3() {
        return customMetadata3;
    }

    public void setCustomMetadata3(String customMetadata3) {
        this.customMetadata3 = customMetadata3;
    }
}
