/*
 * Mutable record of one FAQ entry, holding ID, question and answer strings through public fields
 * plus getters and setters. FAQs builds a list of these and reads the question and answer of the
 * tapped one.
 */
package com.velrinex.pec;

public class FaqsQuestions {
    public String ID;
    public String Question;
    public String Answer;

    public FaqsQuestions(String ID, String question, String ans) {
        this.ID = ID;
        this.Question = question;
        this.Answer = ans;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        this.Question = question;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        this.Answer = answer;
    }
}
