// Stand-in for UniversalVideoView (com.universalvideoview): a renderer, so a plain stand-in on
// Android's VideoView that takes the members the app calls and tells its callback of starts,
// pauses and fullscreen changes.
package com.universalvideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

public class UniversalVideoView extends VideoView {

	public interface VideoViewCallback {
		void onScaleChange(boolean isFullscreen);

		void onPause(MediaPlayer mediaPlayer);

		void onStart(MediaPlayer mediaPlayer);

		void onBufferingStart(MediaPlayer mediaPlayer);

		void onBufferingEnd(MediaPlayer mediaPlayer);
	}

	private VideoViewCallback callback;
	private MediaPlayer player;

	public UniversalVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				player = mp;
			}
		});
	}

	public void setMediaController(UniversalMediaController controller) {
	}

	public void setVideoViewCallback(VideoViewCallback callback) {
		this.callback = callback;
	}

	public void setFullscreen(boolean fullscreen) {
		if (callback != null) {
			callback.onScaleChange(fullscreen);
		}
	}

	@Override
	public void start() {
		super.start();
		if (callback != null) {
			callback.onStart(player);
		}
	}

	@Override
	public void pause() {
		super.pause();
		if (callback != null) {
			callback.onPause(player);
		}
	}
}
