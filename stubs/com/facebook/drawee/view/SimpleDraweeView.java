/*
 * Stand-in for Fresco's image view (com.facebook.drawee.view): an ImageView that shows a local image
 * uri as ImageView does; it fetches nothing.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public class SimpleDraweeView extends ImageView {
    public SimpleDraweeView(Context context) {
        super(context);
    }

    public void setImageURI(Uri uri, Object callerContext) {
        // Unlike Fresco, a remote uri shows nothing here.
        setImageURI(uri);
    }
}
