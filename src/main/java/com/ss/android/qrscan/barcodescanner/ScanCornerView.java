package com.ss.android.qrscan.barcodescanner;

import android.content.Context;
import android.view.View;

/**
 * The scan frame, drawn by its background; it shows once the screen has focus.
 */
public class ScanCornerView extends View {

    public ScanCornerView(Context context) {
        super(context);
        // Hidden until start, so the frame does not show before the screen has focus.
        setVisibility(INVISIBLE);
    }

    public void start() {
        setVisibility(VISIBLE);
    }
}
