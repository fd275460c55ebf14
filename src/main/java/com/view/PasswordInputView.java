/*
 * Draws a six-box digit entry where each typed digit appears only as a dot; EditText keeps the
 * text, but it is never drawn. The constructor caps the length at six and asks for a numeric
 * password keyboard, and onDraw splits the width into six equal boxes.
 */
package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 支付密码输入框: six boxes; each digit typed shows as a dot in its box, never as itself.
 */
public class PasswordInputView extends EditText {

	private static final int MAX_LENGTH = 6;

	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PasswordInputView(Context context) {
		this(context, null);
	}

	public PasswordInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		setCursorVisible(false);
		setBackgroundDrawable(null);
		borderPaint.setStyle(Paint.Style.STROKE);
		// One density unit wide, so the border is one dp thick on any screen.
		borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
		borderPaint.setColor(Color.parseColor("#d0d0d0"));
		dotPaint.setColor(Color.BLACK);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The text itself is not drawn: only the boxes and one dot per digit.
		float w = getWidth(), h = getHeight(), half = borderPaint.getStrokeWidth() / 2;
		float box = w / MAX_LENGTH;
		// Inset by half the stroke so the outer border is not cut off at the view's edges.
		canvas.drawRect(half, half, w - half, h - half, borderPaint);
		for (int i = 1; i < MAX_LENGTH; i++) {
			canvas.drawLine(box * i, 0, box * i, h, borderPaint);
		}
		int length = getText().length();
		for (int i = 0; i < length; i++) {
			// Dot i is centred in box i, with a radius of an eighth of the smaller of box width
			// and height; for example, a 300x50 view gives 50-wide boxes and dots of radius 6.25.
			canvas.drawCircle(box * i + box / 2, h / 2, Math.min(box, h) / 8, dotPaint);
		}
	}
}
