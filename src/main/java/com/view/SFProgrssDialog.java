/*
 * Builds a loading dialog wholly in code. createProgrssDialog puts a spinner and a hidden message
 * line in a vertical box with a rounded, translucent dark background, and setMessage fills the
 * line and shows it only when the text is not empty. The constructor is private, so the factory,
 * which also sets the message view, is the only way to get one.
 */
package com.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中Dialog: a spinner with a line of text on a dark rounded box.
 */
public class SFProgrssDialog extends Dialog {

	private TextView tv_message;

	private SFProgrssDialog(Context context) {
		super(context);
	}

	public static SFProgrssDialog createProgrssDialog(Context context) {
		SFProgrssDialog dialog = new SFProgrssDialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		float density = context.getResources().getDisplayMetrics().density;
		// 16 dp in pixels; for example, density 2 gives 32 px, and the message line gets half of
		// that above it.
		int padding = (int) (16 * density);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(padding, padding, padding, padding);
		layout.setMinimumWidth((int) (120 * density));
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.parseColor("#cc000000"));
		background.setCornerRadius(8 * density);
		layout.setBackgroundDrawable(background);

		layout.addView(new ProgressBar(context));
		dialog.tv_message = new TextView(context);
		dialog.tv_message.setTextColor(Color.WHITE);
		dialog.tv_message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		dialog.tv_message.setPadding(0, padding / 2, 0, 0);
		dialog.tv_message.setVisibility(View.GONE);
		layout.addView(dialog.tv_message);

		dialog.setContentView(layout);
		// A transparent window background so that only the rounded box shows, not the dialog's
		// default frame.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return dialog;
	}

	/**
	 * 提示文字; empty hides the line
	 */
	public void setMessage(String message) {
		tv_message.setText(message);
		tv_message.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
	}
}
