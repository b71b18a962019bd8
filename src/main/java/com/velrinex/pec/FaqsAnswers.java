/*
 * Mutable holder pairing an ID string with an answer string, exposed through public fields and
 * matching getters and setters.
 */
package com.velrinex.pec;

public class FaqsAnswers {
    public String ID;
    public String Answer;

    public FaqsAnswers(String ID, String ans) {
        this.ID = ID;
        this.Answer = ans;
    }
    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        this.Answer = answer;
    }
}
