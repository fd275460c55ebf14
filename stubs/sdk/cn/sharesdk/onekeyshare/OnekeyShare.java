// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare): show hands the share to the set
// platform (with none set, the user picks one first) and reports the outcome, as the real
// default callback does, in a toast.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {

	private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, SinaWeibo.NAME, QZone.NAME, QQ.NAME};

	private final HashMap<String, Object> params = new HashMap<>();
	private String platform;

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setImageUrl(String imageUrl) {
		params.put("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setComment(String comment) {
		params.put("comment", comment);
	}

	public void setSite(String site) {
		params.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	/** There is no edit page here: the share always goes straight out. */
	public void setSilent(boolean silent) {
	}

	public void setDialogMode() {
	}

	/**
	 * This stub ignores the theme, whereas ShareSDK's OnekeyShare uses it to choose the look of
	 * its share page.
	 */
	public void setTheme(OnekeyShareTheme theme) {
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void show(final Context context) {
		if (platform != null) {
			share(context, platform);
			return;
		}
		new AlertDialog.Builder(context).setItems(PLATFORMS, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				share(context, PLATFORMS[which]);
			}
		}).show();
	}

	private void share(final Context context, String name) {
		Platform target = ShareSDK.getPlatform(name);
		target.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(Platform platform, int action, Throwable t) {
				Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel(Platform platform, int action) {
				Toast.makeText(context, "分享已取消", Toast.LENGTH_SHORT).show();
			}
		});
		target.share(params);
	}
}
