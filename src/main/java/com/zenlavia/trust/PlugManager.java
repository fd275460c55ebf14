/*
 * Single entry point of the plugin SDK. It is a lazily created singleton that owns one
 * version-check, download, plugin-info and extra-parameter command plus one installer and one
 * updater, and it forwards each public call to the matching object. init must run before requests
 * are built, because each new request object reads the context and signing key that init stores.
 * onDestroy releases the context again. Download progress is not kept here; it is read back from
 * the shared DownloadStateRegistry.
 */
package com.zenlavia.trust;

import android.app.Activity;
import android.content.Context;

import com.zenlavia.trust.common.data.InstallProperties;
import com.zenlavia.trust.common.listeners.OnInstallListener;
import com.zenlavia.trust.common.listeners.OnUpdataListener;
import com.zenlavia.trust.data.PlugDownloadState;
import com.zenlavia.trust.data.PlugInfo;
import com.zenlavia.trust.net.CheckVersionCmd;
import com.zenlavia.trust.net.DownloadPlugCmd;
import com.zenlavia.trust.net.GetExtParaCmd;
import com.zenlavia.trust.net.GetPlugInfoCmd;
import com.zenlavia.trust.net.listeners.OnCheckVersionListener;
import com.zenlavia.trust.net.listeners.OnDownloadPlugListener;
import com.zenlavia.trust.net.listeners.OnGetExtParaListener;
import com.zenlavia.trust.net.listeners.OnGetPlugInfoListener;
import com.zenlavia.trust.net.requests.CheckVersionRequest;
import com.zenlavia.trust.net.requests.GetExtParasRequest;
import com.zenlavia.trust.net.requests.GetPlugInfoRequest;

import java.util.Set;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.tengxin.sv.DeviceUtils;
import org.tengxin.sv.DownloadEngine;
import org.tengxin.sv.DownloadStateRegistry;
import org.tengxin.sv.GlobalConfig;
import org.tengxin.sv.PlugInstaller;
import org.tengxin.sv.PlugUpdater;

/**
 * 插件功能统一管理
 */
public class PlugManager {

	/**
	 * volatile so that the double-checked creation in getInstance publishes a fully constructed
	 * object to other threads.
	 */
	private static volatile PlugManager mInstance;

	/**
	 * Each command and helper is created once in the constructor and reused for every call, so any
	 * state it holds is shared across all callers.
	 */
	private CheckVersionCmd checkVersionCmd;
	private DownloadPlugCmd downloadPlugCmd;
	private GetPlugInfoCmd getPlugInfoCmd;
	private GetExtParaCmd getExtParaCmd;
	private PlugInstaller installHelper;
	private PlugUpdater updateHelper;
	/**
	 * Both stay null until init runs; the getters return whatever init last stored.
	 */
	private BundleContext bundleContext;
	private Context mContext;

	private PlugManager() {
		checkVersionCmd = new CheckVersionCmd();
		downloadPlugCmd = new DownloadPlugCmd();
		getPlugInfoCmd = new GetPlugInfoCmd();
		getExtParaCmd = new GetExtParaCmd();
		installHelper = new PlugInstaller();
		updateHelper = new PlugUpdater();
	}

	public static PlugManager getInstance() {

		// The first check skips locking once the instance exists; the second check, inside the
		// lock, stops two threads that both saw null from each building an instance.
		if (mInstance == null) {
			synchronized (PlugManager.class) {
				if (mInstance == null) {
					mInstance = new PlugManager();
				}
			}
		}
		return mInstance;
	}

	/**
	 * 检查插件版本
	 * 
	 * @param request
	 * @param listener
	 */
	public void checkPlugVersion(CheckVersionRequest request,
			OnCheckVersionListener listener) {
		checkVersionCmd.checkPlugVersion(request, listener);
	}

	/**
	 * 下载插件
	 * 
	 * @param plugInfo
	 * @param listener
	 */
	public void downloadPlug(PlugInfo plugInfo,
			OnDownloadPlugListener listener) {
		downloadPlugCmd.downloadPlug(plugInfo, listener);
	}

	/**
	 * 获取全部的下载状态
	 * 
	 * @return 全部插件的下载状态
	 */
	public Set<PlugDownloadState> getAllDownloadStates() {
		// Reads the process-wide registry that DownloadPlugListener fills once a download reply is
		// accepted.
		return DownloadStateRegistry.getInstance().getAll();
	}

	/**
	 * @return the bundleContext
	 */
	public BundleContext getBundleContext() {
		return bundleContext;
	}

