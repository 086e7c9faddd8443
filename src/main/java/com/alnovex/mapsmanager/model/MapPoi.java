/*
 * Holds one point of interest as plain fields read and written through getters and setters, with
 * no logic of its own. Unlike MapPoiHours, its list fields have no empty default, so each list
 * getter returns null until its list is set. EmkitMapUtility.mapProcess reads getThumbnailImages
 * and skips a POI whose list is null. Location is held twice here: as latitude and longitude
 * strings and as a MapPosition on the map image.
 */
package com.alnovex.mapsmanager.model;

import com.alnovex.mapsmanager.holder.MapThumbnail;
import com.alnovex.mapsmanager.holder.StoreEntrance;
import java.io.Serializable;
import java.util.List;

/**
 * A point of interest of a venue map, with its categories, actions, hours and links.
 */
public class MapPoi implements Serializable {
    /**
     * poiId and id are two separate identifiers; neither is derived from the other in this class,
     * and no setter keeps them in step.
     */
    private String poiId;
    private String id;
    private String title;
    private String description;
    private String subText;
    private String address;
    /**
     * Latitude and longitude are strings, so a caller must parse them itself (for example
     * Double.parseDouble("40.75")) and handle null or non-numeric text.
     */
    private String latitude;
    private String longitude;
    private String iconUrl;
    private String detailImage;
    private String categoryName;
    private String actionType;
    /**
     * telephoneNumber is independent of phoneInfo; setting one does not change the other.
     */
    private String telephoneNumber;
    private String websiteUrl;
    private String customMetadata1;
    private String customMetadata2;
    /**
     * position is stored apart from latitude and longitude, and nothing here converts one into the
     * other.
     */
    private MapPosition position;
    private MapPhoneInfo phoneInfo;
    private MapPoiHours openingHours;
    private MapSocialLinks socialLinks;
    /**
     * Each list setter stores the list it is given, without copying, and each list field stays
     * null until set.
     */
    private List<MapPoiMultiCategories> multiCategories;
    /**
     * Entries are not sorted by MapPoiAction.ordinal here; the list keeps the order it was set
     * with.
     */
    private List<MapPoiAction> mapPoiActions;
    /**
     * Each entry's src is downloaded by EmkitMapUtility.mapProcess into the app's files folder
     * under getfilename(src).
     */
    private List<MapThumbnail> thumbnailImages;
    private List<String> searchTags;
    private List<StoreEntrance> associatedEntrances;

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDetailImage() {
        return detailImage;
    }

    public void setDetailImage(String detailImage) {
        this.detailImage = detailImage;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getTelephoneNumber() {
        return telephoneNumber;
    }

    public void setTelephoneNumber(String telephoneNumber) {
        this.telephoneNumber = telephoneNumber;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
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

    public MapPosition getPosition() {
        return position;
    }

    public void setPosition(MapPosition position) {
        this.position = position;
    }

    public MapPhoneInfo getPhoneInfo() {
        return phoneInfo;
    }

    public void setPhoneInfo(MapPhoneInfo phoneInfo) {
        this.phoneInfo = phoneInfo;
    }

    public MapPoiHours getOpeningHours() {
        return openingHours;
    }

    public void setOpeningHours(MapPoiHours openingHours) {
        this.openingHours = openingHours;
    }

    public MapSocialLinks getSocialLinks() {
        return socialLinks;
    }

    public void setSocialLinks(MapSocialLinks socialLinks) {
        this.socialLinks = socialLinks;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this POI.
     */
    public List<MapPoiMultiCategories> getMultiCategories() {
        return multiCategories;
    }

    public void setMultiCategories(List<MapPoiMultiCategories> multiCategories) {
        this.multiCategories = multiCategories;
    }

    public List<MapPoiAction> getMapPoiActions() {
        return mapPoiActions;
    }

    public void setMapPoiActions(List<MapPoiAction> mapPoiActions) {
        this.mapPoiActions = mapPoiActions;
    }

    public List<MapThumbnail> getThumbnailImages() {
        return thumbnailImages;
    }

    public void setThumbnailImages(List<MapThumbnail> thumbnailImages) {
        this.thumbnailImages = thumbnailImages;
    }

    public List<String> getSearchTags() {
        return searchTags;
    }

    public void setSearchTags(List<String> searchTags) {
        this.searchTags = searchTags;
    }

    public List<StoreEntrance> getAssociatedEntrances() {
        return associatedEntrances;
    }
}
