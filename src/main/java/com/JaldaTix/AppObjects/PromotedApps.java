package com.JaldaTix.AppObjects;

/**
 * A stored promoted-apps row; only its "more apps" link is used.
 */
public class PromotedApps {
    private String more_apps_link;

    /**
     * Null when the stored column is NULL; SqliteHelper passes the value on unchanged.
     */
    public String getMore_apps_link() {
        return more_apps_link;
    }

    public void setMore_apps_link(String more_apps_link) {
        this.more_apps_link = more_apps_link;
    }
}
