// Stand-in for ICustomToast of the ByteDance common utility library: a screen that shows its own toasts.
package com.bytedance.common.utility;

public interface ICustomToast {

    void dismissCustomToast();

    void showCustomLongToast(int icon, String text);

    void showCustomToast(int icon, String text);

    void showCustomToast(int icon, String text, int duration, int offset);

    void showCustomToast(String text);

    void showCustomToast(String text, int duration, int offset);
}
