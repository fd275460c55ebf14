/*
 * Callback for the left, center and right dialog buttons, each receiving the clicked view.
 */
package com.base.interfaces;

import android.view.View;

/**
 * dialog按钮点击监听器
 */
public interface OnDialogButtonClickListener {

    void OnLeftButtonClick(View v);

    void OnCenterButtonClick(View v);

    void OnRightButtonClick(View v);

}
