// Stand-in for ShareSDK's 新浪微博 platform class (cn.sharesdk.sina.weibo.SinaWeibo): only its NAME, which
// ShareSDK.getPlatform takes.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

	public static final String NAME = "SinaWeibo";
}
