/*
 * Wraps static calls on the RongIM client: listeners for unread counts and new messages,
 * connecting with the token stored in BaseInfo's IMKIT, logging out, and opening the conversation
 * list. doLogin clears BaseInfo.isIMLogin before connecting and sets it only in onSuccess, while
 * doLogout clears it again.
 */
package com.ixtelor.app.IM.utils;

import android.app.Activity;

import com.base.BaseInfo;

import io.rong.imlib.RongIMClient;

/**
 * 即时通讯（融云）：登录、退出、会话列表、未读数和新消息监听
 */
public class IMHelper {

    public interface CountChangeListener {
        void onCountChanged(int count);
    }

    public interface OnImMessageListener {
        void onImMessageReceived();
    }

    /**
     * 未读消息数变化时通知 listener
     */
    public static void setCountChangeListener(final CountChangeListener listener) {
        RongIMClient.setOnReceiveUnreadCountChangedListener(new RongIMClient.OnReceiveUnreadCountChangedListener() {
            @Override
            public void onMessageIncreased(int count) {
                // The count reported by the client is passed on unchanged.
                listener.onCountChanged(count);
            }
        });
    }

    /**
     * 收到新消息时通知 listener
     */
    public static void setOnImMessageListener(final OnImMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(RongIMClient.Message message, int left) {
                listener.onImMessageReceived();
                return false;
            }
        });
    }

    /**
     * 用保存的 IM token 登录，成功后 BaseInfo.isIMLogin 为 true
     */
    public static void doLogin(Activity activity, final RongIMClient.ConnectCallback callback) {
        // Cleared first, so the flag reads false while the connect is pending and after it fails.
        BaseInfo.isIMLogin = false;
        RongIMClient.connect(BaseInfo.getIMKIT(activity).getToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                BaseInfo.isIMLogin = true;
                // Pushes the current user's name to IM right after connecting; this does nothing
                // when BaseInfo.me is null.
                changeHeadRefresh();
                // Each branch checks callback, so doLogin may be called with null when no result
                // is needed.
                if (callback != null) {
                    callback.onSuccess(userId);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode code) {
                if (callback != null) {
                    callback.onError(code);
                }
            }

            @Override
            public void onTokenIncorrect() {
                if (callback != null) {
                    callback.onTokenIncorrect();
                }
            }
        });
    }

    public static void doLogout() {
        BaseInfo.isIMLogin = false;
        RongIMClient.getInstance().logout();
    }

    /**
     * 打开会话列表
     */
    public static void startConversationList(Activity activity) {
        RongIMClient.getInstance().startConversationList(activity);
    }

    /**
     * 用户信息改变后刷新 IM 中的当前用户
     */
    public static void changeHeadRefresh() {
        // With no user loaded there is no name to send, so the call is skipped.
        if (BaseInfo.me != null) {
            RongIMClient.getInstance().setCurrentUserInfo(BaseInfo.me.getName());
        }
    }
}
