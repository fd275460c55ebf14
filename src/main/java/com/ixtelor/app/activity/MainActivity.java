/*
 * Home screen whose panels open the store, service, order, income, rating, message and setting
 * screens. It also keeps an unread-message dot in step with counts from IMHelper and plays a sound
 * when an IM message arrives. onCreate binds views, registers the IM listeners, wires clicks and
 * loads persisted data, then launches BootActivity with request 30. onActivityResult chains that
 * into WelcomeActivity (request 31) when not logged in, and finishes on cancel. Each onResume
 * disables the store panels and, once both IM and account login hold, either opens
 * ChooseStoreTypeActivity or re-fetches the store status, whose success enables them again.
 */
package com.ixtelor.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.base.BaseInfo;
import com.base.activity.BaseActivity;
import com.base.utils.PreferencesHelper;
import com.base.utils.net.NetHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.app.IM.utils.IMHelper;
import com.ixtelor.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.xutils.common.util.LogUtil;

 public class MainActivity extends BaseActivity {
	
	/**
	 * Set in onCreate and cleared in onDestroy; OrgBaseInfoActivity calls getStoreStatus through
	 * it.
	 */
	public static MainActivity instance;
	
	@InjectView(R.id.img_bg)
	ImageView img_bg;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	/**
	 * Read from the "index" extra with default 0 and only logged here.
	 */
	private int index;
	
	private int screenWidth;
	private int screenHeight;
	
	/**
	 * True for the two seconds after a first back press; a second press in that window finishes
	 * the activity.
	 */
	private boolean isExit;
	
	@InjectView(R.id.layout_message)
	View layout_message;
	@InjectView(R.id.layout_point_message)
	View layout_point_message;
	@InjectView(R.id.layout_setting)
	View layout_setting;
	@InjectView(R.id.layout_cert)
	View layout_cert;
	@InjectView(R.id.img_cert_state)
	ImageView img_cert_state;
	@InjectView(R.id.layout_store_manager)
	View layout_store_manager;
	@InjectView(R.id.layout_service_publish)
	View layout_service_publish;
	@InjectView(R.id.layout_order)
	View layout_order;
	@InjectView(R.id.layout_income)
	View layout_income;
	@InjectView(R.id.layout_rating)
	View layout_rating;
	
	/**
	 * Created in initData and released in onDestroy; messageSoundId is the handle from load that
	 * play needs.
	 */
	private SoundPool soundPool;
	private int messageSoundId;
	/**
	 * Unread chat total pushed by IMHelper; restored from and saved to the "chat_count" preference
	 * so the dot survives a restart.
	 */
	private int countMessage;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// 设置标题栏不显示
		setTitleBarVisibility(false);
		instance = this;
		// Must follow setContentView, since the injector looks every id up in the content view and
		// throws if one is missing.
		ButterKnife.inject(this);
		
		index = getIntent().getIntExtra("index", 0);
		LogUtil.e("MainActivity Index：" + index);
		
		// Each reported total is stored and the dot is recomputed from it.
		IMHelper.setCountChangeListener(new IMHelper.CountChangeListener() {
			@Override
			public void onCountChanged(int count) {
				countMessage = count;
				resetCountMessage();
			}
		});
		IMHelper.setOnImMessageListener(new IMHelper.OnImMessageListener() {
			@Override
			public void onImMessageReceived() {
				doPlayMessageVoice();
			}
		});
		
		// setListener and initData use the views bound above; initData also reads the stored chat
		// count.
		initView();
		setListener();
		initData();
		
		// BootActivity starts on every creation; its result under request 30 decides whether to
		// continue, show WelcomeActivity or finish.
		Intent intent = new Intent(this, BootActivity.class);
		startActivityForResult(intent, 30);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Store panels stay disabled until getStoreStatus succeeds, so taps cannot act on stale
		// BaseInfo.store data; if either login check fails they remain disabled.
		setViewEnable(false);
		if (BaseInfo.isIMLogin && BaseInfo.isLogin(this)) {
			// A type_id of 0 sends the user to ChooseStoreTypeActivity instead of loading the
			// store status.
			if (BaseInfo.me.getType_id() == 0) {
				Intent intent = new Intent(this, ChooseStoreTypeActivity.class);
				startActivity(intent);
			}else{
				getStoreStatus();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with the read in initData so the unread count carries over.
		PreferencesHelper.setIntAttr(getApplicationContext(), "chat_count", countMessage);
		instance = null;
		soundPool.release();
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		doBack();
	}
	
	/**
	 * First press shows the tip and arms isExit, and a press within 2000 ms then finishes. After
	 * the posted runnable clears the flag, the next press starts over.
	 */
	private void doBack() {
		if (isExit) {
			finish();
		} else {
			showToastShort(getString(R.string.tips_exit));
			isExit = true;
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 30 is BootActivity. OK continues, sending the user to WelcomeActivity only when
		// not logged in; CANCELED closes this screen; other result codes do nothing.
		if (requestCode == 30) {
			switch (resultCode) {
				case Activity.RESULT_OK :
					if (!BaseInfo.isLogin(this)) {
						Intent intent = new Intent(this, WelcomeActivity.class);
						startActivityForResult(intent, 31);
					}
					break;
				case Activity.RESULT_CANCELED :
					finish();
					break;
			}
		}
		// Request 31 is WelcomeActivity; cancelling it closes this screen, while any other result
		// leaves it open for onResume.
		if (requestCode == 31) {
			switch (resultCode) {
				case Activity.RESULT_CANCELED :
					finish();
					break;
			}
		}
		// Request 32 is SettingActivity; whatever it returns, the login is re-checked and the
		// welcome flow restarts if it is gone.
		if (requestCode == 32) {
			if (!BaseInfo.isLogin(this)) {
				Intent intent = new Intent(this, WelcomeActivity.class);
				startActivityForResult(intent, 31);
			}
		}
	}
	
	private void initView() {
	}
	
	/**
	 * layout_point_message and the image views get no listener; the panels all share
	 * onClickListener, which dispatches on view id.
	 */
	private void setListener() {
		layout_message.setOnClickListener(onClickListener);
		layout_setting.setOnClickListener(onClickListener);
		layout_cert.setOnClickListener(onClickListener);
		layout_store_manager.setOnClickListener(onClickListener);
		layout_service_publish.setOnClickListener(onClickListener);
		layout_order.setOnClickListener(onClickListener);
		layout_income.setOnClickListener(onClickListener);
		layout_rating.setOnClickListener(onClickListener);
	}
	
	private void initData() {
		screenWidth = getScreenWidth();
		screenHeight = getScreenHeight();
		
		// With maxStreams 1, at most one message sound plays at a time.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		messageSoundId = soundPool.load(this, R.raw.message, 1);
		
		countMessage = PreferencesHelper.getIntAttr(this, "chat_count", 0);
		resetCountMessage();
		
		// options is not declared here and comes from the base class.
		imageLoader.displayImage("drawable://" + R.mipmap.bg_main, img_bg, options);
	}
	
	private void resetViewData(){
		// A store state of 1 shows the certified icon; any other value shows the uncertified one.
		boolean isPass = BaseInfo.store.getState() == 1;
		img_cert_state.setImageResource(isPass ? R.mipmap.icon_main_cert : R.mipmap.icon_main_cert_not);
	}
	
	private void setViewEnable(boolean isEnable) {
		layout_cert.setEnabled(isEnable);
		layout_service_publish.setEnabled(isEnable);
		layout_store_manager.setEnabled(isEnable);
		layout_order.setEnabled(isEnable);
		layout_rating.setEnabled(isEnable);
	}

	private void doPlayMessageVoice() {
		// Full volume on both channels, priority 0, no loop, normal rate.
		soundPool.play(messageSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
	}
	
	private void resetCountMessage() {
		// The dot shows only for a positive count: 0 hides it, 3 shows it.
		layout_point_message.setVisibility(countMessage > 0 ? View.VISIBLE : View.GONE);
	}
	
	private void doStoreManager() {
		Intent intent = new Intent(this, StoreManagerActivity.class);
		startActivity(intent);
	}
	
	private void doServicePublish() {
		Intent intent = new Intent(this, ServiceListActivity.class);
		startActivity(intent);
	}
	
	private void doIncome() {
		Intent intent = new Intent(this, WalletActivity.class);
		startActivity(intent);
	}
	
	private void doSetting() {
		Intent intent = new Intent(this, SettingActivity.class);
		// Started for a result so that onActivityResult can re-check the login under request 32.
		startActivityForResult(intent, 32);
	}
	
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.layout_cert :
					// A tap starts doCert only when the store state is not 1, so for state 1 the
					// tap does nothing.
					if (BaseInfo.store.getState() != 1) {
						doCert();
					}
					break;
				case R.id.layout_service_publish :
					doServicePublish();
					break;
				case R.id.layout_store_manager :
					doStoreManager();
					break;
				case R.id.layout_order :
					// Orders and ratings take their URLs from BaseInfo.store, so they depend on
					// getStoreStatus having run; the panels are disabled until it succeeds.
					doViewWeb(BaseInfo.store.getUrl_orders(), getString(R.string.title_super_browser_order_list));
					break;
				case R.id.layout_income :
					doIncome();
					break;
				case R.id.layout_rating :
					doViewWeb(BaseInfo.store.getUrl_ratings(), getString(R.string.title_super_browser_rating_list));
					break;
				case R.id.layout_message :
					IMHelper.startConversationList(MainActivity.this);
					break;
				case R.id.layout_setting :
					doSetting();
					break;
			}
		}
	};
	
	/**
	 * Shows a progress dialog and asks NetHelper for the store status. Success refreshes the cert
	 * icon, enables the panels and tells a live StoreManagerActivity to refresh. An error shows
	 * the server message and a failure shows the generic network tip; in both cases the panels
	 * stay disabled.
	 */
	public void getStoreStatus() {
		showProgressDialog(false, false);
		NetHelper.getInstance().getStoreStatus(new NetRequestCallBack() {
			@Override
			public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				dismissProgressDialog();
				resetViewData();
				setViewEnable(true);
				
				if (StoreManagerActivity.instance != null){
					StoreManagerActivity.instance.resetViewData();
				}
			}

			@Override
			public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				dismissProgressDialog();
				showDialogOneButtonDefault(MainActivity.this, responseInfo.getMessage(), false);
			}

			@Override
			public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				dismissProgressDialog();
				showDialogOneButtonDefault(MainActivity.this, BaseInfo.net_error_tips, false);
			}
		});
	}
}
