// Stand-in for ShareSDK's 微信 platform class (cn.sharesdk.wechat.friends.Wechat): only its NAME, which
// ShareSDK.getPlatform takes.
package cn.sharesdk.wechat.friends;

public class Wechat {

	public static final String NAME = "Wechat";
}
