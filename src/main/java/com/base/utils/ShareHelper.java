/*
 * Shares content to social apps in two ways. The WeChat Moments and Weibo methods build an
 * ACTION_SEND_MULTIPLE intent carrying file URIs of local images and aim it straight at the target
 * app. They turn any failure, such as the app not being installed, into a toast. The
 * service-detail methods instead configure ShareSDK's OnekeyShare from a ServiceDetail, either as
 * a full link card or as its QR code image alone, and show it as a dialog, optionally fixed to one
 * platform. The two-argument overloads share with no description.
 */
package com.base.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.ixtelor.app.R;
import com.ixtelor.app.model.ServiceDetail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 分享工具
 */
public class ShareHelper {

    /**
     * 分享到微信朋友圈
     *
     * @param activity
     * @param filePathList
     */
    public static void shareToWeChatMoments(Activity activity, List<String> filePathList) {
        shareToWeChatMoments(activity, filePathList, null);
    }

    /**
     * 分享到微信朋友圈
     *
     * @param activity
     * @param filePathList
     * @param description
     */
    public static void shareToWeChatMoments(Activity activity, List<String> filePathList, String description) {
        try {
            // The explicit component targets the timeline share screen directly, skipping the
            // system chooser. If that activity is absent, startActivity throws and the catch shows
            // the error toast.
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            Intent shareIntent = new Intent();
            shareIntent.setComponent(comp);
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            if (!TextUtils.isEmpty(description)) {
                // The caption travels under the custom key Kdescription rather than EXTRA_TEXT,
                // and is left out when null or empty.
                shareIntent.putExtra("Kdescription", description);
            }

            ArrayList<Uri> imageUris = new ArrayList<>();
            if (!BaseUtils.isEmptyList(filePathList)) {
                for (int i = 0; i < filePathList.size(); i++) {
                    imageUris.add(Uri.fromFile(new File(filePathList.get(i))));
                }
            }
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            shareIntent.setType("image/*");
            activity.startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.share_wechat_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分享到微博
     *
     * @param activity
     * @param filePathList
     */
    public static void shareToWeibo(Activity activity, List<String> filePathList) {
        shareToWeibo(activity, filePathList, null);
    }

    /**
     * 分享到微博
     *
     * @param activity
     * @param filePathList
     * @param description
     */
    public static void shareToWeibo(Activity activity, List<String> filePathList, String description) {
        try {
            Intent shareIntent = new Intent();
            // Unlike the Moments share, only the package is fixed, and the system resolves which
            // activity in that app handles the send.
            shareIntent.setPackage("com.sina.weibo");
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            if (!TextUtils.isEmpty(description)) {
                // Here the caption uses the standard EXTRA_TEXT extra.
                shareIntent.putExtra(Intent.EXTRA_TEXT, description);
            }

            ArrayList<Uri> imageUris = new ArrayList<>();
            if (!BaseUtils.isEmptyList(filePathList)) {
                for (int i = 0; i < filePathList.size(); i++) {
                    imageUris.add(Uri.fromFile(new File(filePathList.get(i))));
                }
            }

            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            shareIntent.setType("image/*");
            activity.startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including having no matching activity, is printed and shown as the
            // Weibo error toast.
            Toast.makeText(activity, activity.getString(R.string.share_weibo_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分享服务详情
     *
     * @param activity
     * @param serviceDetail
     * @param platform
     */
    public static void doShareServiceDetail(Activity activity, ServiceDetail serviceDetail, String platform) {
        // The name is logged first, so a null serviceDetail throws here before ShareSDK is
        // touched.
        LogUtil.e("Share ServiceDetail：" + serviceDetail.getName());
        // ShareSDK is initialised on every call before OnekeyShare is built, so callers need no
        // separate setup.
        ShareSDK.initSDK(activity);
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 标题
        oks.setTitle(serviceDetail.getName());
        // 标题链接
        oks.setTitleUrl(serviceDetail.getUrl());
        // 分享文本
        oks.setText(serviceDetail.getDescription());
        // 分享网络图片
        oks.setImageUrl(serviceDetail.getCover());
        // 分享链接
        oks.setUrl(serviceDetail.getUrl());
        // 对这条分享的评论
        oks.setComment(activity.getString(R.string.content_share_service_detail_comment));
        // 分享此内容的网站名称
        oks.setSite(serviceDetail.getName());
        // 分享此内容的网站地址
        oks.setSiteUrl(serviceDetail.getUrl());

        // 是否直接分享（true则直接分享）
        oks.setSilent(false);
        // 令编辑页面显示为Dialog模式
        oks.setDialogMode();
        // 使用经典主题
        oks.setTheme(OnekeyShareTheme.CLASSIC);

        // 设置分享的平台
        if (!TextUtils.isEmpty(platform)) {
            // A null or empty platform leaves the target unset, so OnekeyShare offers its own
            // platform choice. A name such as those in BaseInfo.share_platform shares straight to
            // that platform.
            oks.setPlatform(platform);
        }

        // 执行分享
        oks.show(activity);
    }

    /**
     * 分享服务详情二维码
     *
     * @param activity
     * @param serviceDetail
     * @param platform
     */
    public static void doShareServiceDetailQRCode(Activity activity, ServiceDetail serviceDetail, String platform) {
        LogUtil.e("Share ServiceDetail：" + serviceDetail.getName());
        ShareSDK.initSDK(activity);
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // Only the QR code image URL is set, with no title, text or link, so the share carries the
        // image alone.
        oks.setImageUrl(serviceDetail.getQrcode());

        // 是否直接分享（true则直接分享）
        oks.setSilent(false);
        // 令编辑页面显示为Dialog模式
        oks.setDialogMode();
        // 使用经典主题
        oks.setTheme(OnekeyShareTheme.CLASSIC);

        // 设置分享的平台
        if (!TextUtils.isEmpty(platform)) {
            // Same platform rule as in doShareServiceDetail.
            oks.setPlatform(platform);
        }

        // 执行分享
        oks.show(activity);
    }
}
