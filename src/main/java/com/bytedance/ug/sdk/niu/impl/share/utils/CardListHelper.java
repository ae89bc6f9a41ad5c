/*
 * Fills a row with one picture per card, dropping what the row held before. Each card gets an
 * equal share of the width through a weight of 1 on a zero width, a height of 96 dp and 4 dp on
 * each side. The picture comes from CardImageResolver by card id.
 */
package com.bytedance.ug.sdk.niu.impl.share.utils;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.ug.sdk.niu.impl.share.card.CardImageResolver;
import com.bytedance.ug.sdk.niu.impl.share.model.CardItem;

import java.util.List;

/**
 * Shows cards side by side in a row, each its picture. One style of row is known.
 */
public class CardListHelper {

    private static final CardListHelper INSTANCE = new CardListHelper();

    public static CardListHelper getInstance() {
        return INSTANCE;
    }

    public void showCards(Activity activity, int style, List<CardItem> cards, LinearLayout container) {
        // Clearing first makes a second call replace the row rather than add to it.
        container.removeAllViews();
        for (CardItem card : cards) {
            ImageView cardView = new ImageView(activity);
            // In a horizontal row the weight splits the width evenly: three cards each take a
            // third, less their 8 dp of margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) UIUtils.dip2Px(activity, 96f), 1f);
            params.leftMargin = params.rightMargin = (int) UIUtils.dip2Px(activity, 4f);
            cardView.setLayoutParams(params);
            cardView.setImageResource(CardImageResolver.getCardImageRes(card.cardId));
            container.addView(cardView);
        }
    }
}
