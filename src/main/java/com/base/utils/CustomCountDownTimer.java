package com.base.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 按钮倒计时: while it runs the button is disabled and shows the seconds left ("59s"); at the end
 * it gets its own text back and is enabled again.
 */
public class CustomCountDownTimer extends CountDownTimer {

	private final Button button;
	private CharSequence text;
	private boolean isCountDown;

	public CustomCountDownTimer(long millisInFuture, long countDownInterval, Button button) {
		super(millisInFuture, countDownInterval);
		this.button = button;
	}

	/**
	 * 开始倒计时
	 */
	public void onStart() {
		if (!isCountDown) {
			text = button.getText();
		}
		isCountDown = true;
		button.setEnabled(false);
		start();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setText((millisUntilFinished + 999) / 1000 + "s");
	}

	@Override
	public void onFinish() {
		isCountDown = false;
		button.setText(text);
		button.setEnabled(true);
	}

	public boolean isCountDown() {
		return isCountDown;
	}
}
