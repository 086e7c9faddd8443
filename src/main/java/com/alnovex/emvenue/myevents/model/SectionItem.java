package com.alnovex.emvenue.myevents.model;

/**
 * A section header of the events list (a day or a month).
 */
public class SectionItem implements Item {
    private final String title;

    public SectionItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean isSection() {
        return true;
    }
}
