package com.JaldaTix.AppObjects;

/**
 * One reciter: display name, the link segment of its audio URLs and its key ("Free" or a
 * purchase key).
 */
public class QariInfo {
    private String qariName;
    /**
     * Kept exactly as sent and stored; nothing here checks or trims it.
     */
    private String qariLink;
    /**
     * Any value other than "Free" is treated as a purchase key.
     */
    private String qariKey;

    public String getQariName() {
        return qariName;
    }

    public void setQariName(String qariName) {
        this.qariName = qariName;
    }

    public String getQariLink() {
        return qariLink;
    }

    public void setQariLink(String qariLink) {
        this.qariLink = qariLink;
    }

    public String getQariKey() {
        return qariKey;
    }

    public void setQariKey(String qariKey) {
        this.qariKey = qariKey;
    }
}
