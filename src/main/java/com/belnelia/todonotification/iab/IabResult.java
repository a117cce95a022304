/*
 * Only code 0 is success, so any other, such as 1 for the stub's cancelled purchase, is failure;
 * toString gives just the message.
 */
package com.belnelia.todonotification.iab;

/**
 * The outcome of a billing call: a response code (0 is success) and a message.
 */
public class IabResult {
    int response;
    String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() { return response; }
    public String getMessage() { return message; }
    public boolean isSuccess() { return response == 0; }
    public boolean isFailure() { return !isSuccess(); }
    public String toString() { return getMessage(); }
}
