/*
 * Holds one deals category: its title, its id and the OfferInfo objects loaded for it, set and
 * read through plain accessors.
 */
package com.velrinex.pec.models;

import com.velrinex.pec.OfferInfo;

import java.util.ArrayList;

/**
 * A deals category and the offers loaded into it.
 */
public class DealCategory {
    private String categoryTitle;
    private String categoryId;
    /**
     * Null until setOfferInfosList is called. The getter hands back this same list, so changes
     * made through it show up here.
     */
    private ArrayList<OfferInfo> offerInfosList;

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public ArrayList<OfferInfo> getOfferInfosList() {
        return offerInfosList;
    }

    public void setOfferInfosList(ArrayList<OfferInfo> offerInfosList) {
        this.offerInfosList = offerInfosList;
    }
}
