/*
 * Draws an on-off switch whose look follows a Rebound spring value between 0 (off) and 1 (on). A
 * click flips the state, sets the spring's target so the knob animates, then calls the listener.
 * setToggleOn and setToggleOff jump the spring straight to its value without animating or calling
 * the listener. Each spring update redraws, and onDraw blends the track colour, shrinks the white
 * inner fill and moves the knob by that value.
 */
package com.view.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

/**
 * 开关按钮: a tap switches it and tells the OnToggleChanged listener; setToggleOn/setToggleOff
 * only show a state (as loaded from the server) and tell nobody. The knob slides on a spring.
 */
public class ToggleButton extends View {

	public interface OnToggleChanged {
		public void onToggle(boolean on);
	}

	private static final int ON_COLOR = Color.parseColor("#4ebb7f");
	private static final int OFF_BORDER_COLOR = Color.parseColor("#dadbda");
	private static final int OFF_COLOR = Color.WHITE;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private Spring spring;
	private boolean toggleOn;
	private OnToggleChanged listener;

	public ToggleButton(Context context) {
		this(context, null);
	}

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		spring = SpringSystem.create().createSpring();
		// Origami-style tension and friction set how fast and how springy the slide is.
		spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50, 7));
		spring.addListener(new SimpleSpringListener() {
			@Override
			public void onSpringUpdate(Spring spring) {
				invalidate();
			}
		});
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The state flips before the listener runs, so the listener gets the new state.
				toggleOn = !toggleOn;
				spring.setEndValue(toggleOn ? 1 : 0);
				if (listener != null) {
					listener.onToggle(toggleOn);
				}
			}
		});
	}

	public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
		listener = onToggleChanged;
	}

	public void setToggleOn() {
		setToggle(true);
	}

	public void setToggleOff() {
		setToggle(false);
	}

	private void setToggle(boolean on) {
		toggleOn = on;
		// setCurrentValue jumps at once, so a state loaded later shows without animation.
		spring.setCurrentValue(on ? 1 : 0);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Asks for 50 by 30 dp by default; resolveSize lets an exact or smaller parent limit win.
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec), resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float value = (float) spring.getCurrentValue();
		// The border is a fifteenth of the height; for example, 4 px at a height of 60 px.
		float w = getWidth(), h = getHeight(), radius = h / 2, border = h / 15;
		// Track: grey outline when off, filling green towards on.
		rect.set(0, 0, w, h);
		paint.setColor(blend(OFF_BORDER_COLOR, ON_COLOR, value));
		canvas.drawRoundRect(rect, radius, radius, paint);
		// Clamped so that spring values outside 0..1 give no negative or oversized fill; at 0 the
		// white fill is inset by the border, and at 1 it has size 0.
		float inner = (radius - border) * (1 - Math.max(0, Math.min(1, value)));
		rect.set(radius - inner, radius - inner, w - radius + inner, radius + inner);
		paint.setColor(OFF_COLOR);
		canvas.drawRoundRect(rect, inner, inner, paint);
		// Knob: slides from the left (off) to the right (on).
		float cx = radius + (w - h) * value;
		paint.setColor(OFF_BORDER_COLOR);
		// The knob centre is radius + (w - h) * value, not clamped; a 100x60 view puts it at 30
		// when off and at 70 when on.
		canvas.drawCircle(cx, radius, radius, paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(cx, radius, radius - border, paint);
	}

	private static int blend(int from, int to, float f) {
		f = Math.max(0, Math.min(1, f));
		// Each channel moves linearly and is truncated; f is clamped so out-of-range spring values
		// still give a valid colour.
		return Color.rgb((int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f),
				(int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f),
				(int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
	}
}
