/*
 * Carries one map level's identity, images, placement values and places as plain fields with
 * getters and setters. No method checks or converts a value. Most values are strings even where
 * they hold numbers or flags, so readers must parse them. For example, SvgMapFragment compares
 * defaultActive with "true". The four bounds are doubles and are 0.0 until set. levelName and
 * levelType have getters but no setters.
 */
package com.alnovex.mapsmanager.model;

import java.io.Serializable;
import java.util.List;

/**
 * One level of a venue map: its image, bounds and POIs.
 */
public class MapItem implements Serializable {
    private String id;
    private String title;
    private String levelId;
    private String levelName;
    private String levelType;
    /**
     * SvgMapFragment compares this with "true" ignoring case to pick the default level; null or
     * any other text means the level is not the default.
     */
    private String defaultActive;
    /**
     * SvgMapFragment shows mapSvgImage when it is non-empty and falls back to this image
     * otherwise.
     */
    private String mapImage;
    private String mapSvgImage;
    private String androidZoomLevel;
    private String focalPointX;
    private String focalPointY;
    private String latitude;
    private String longitude;
    /**
     * The north-east and south-west corners of the level's box as latitude and longitude pairs.
     * When never set, all four are 0.0, which is a single point on the equator at the prime
     * meridian.
     */
    private double northEastLatitude;
    private double northEastLongitude;
    private double southWestLatitude;
    private double southWestLongitude;
    private boolean overlayMapImage;
    /**
     * May be null; getPoiList returns this list itself, not a copy.
     */
    private List<MapPoi> poiList;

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

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getDefaultActive() {
        return defaultActive;
    }

    public void setDefaultActive(String defaultActive) {
        this.defaultActive = defaultActive;
    }

    public String getMapImage() {
        return mapImage;
    }

    public void setMapImage(String mapImage) {
        this.mapImage = mapImage;
    }

    public String getMapSvgImage() {
        return mapSvgImage;
    }

    public void setMapSvgImage(String mapSvgImage) {
        this.mapSvgImage = mapSvgImage;
    }

    public String getAndroidZoomLevel() {
        return androidZoomLevel;
    }

    public void setAndroidZoomLevel(String androidZoomLevel) {
        this.androidZoomLevel = androidZoomLevel;
    }

    public String getFocalPointX() {
        return focalPointX;
    }

    public void setFocalPointX(String focalPointX) {
        this.focalPointX = focalPointX;
    }

    public String getFocalPointY() {
        return focalPointY;
    }

    public void setFocalPointY(String focalPointY) {
        this.focalPointY = focalPointY;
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

    public double getNorthEastLatitude() {
        return northEastLatitude;
    }

    public void setNorthEastLatitude(double northEastLatitude) {
        this.northEastLatitude = northEastLatitude;
    }

    public double getNorthEastLongitude() {
        return northEastLongitude;
    }

    public void setNorthEastLongitude(double northEastLongitude) {
        this.northEastLongitude = northEastLongitude;
    }

    public double getSouthWestLatitude() {
        return southWestLatitude;
    }

    public void setSouthWestLatitude(double southWestLatitude) {
        this.southWestLatitude = southWestLatitude;
    }

    public double getSouthWestLongitude() {
        return southWestLongitude;
    }

    public void setSouthWestLongitude(double southWestLongitude) {
        this.southWestLongitude = southWestLongitude;
    }

    public boolean isOverlayMapImage() {
        return overlayMapImage;
    }

    public void setOverlayMapImage(boolean overlayMapImage) {
        this.overlayMapImage = overlayMapImage;
    }

    public List<MapPoi> getPoiList() {
        return poiList;
    }

    public void setPoiList(List<MapPoi> poiList) {
        this.poiList = poiList;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getLevelType() {
        return levelType;
    }
}
