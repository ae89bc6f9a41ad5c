package com.bytedance.ug.sdk.niu.impl.utils;

import android.widget.ImageView;

import com.bytedance.ug.sdk.niu.base.settings.NiuServerStorage;
import com.bytedance.ug.sdk.niu.base.settings.SponsorModel;

import java.util.List;

/**
 * The sponsors of the settings' sponsor model.
 */
public class SponsorHelper {

    /**
     * Loads the icon of the sponsor of that id; the view keeps its image for an unknown sponsor.
     */
    public static void loadIcon(ImageView view, String sponsorId) {
        SponsorModel model = NiuServerStorage.getSponsorModel();
        List<SponsorModel.SponsorInfoBean> sponsors = model == null ? null : model.getSponsor_info();
        // No model or no sponsor list leaves the view's image unchanged.
        if (sponsors == null) {
            return;
        }
        for (SponsorModel.SponsorInfoBean sponsor : sponsors) {
            // sponsorId must not be null. The first sponsor with that id wins.
            if (sponsorId.equals(sponsor.getSponsor_id())) {
                ImageLoader.load(view, sponsor.getIcon_url());
                return;
            }
        }
    }
}
