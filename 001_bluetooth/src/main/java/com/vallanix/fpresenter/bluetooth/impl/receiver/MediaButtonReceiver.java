/*
 * Handles media button broadcasts and turns key-up presses of play, pause, next and previous into
 * AVRCP requests for the connected A2DP device address. onReceive filters the intent, then fetches
 * the source and Bluetooth dependency managers from the container into fields that every handler
 * reads. Each handler first checks the current source and the A2DP connection. Pause, next and
 * previous also flip a Settings.System flag between 0 and 1 before sending their request. The
 * public handlers therefore depend on onReceive having set the two manager fields first.
 */
package com.vallanix.fpresenter.bluetooth.impl.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;

import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.bluetooth.BluetoothFPContainer;
import com.vallanix.fpresenter.bluetooth.interfaces.IBluetoothDependManager;
import com.vallanix.fpresenter.bluetooth.interfaces.ISourceDependManager;

public class MediaButtonReceiver extends BroadcastReceiver {
	private static final String TAG = "BTMediaButtonReceiver";
	private IBluetoothDependManager mBTServiceManagerDP;//管理接口
	private ISourceDependManager mSourceDepand;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The key event extra may be absent; in that case the broadcast is logged as an error and
		// dropped.
		KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
		if(keyEvent == null){
			Trace.e(TAG,"----onReceive() Error----");
			return;
		}
		Trace.i(TAG, "----onReceive() Action : " + action + "  KeyEvent:"+keyEvent.toString());
		int keyCode;
        // Only the key-up of an ACTION_MEDIA_BUTTON proceeds, so a press triggers once and never
        // again on down or repeat events; any other action returns here.
        if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
			if (keyEvent.getAction() != KeyEvent.ACTION_UP)
				return;
        }else{
        	return;
        }
    	// Both managers are fetched on every broadcast before any handler runs, because every
    	// handler dereferences these fields.
    	mSourceDepand = BluetoothFPContainer.getInstance(context).getSourceDepend();
    	mBTServiceManagerDP = BluetoothFPContainer.getInstance(context).getBluetoothDepend();
    	keyCode = keyEvent.getKeyCode();
		
        // Key codes other than these four, for example KEYCODE_MEDIA_PLAY_PAUSE, reach no case and
        // do nothing.
        switch (keyCode) {
        case KeyEvent.KEYCODE_MEDIA_PLAY:
            play();
            break;
        case KeyEvent.KEYCODE_MEDIA_PAUSE:
            pause(context);
            break;
        case KeyEvent.KEYCODE_MEDIA_NEXT:
        	next(context);
            break;
        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
        	prev(context);
            break;
        }
	}
	
	/**
	 * Play is sent only when Bluetooth audio is the current source and A2DP is connected;
	 * afterwards the Bluetooth audio source is requested with false.
	 */
	public void play() {
		Trace.i(TAG, "----prev() isCurrentSourceOnBTAudio=" + mSourceDepand.isCurrentSourceOnBTAudio());
		if(mSourceDepand.isCurrentSourceOnBTAudio() && mBTServiceManagerDP.isA2dpConnected(null)){
			mBTServiceManagerDP.reqAvrcpPlay(mBTServiceManagerDP.getA2dpConnectedDeviceAddress());
			mSourceDepand.requestBTAudioSource(false);
		}
    }
    	
    /**
     * Unlike the other handlers, pause checks only the A2DP connection, not the current source.
     */
    public void pause(Context mContext) {
    	Trace.i(TAG, "----prev() isCurrentSourceOnBTAudio=" + mSourceDepand.isCurrentSourceOnBTAudio());
    	if(mBTServiceManagerDP.isA2dpConnected(null)){
    		// An unset value reads as 0 and becomes 1; any nonzero value becomes 0, so each pause
    		// flips the flag.
    		if(Settings.System.getInt(mContext.getContentResolver(), "BLUETOOTH_PAUSE", 0)==0)
    			Settings.System.putInt(mContext.getContentResolver(), "BLUETOOTH_PAUSE", 1);
    		else 
    			Settings.System.putInt(mContext.getContentResolver(), "BLUETOOTH_PAUSE", 0);
    		mBTServiceManagerDP.reqAvrcpPause(mBTServiceManagerDP.getA2dpConnectedDeviceAddress());
    	}
    }
    
    public void next(Context mContext) {
    	Trace.i(TAG, "----next() isCurrentSourceOnBTAudio=" + mSourceDepand.isCurrentSourceOnBTAudio());
    	// Next does nothing while isCurrentCarbitUI is true, and also while the USB photo UI is
    	// showing.
    	if(mSourceDepand.isCurrentCarbitUI()){
    		Trace.e(TAG, "----next() Current Carbit Connected Android On Carbit UI Return----");
    		return;
    	}
		if (mSourceDepand.isCurrentSourceOnBTAudio() 
				&& !mSourceDepand.isCurrentUsbPhotoUI() 
				&& mBTServiceManagerDP.isA2dpConnected(null)) {
			// BLUETOOTH_NEXT_PREV is shared with prev, so it flips on every forward or backward
			// request whatever the direction: next then prev goes 0, 1, 0.
			if(Settings.System.getInt(mContext.getContentResolver(), "BLUETOOTH_NEXT_PREV", 0)==0)
				Settings.System.putInt(mContext.getContentResolver(), "BLUETOOTH_NEXT_PREV", 1);
			else 
				Settings.System.putInt(mContext.getContentResolver(), "BLUETOOTH_NEXT_PREV", 0);
			mBTServiceManagerDP.reqAvrcpForward(mBTServiceManagerDP.getA2dpConnectedDeviceAddress());
		}
    }
    
    /**
     * Mirrors next, with the same guards and the same shared flag toggle, but sends a backward
     * request.
     */
    public void prev(Context mContext) {
    	Trace.i(TAG, "----prev() isCurrentSourceOnBTAudio=" + mSourceDepand.isCurrentSourceOnBTAudio());
    	if(mSourceDepand.isCurrentCarbitUI()){
    		Trace.e(TAG, "----next() Current Carbit Connected Android On Carbit UI Return----");
    		return;
    	}
		if (mSourceDepand.isCurrentSourceOnBTAudio() 
				&& !mSourceDepand.isCurrentUsbPhotoUI() 
				&& mBTServiceManagerDP.isA2dpConnected(null)) {
			if (Settings.System.getInt(mContext.getContentResolver(), "BLUETOOTH_NEXT_PREV", 0) == 0)
				Settings.System.putInt(mContext.getContentResolver(), "BLUETOOTH_NEXT_PREV",1);
			else
				Settings.System.putInt(mContext.getContentResolver(), "BLUETOOTH_NEXT_PREV",0);
			mBTServiceManagerDP.reqAvrcpBackward(mBTServiceManagerDP.getA2dpConnectedDeviceAddress());
		}
    }
 
}
