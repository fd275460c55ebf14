/*
 * Plays one audio link at a time through a single static MediaPlayer shared by the whole app. A
 * screen binds with a context; setUrl drops any old player and starts preparing the new link, and
 * the prepared listener starts playback only if no pause came in the meantime. Unbinding releases
 * the player and forgets the link and the context. The prepared and playing flags are shared by
 * the listeners and the controls, and every release clears both.
 */
package com.ixtelor.app.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import org.xutils.common.util.LogUtil;

/**
 * 音乐播放：一个界面绑定期间播放一条音频，解绑时停止并释放播放器
 */
public class MusicServiceHelper {

    private static Context context;
    private static MediaPlayer player;
    private static String url;// 当前音频地址
    private static boolean prepared;// 是否已准备好
    private static boolean playing;// 是否在播放（或准备好后播放）

    public static void doBindMusicService(Context context) {
        // Keeps the application context, not the screen's, so the static field does not hold on to
        // a screen after it closes.
        MusicServiceHelper.context = context.getApplicationContext();
    }

    /**
     * 绑定并播放 url（为空时只绑定）
     */
    public static void doBindMusicService(Context context, String url) {
        doBindMusicService(context);
        if (!TextUtils.isEmpty(url)) {
            setUrl(url);
        }
    }

    public static void doUnBindMusicService() {
        release();
        url = null;
        context = null;
    }

    public static String getUrl() {
        return url;
    }

    public static boolean isPlaying() {
        return playing;
    }

    /**
     * 停止当前音频，播放新的地址
     */
    public static void setUrl(String url) {
        release();
        MusicServiceHelper.url = url;
        // Without a bound context, or with an empty link, the old sound still stops and nothing
        // new plays, but the link is still stored.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (playing) {
                    mp.start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playing = false;
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtil.e("Music error：" + what + "," + extra);
                // 出错后清除地址，再次点击时重新播放
                release();
                MusicServiceHelper.url = null;
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            player.setDataSource(context, Uri.parse(url));
            // Set before prepareAsync so that onPrepared starts the sound; a doPause before
            // preparing ends clears it, and the sound then stays stopped.
            playing = true;
            player.prepareAsync();
        } catch (Exception e) {
            LogUtil.e("Music error：" + e.getMessage());
            release();
            MusicServiceHelper.url = null;
        }
    }

    public static void doPause() {
        playing = false;
        // prepared is true only while a player exists, since release clears it; before preparing
        // ends, only the flag changes.
        if (prepared) {
            player.pause();
        }
    }

    /**
     * 继续播放（播放完后从头播放）
     */
    public static void doReplay() {
        // After an error or an unbind the player is gone, so playing again needs setUrl.
        if (player == null) {
            return;
        }
        playing = true;
        if (prepared) {
            player.start();
        }
    }

    private static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        playing = false;
    }
}
