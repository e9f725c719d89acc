package com.zenrira.yixun.Item;

/**
 * A quiz question of /api/ad/questionList; correctOption holds the text of the right option.
 */
public class Question {
    private String titleHeading;
    private String optionsA;
    private String optionsB;
    private String optionsC;
    private String optionsD;
    private String correctOption;

    public String getTitleHeading() {
        return titleHeading;
    }

    public String getOptionsA() {
        return optionsA;
    }

    public String getOptionsB() {
        return optionsB;
    }

    public String getOptionsC() {
        return optionsC;
    }

    public String getOptionsD() {
        return optionsD;
    }

    public String getCorrectOption() {
        return correctOption;
    }
}
