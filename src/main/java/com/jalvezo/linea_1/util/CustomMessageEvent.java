package com.jalvezo.linea_1.util;

/**
 * Bus message that sends the open screens back to the splash.
 */
public class CustomMessageEvent {
    private String customMessage;

    public CustomMessageEvent(String customMessage) {
        this.customMessage = customMessage;
    }

    public String getCustomMessage() {
        return customMessage;
    }
}
