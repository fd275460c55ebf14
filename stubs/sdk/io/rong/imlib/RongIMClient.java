// Stand-in for RongCloud's IM client (io.rong.imlib.RongIMClient): no IM server here. connect
// accepts any non-empty token (an empty one is incorrect); while connected, receive(...) stands for
// a message the server pushes: it goes to the conversation list, raises the unread count and is
// reported to the listeners. startConversationList shows the conversations and marks them read.
// Callbacks and listeners run on the main thread.
package io.rong.imlib;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {

	public enum ErrorCode {
		RC_CONN_NOT_INIT
	}

	public static abstract class ConnectCallback {
		public abstract void onSuccess(String userId);

		public abstract void onError(ErrorCode code);

		public abstract void onTokenIncorrect();
	}

	public static class Message {
		public final String senderUserId;
		public final String content;

		public Message(String senderUserId, String content) {
			this.senderUserId = senderUserId;
			this.content = content;
		}
	}

	public interface OnReceiveMessageListener {
		boolean onReceived(Message message, int left);
	}

	public interface OnReceiveUnreadCountChangedListener {
		void onMessageIncreased(int count);
	}

	private static final RongIMClient instance = new RongIMClient();
	private static final Handler main = new Handler(Looper.getMainLooper());
	private static boolean initialized;
	private static OnReceiveMessageListener messageListener;
	private static OnReceiveUnreadCountChangedListener unreadListener;

	private String userId;
	private String userName;
	private final Map<String, String> conversations = new LinkedHashMap<>();
	private int unreadCount;

	public static void init(Context context) {
		initialized = true;
	}

	public static RongIMClient getInstance() {
		return instance;
	}

	/** The user id is the token itself: there is no server to map one to the other. */
	public static RongIMClient connect(final String token, final ConnectCallback callback) {
		main.post(new Runnable() {
			@Override
			public void run() {
				if (!initialized) {
					callback.onError(ErrorCode.RC_CONN_NOT_INIT);
				} else if (TextUtils.isEmpty(token)) {
					callback.onTokenIncorrect();
				} else {
					instance.userId = token;
					callback.onSuccess(token);
				}
			}
		});
		return instance;
	}

	public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
		messageListener = listener;
	}

	public static void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener) {
		unreadListener = listener;
	}

	public void logout() {
		userId = null;
		conversations.clear();
		setUnreadCount(0);
	}

	public void setCurrentUserInfo(String name) {
		userName = name;
	}

	/** A message from senderUserId arriving from the server; dropped while not connected. */
	public void receive(final String senderUserId, final String content) {
		main.post(new Runnable() {
			@Override
			public void run() {
				if (userId == null) {
					return;
				}
				conversations.remove(senderUserId);
				conversations.put(senderUserId, content);
				if (messageListener != null) {
					messageListener.onReceived(new Message(senderUserId, content), 0);
				}
				setUnreadCount(unreadCount + 1);
			}
		});
	}

	public void startConversationList(Context context) {
		List<String> items = new ArrayList<>();
		for (Map.Entry<String, String> entry : conversations.entrySet()) {
			items.add(0, entry.getKey() + "：" + entry.getValue());
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(userName == null ? "会话列表" : userName + " 的会话");
		if (items.isEmpty()) {
			builder.setMessage("暂无会话");
		} else {
			builder.setItems(items.toArray(new String[0]), null);
		}
		builder.show();
		setUnreadCount(0);
	}

	private void setUnreadCount(int count) {
		if (count != unreadCount) {
			unreadCount = count;
			if (unreadListener != null) {
				unreadListener.onMessageIncreased(count);
			}
		}
	}
}
