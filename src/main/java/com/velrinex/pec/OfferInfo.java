/*
 * A deal offer with an id and a title; CustomAdapter shows offerTitle as a child row under its
 * category.
 */
package com.velrinex.pec;

public class OfferInfo {
    private String offerId;
    private String offerTitle;

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public String getOfferTitle() {
        return offerTitle;
    }

    public void setOfferTitle(String offerTitle) {
        this.offerTitle = offerTitle;
    }
}
