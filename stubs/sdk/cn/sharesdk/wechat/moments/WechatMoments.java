// Stand-in for ShareSDK's 微信朋友圈 platform class (cn.sharesdk.wechat.moments.WechatMoments): only its NAME, which
// ShareSDK.getPlatform takes.
package cn.sharesdk.wechat.moments;

public class WechatMoments {

	public static final String NAME = "WechatMoments";
}
