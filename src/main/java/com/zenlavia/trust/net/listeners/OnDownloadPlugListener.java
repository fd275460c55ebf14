/*
 * Maps download task callbacks onto a per-plug state record kept in DownloadStateRegistry under
 * plugId. Each event writes a state string, and progress also stores byte counts and a fraction.
 * Failures are also reported through SendDownloadInfoCmd with the plug's id, version, size and
 * md5. Only failure and success are passed on, to the two abstract methods that subclasses
 * implement. Every handler prints and swallows its own exceptions.
 */
package com.zenlavia.trust.net.listeners;

import android.util.Log;

import com.zenlavia.trust.data.PlugDownloadState;
import com.zenlavia.trust.net.SendDownloadInfoCmd;
import com.zenlavia.trust.net.requests.SendDownloadInfoRequest;

import org.tengxin.sv.DownloadStateRegistry;
import org.tengxin.sv.DownloadTaskCallback;

public abstract class OnDownloadPlugListener implements DownloadTaskCallback
{

	@Override
	public void onCancel(int taskId, String plugId, String filePath) {
		try {			
			DownloadStateRegistry.getInstance().get(plugId).setState("cancel");
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
	}

	@Override
	public void onFailure(int taskId, String plugId, String filePath,
            int errorTipId, String errorTip) {
		try{	
			// The state is set before the report is built. The report reads version, total bytes
			// and md5 from the same registry entry, so it carries whatever earlier events stored
			// there, such as the total bytes written by onProgress.
			DownloadStateRegistry.getInstance().get(plugId).setState("failuer");			
			PlugDownloadState state=DownloadStateRegistry.getInstance().get(plugId);
			SendDownloadInfoRequest request=new SendDownloadInfoRequest(state.getPulgId(), state.getVersion(), "FAIL");
			request.setError_code("download_failed");
			request.setError_msg(errorTip);
			request.setFile_size(state.getTotalByte());
			request.setMd5(state.getMd5());			
			new SendDownloadInfoCmd().sendDownloadInfo(request);
			// The subclass hears of the failure only after the report is sent. If any earlier step
			// throws, the catch prints it and onFailure(String) is never called.
			onFailure(errorTip);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public abstract void onFailure( String errorTip);
	
	@Override
	public void onProgress(int taskId, String plugId, String filePath,
            long loadedByte, long totalByte) {
		try{			
			// fraction of the download, rounded to two decimals
			float percent=Math.round((float) loadedByte / totalByte * 100) / 100.0F;
			// For example, 1000 of 3000 bytes gives 33.33, rounded to 33 and stored as 0.33. With
			// both counts at 0 the division yields NaN, which Math.round turns into 0.
			DownloadStateRegistry.getInstance().get(plugId).setPercent(percent);
			DownloadStateRegistry.getInstance().get(plugId).setByteWritted(loadedByte);
			DownloadStateRegistry.getInstance().get(plugId).setTotalByte(totalByte);
			DownloadStateRegistry.getInstance().get(plugId).setState("progress");
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRetry(int taskId, String plugId, String filePath) {
		try{
			DownloadStateRegistry.getInstance().get(plugId).setState("retry");
		}catch (Exception e) {
			e.printStackTrace();
		}	
	}

	@Override
	public void onStart(int taskId, String plugId, String filePath, long totalByte) {
		try{
			Log.d("start","onstart");
			// filePath is stored in the state. onSuccess later passes the same filePath to the subclass.
			DownloadStateRegistry.getInstance().get(plugId).setFilePath(filePath);
			DownloadStateRegistry.getInstance().get(plugId).setState("start");
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStop(int taskId, String plugId, String filePath) {		
		try{
			DownloadStateRegistry.getInstance().get(plugId).setState("stop");
		}catch (Exception e) {
			e.printStackTrace();
		}	
	}

	@Override
	public void onSuccess(int taskId, final String plugId, String filePath) {
		try{
			DownloadStateRegistry.getInstance().get(plugId).setState("success");
			// The subclass callback runs only after the state is set to success. If the registry
			// step throws, onSuccess(String, String) is skipped.
			onSuccess(plugId,filePath);	
		}catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	public abstract void onSuccess(String plugId,String filePath);
}
