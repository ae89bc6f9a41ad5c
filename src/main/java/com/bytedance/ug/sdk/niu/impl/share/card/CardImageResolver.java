package com.bytedance.ug.sdk.niu.impl.share.card;

import com.belnevio.read.bullet.R;

/**
 * The picture of a collection card. No card art ships with the SDK: every card shows one card face.
 */
public class CardImageResolver {

    /**
     * cardId is ignored: every id gives the same drawable.
     */
    public static int getCardImageRes(int cardId) {
        return R.drawable.niu_card;
    }
}
