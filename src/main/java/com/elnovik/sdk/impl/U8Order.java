/*
 * Mutable holder for an order: an int state plus order and extension strings, with plain getters
 * and setters.
 */
package com.elnovik.sdk.impl;

public class U8Order {
    private int state;
    private String extension;
    private String order;

    /**
     * The strings default to empty here, so the getters return "" rather than null unless a setter
     * stores null.
     */
    public U8Order(int state) {
        this.state = state;
        this.extension = "";
        this.order = "";
    }

    /**
     * Stores the arguments exactly as given, so null order or extension values are kept.
     */
    public U8Order(int state, String order, String extension) {
        this.order = order;
        this.extension = extension;
        this.state = state;
    }

    public String getExtension() {
        return extension;
    }

    public String getOrder() {
        return order;
    }

    public int getState() {
        return state;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setOrder(String order) {
        this.order =  order;
    }

    public void setState(int state) {
        this.state = state;
    }
}
