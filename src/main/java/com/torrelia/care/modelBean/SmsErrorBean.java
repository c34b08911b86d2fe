/*
 * Read-only holder with no setter or constructor, so status gets its value from field-level JSON
 * parsing.
 */
package com.torrelia.care.modelBean;

/**
 * Error reply of the SMS verification-code service, parsed from its JSON; status is the error code
 * the login screens map to a message.
 */
public class SmsErrorBean {
    private String status;

    public String getStatus() {
        return status;
    }
}
