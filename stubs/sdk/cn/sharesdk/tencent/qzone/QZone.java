// Stand-in for ShareSDK's QQ空间 platform class (cn.sharesdk.tencent.qzone.QZone): only its NAME, which
// ShareSDK.getPlatform takes.
package cn.sharesdk.tencent.qzone;

public class QZone {

	public static final String NAME = "QZone";
}
