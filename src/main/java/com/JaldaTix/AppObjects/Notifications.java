package com.JaldaTix.AppObjects;

/**
 * One item of the daily notification feed; date is the "yyyy-MM-dd" text the feed sends.
 */
public class Notifications {
    private String title;
    private String content;
    private String date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Kept as text and never parsed. "yyyy-MM-dd" text sorts in date order, and the value is ""
     * when the feed leaves it out.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
