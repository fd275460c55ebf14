// Stand-in for ShareSDK's QQ platform class (cn.sharesdk.tencent.qq.QQ): only its NAME, which
// ShareSDK.getPlatform takes.
package cn.sharesdk.tencent.qq;

public class QQ {

	public static final String NAME = "QQ";
}