	/**
	 * @return the mContext
	 */
	public Context getContext() {
		return mContext;
	}

	/**
	 * 获取附加信息
	 * 
	 * @param request
	 * @param listener
	 */
	public void getExtParams(GetExtParasRequest request,
			OnGetExtParaListener listener) {
		getExtParaCmd.getExtParas(request, listener);
	}

	/**
	 * 获取插件模块信息
	 * 
	 * @param request
	 * @param listener
	 */
	public void getPlugInfo(GetPlugInfoRequest request,
			OnGetPlugInfoListener listener) {
		getPlugInfoCmd.getPlugInfoList(request, listener);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 * @param bundleContext
	 * @param publicKey
	 *            请求签名用的密钥
	 */
	public void init(Context context, BundleContext bundleContext,
			String publicKey) {
		// The context is stored before DownloadEngine.init receives it. The key goes into
		// GlobalConfig, where each new RequestBase copies it at construction, so requests built
		// before init do not see it.
		this.mContext = context;
		this.bundleContext = bundleContext;
		DownloadEngine.getInstance().init(mContext);
		GlobalConfig.publicKey = publicKey;
	}

	/**
	 * 本地安装模块
	 * 
	 * @param context
	 * @param assetPath
	 * @param fileNamePrefix
	 * @param installProperties
	 * @param listener
	 */
	public void installAssets(Context context, String assetPath,
			String fileNamePrefix, InstallProperties installProperties,
			OnInstallListener listener) {
		// The two installAssets overloads differ only in whether InstallProperties is passed; both
		// go to the same PlugInstaller.
		installHelper.installAssets(context, assetPath, fileNamePrefix,
				installProperties, listener);
	}

	/**
	 * 本地安装模块
	 * 
	 * @param context
	 * @param assetPath
	 * @param fileNamePrefix
	 * @param listener
	 */
	public void installAssets(Context context, String assetPath,
			String fileNamePrefix, OnInstallListener listener) {
		installHelper.installAssets(context, assetPath, fileNamePrefix,listener);
	}

	/**
	 * 安装模块
	 * 
	 * @param context
	 * @param plugInfo
	 * @param installProperties
	 * @param listener
	 */
	public void installPlug(Context context, PlugInfo plugInfo,
			InstallProperties installProperties, OnInstallListener listener) {
		installHelper.installPlug(context, plugInfo, installProperties, listener);
	}

	/**
	 * 安装模块
	 * 
	 * @param context
	 * @param plugInfo
	 * @param listener
	 */
	public void installPlug(Context context, PlugInfo plugInfo,
			OnInstallListener listener) {
		installHelper.installPlug(context, plugInfo, listener);

	}

	/**
	 * 在onCreate中调用
	 * 
	 * @param act
	 */
	public void onCreate(Activity act) {
		// Makes exactly the same call as requestPermission.
		DeviceUtils.requestPermission(act);
	}

	public void onDestroy() {
		// Only the context is released; bundleContext and the commands stay, and a RequestBase
		// built after this reads a null context.
		mContext = null;
	}

	public void onRequestPermissionsResult(int requestCode, Activity act) {
		DeviceUtils.onRequestPermissionsResult(requestCode, act);
	}

	/**
	 * queryDownloadState 查询下载状态
	 * 
	 * @param plugId
	 *            插件id
	 * @return Plug插件下载安装的状态
	 */
	public PlugDownloadState queryDownloadState(String plugId) {

		// What this returns for an id that was never registered depends on DownloadStateRegistry.
		return DownloadStateRegistry.getInstance().get(plugId);
	}

	/**
	 * 在onCreate中调用
	 * 
	 * @param act
	 */
	public void requestPermission(Activity act) {
		DeviceUtils.requestPermission(act);
	}

	/**
	 * 更新模块
	 * 
	 * @param context
	 * @param fileBundle
	 * @param installProperties
	 * @param updataListener
	 */
	public void updatePlug(Context context, Bundle fileBundle,
			InstallProperties installProperties, OnUpdataListener updataListener) {
		// Both updatePlug overloads delegate to the single PlugUpdater created in the constructor.
		updateHelper.updatePlug(context, fileBundle, installProperties, updataListener);
	}

	/**
	 * 更新模块
	 * 
	 * @param context
	 * @param fileBundle
	 * @param updataListener
	 */
	public void updatePlug(Context context, Bundle fileBundle,
			OnUpdataListener updataListener) {
		updateHelper.updatePlug(context, fileBundle, updataListener);
	}
}
