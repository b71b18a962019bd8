/*
 * An FAQ subject: a name plus its answers. The answer list starts empty, not null. getAnswerList
 * returns the field itself, so adding to it changes this subject.
 */
package com.velrinex.pec;

import java.util.ArrayList;

/**
 * An FAQ subject and its answers.
 */
public class FAQSinfo {
    private String name;
    private ArrayList<Childinfo1> answerList = new ArrayList<Childinfo1>();

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Childinfo1> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(ArrayList<Childinfo1> answerList) {
        this.answerList = answerList;
    }
}
