// Stand-in for UniversalVideoView's UniversalMediaController (com.universalvideoview): a renderer's
// control bar, so a plain view that takes its place in the layout.
package com.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UniversalMediaController extends FrameLayout {

	public UniversalMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
