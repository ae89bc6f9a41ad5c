/*
 * Gives ZXing's ResultPointCallback a name in this package and adds nothing.
 */
package com.ss.android.qrscan.barcodescanner;

public interface ResultPointCallback extends com.google.zxing.ResultPointCallback {
}
