package com.selvonia.bean;

/**
 * The feedback API's answer: IsResult is 1 when the feedback was saved, and Message is shown to
 * the user either way.
 */
public class Model_ApiResponse {
    private int IsResult;
    private String Message;

    public int getIsResult() {
        return IsResult;
    }

    public String getMessage() {
        return Message;
    }
}
