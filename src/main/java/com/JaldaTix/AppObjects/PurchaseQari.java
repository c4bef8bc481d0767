package com.JaldaTix.AppObjects;

/**
 * Whether the reciter with the given key has been bought.
 */
public class PurchaseQari {
    /**
     * False until set, as a new object starts with the boolean default.
     */
    private boolean purchase;
    private String qariKey;

    public boolean isPurchase() {
        return purchase;
    }

    public void setPurchase(boolean purchase) {
        this.purchase = purchase;
    }

    /**
     * The same kind of key as QariInfo.getQariKey.
     */
    public String getQariKey() {
        return qariKey;
    }

    public void setQariKey(String qariKey) {
        this.qariKey = qariKey;
    }
}
