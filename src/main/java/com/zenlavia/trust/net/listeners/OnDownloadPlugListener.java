package com.zenlavia.trust.net.listeners;

import android.util.Log;

import com.zenlavia.trust.data.PlugDownloadState;
import com.zenlavia.trust.net.SendDownloadInfoCmd;
import com.zenlavia.trust.net.requests.SendDownloadInfoRequest;

import org.tengxin.sv.cD;
import org.tengxin.sv.n;

/**
 * Every callback catches and prints any exception, so no failure in here ever reaches the download
 * code that calls it.
 */
public abstract class OnDownloadPlugListener implements cD
{

	@Override
	public void onCancel(int taskId, String parms0, String parms1) {
		try {			
			// The state is set to "cancel" only. Nothing is reported and no subclass hook runs.
			n.f().e(parms0).setState("cancel");;
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
	}

	@Override
	public void onFailure(int taskId, String parms0, String parms1,
            int errorTipId, String errorTip) {
		// The failure report is sent before the subclass hook runs. If any step throws,
		// onFailure(errorTip) is skipped and the exception is only printed.
		try{	
			n.f().e(parms0).setState("failuer");			
			PlugDownloadState mplugDownloadState=n.f().e(parms0);
			// Plug id, version and the "FAIL" status come from the same state object that was just
			// marked as failed.
			SendDownloadInfoRequest mmSendDownloadInfoRequest=new SendDownloadInfoRequest(mplugDownloadState.getPulgId(), mplugDownloadState.getVersion(), "FAIL");
			mmSendDownloadInfoRequest.setError_code("download_failed");
			mmSendDownloadInfoRequest.setError_msg(errorTip);
			mmSendDownloadInfoRequest.setFile_size(mplugDownloadState.getTotalByte());
			mmSendDownloadInfoRequest.setMd5(mplugDownloadState.getMd5());			
			SendDownloadInfoCmd mSendDownloadInfoCmd=new SendDownloadInfoCmd();
			mSendDownloadInfoCmd.sendDownladInfo(mmSendDownloadInfoRequest);
			onFailure(errorTip);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public abstract void onFailure( String errorTip);
	
	@Override
	public void onProgress(int taskId, String parms0, String parms1,
            long loadedByte, long totalByte) {
		try{			
			// fraction of the download, rounded to two decimals
			float Percent=Math.round((float) loadedByte / totalByte * 100) / 100.0F;
			n.f().e(parms0).setPercent(Percent);
			n.f().e(parms0).setByteWritted(loadedByte);
			n.f().e(parms0).setTotalByte(totalByte);
			n.f().e(parms0).setState("progress");
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRetry(int taskId, String parms0, String parms1) {
		try{
			n.f().e(parms0).setState("retry");
		}catch (Exception e) {
			e.printStackTrace();
		}	
	}

	@Override
	public void onStart(int taskId, String parms0, String parms1, long parms2) {
		try{
			Log.d("start","onstart");
			// parms1 is stored as the file path. onSuccess later passes parms1 to the subclass as
			// apkfilePath.
			n.f().e(parms0).setFilePath(parms1);
			n.f().e(parms0).setState("start");
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStop(int taskId, String parms0, String parms1) {		
		try{
			n.f().e(parms0).setState("stop");
		}catch (Exception e) {
			e.printStackTrace();
		}	
	}

	@Override
	public void onSuccess(int taskId, final String parms0, String parms1) {
		try{
			// The state is marked "success" first. An exception thrown by the subclass onSuccess
			// is caught and printed here.
			n.f().e(parms0).setState("success");
			onSuccess(parms0,parms1);	
		}catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	public abstract void onSuccess(String parms0,String apkfilePath);
}
