/*
 * One tag, an id and name pair, inside the tag list from the tags endpoint.
 */
package com.alnovex.emvenue.model;

import java.io.Serializable;

public class EmvenueEventTag implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
