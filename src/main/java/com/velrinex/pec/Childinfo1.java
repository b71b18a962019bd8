/*
 * An answer entry for an FAQ subject, holding an id and the answer text, both set through setters
 * only.
 */
package com.velrinex.pec;

/**
 * One answer of an FAQ subject.
 */
public class Childinfo1 {
    private String ID;
    private String answer1;

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setAnswer1(String answer1) {
        this.answer1 = answer1;
    }
}
