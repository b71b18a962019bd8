/*
 * An immutable news row: title text plus two drawable resource ids, one for the picture and one
 * for the details image. NewsAndEventsAdapter reads all three.
 */
package com.velrinex.pec;

/**
 * One news or event row: image and detailImage are drawable ids.
 */
public class NEWS {
    private int image;
    private String title;
    private int detailImage;

    public NEWS(int image, String title, int detailImage) {
        this.image = image;
        this.title = title;
        this.detailImage = detailImage;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public int getDetailImage() {
        return detailImage;
    }
}
