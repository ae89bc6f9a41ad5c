package com.bytedance.ug.sdk.niu.impl.share.model;

/**
 * A card shown in a card list.
 */
public class CardItem {
    public int cardId;

    /**
     * Holds only the id; the picture comes from CardImageResolver.
     */
    public CardItem(int cardId) {
        this.cardId = cardId;
    }
}
