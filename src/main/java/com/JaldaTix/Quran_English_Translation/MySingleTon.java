/*
 * Lazily created, process-wide holder of three strings that one screen sets and another reads
 * later. getInstance is synchronized, so concurrent first calls still create one instance, but the
 * getters and setters are not. Every field stays null until its setter runs, and the values last
 * only as long as the process.
 */
package com.JaldaTix.Quran_English_Translation;

/**
 * Holds the house ad the splash screen loaded (image path, link, title) for the ayah screen.
 */
public class MySingleTon {
    private static MySingleTon instance;
    private String imagespath;
    private String link;
    private String title;

    private MySingleTon() {
    }

    public static synchronized MySingleTon getInstance() {
        if (instance == null) {
            instance = new MySingleTon();
        }
        return instance;
    }

    public String getImagespath() {
        return imagespath;
    }

    public void setImagespath(String imagespath) {
        this.imagespath = imagespath;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
