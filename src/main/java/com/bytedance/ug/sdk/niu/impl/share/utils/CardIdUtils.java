package com.bytedance.ug.sdk.niu.impl.share.utils;

import com.bytedance.ug.sdk.niu.impl.share.model.CardItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Card ids as the card list shows them, one card an id.
 */
public class CardIdUtils {

    public static List<CardItem> toCardItems(int[] cardIds) {
        List<CardItem> items = new ArrayList<>();
        // One item per id in order, duplicates kept; a null array throws.
        for (int cardId : cardIds) {
            items.add(new CardItem(cardId));
        }
        return items;
    }
}
