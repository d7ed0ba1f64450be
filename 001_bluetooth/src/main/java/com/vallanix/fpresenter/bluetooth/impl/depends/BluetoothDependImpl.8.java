package com.vallanix.fpresenter.bluetooth.impl.depends;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.bluetooth.interfaces.IBluetoothDependManager;
import com.vallanix.proxy.infrastructure.service.IVallanixServiceConnectionListener;
import com.vallanix.proxy.infrastructure.share.ShareDataManager;
import com.vallanix.proxy.infrastructure.share.interfaces.IShareDataListener;
import com.nforetek.bt.base.jar.NforeBtBaseJar;

import org.json.JSONObject;

public class BluetoothDependImpl implements IBluetoothDependManager {

    private Context mContext;
    //是否绑定蓝牙服务成功
    private boolean mIsBondServiceSuccessed = false;

    private ShareDataManager mShareDataManager;


    public void connectServiceUseServiceManager() {

    }

    public void bindService() {
        try {
            // Init errors are only printed; the flag read by isConnected is not changed here.
            NforeBtBaseJar.init(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isConnected() {
        return mIsBondServiceSuccessed;
    }

    public boolean isAlive() {
        return false;
    }

    public boolean registerServiceConnectionListener(IVallanixServiceConnectionListener listener) {
        return false;
    }

    public boolean unregisterServiceConnectionListener(IVallanixServiceConnectionListener listener) {
        return false;
    }

    private String getHFPAddress() {
        String address = null;
        try {
            // Stays null when the remote call fails.
            address = NforeBtBaseJar.getHfpConnectedAddress();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return address;
    }

    /**
     * hfp音频切换到手机端
     */
    private void transferAudioToPhone() {
        // If the state query fails, scoState keeps 140, so the transfer to the phone is still
        // requested.
        int scoState = 140;
        int HFP_AUDIO_VOICE_RECOGNITION = 140;
        try {
            scoState = NforeBtBaseJar.getHfpAudioConnectionState();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----transferAudioToPhone()----", e);
        }
        Trace.i("BluetoothDependImpl_03.34.220826", "----transferAudioToPhone() scoState=" + scoState);
        // Audio goes back to the phone only in the voice-recognition state; any other state is
        // left alone.
        if (HFP_AUDIO_VOICE_RECOGNITION == scoState) {
            try {
                NforeBtBaseJar.reqHfpAudioTransferToPhone(null);
            } catch (RemoteException e) {
                e.printStackTrace();
                Trace.e("BluetoothDependImpl_03.34.220826", "----transferAudioToPhone()----", e);
            }
        }
    }

    /**
     * hfp音频切换到车机端
     */
    private void transferAudioToCarkit() {
        // The fallback 110 differs from 140, so a failed state query still leads to a transfer
        // request to the car kit.
        int scoState = 110;
        int HFP_AUDIO_VOICE_RECOGNITION = 140;
        try {
            scoState = NforeBtBaseJar.getHfpAudioConnectionState();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----transferAudioToCarkit()----", e);
        }
        Trace.i("BluetoothDependImpl_03.34.220826", "----transferAudioToCarkit() scoState=" + scoState);
        // The transfer is skipped while voice recognition holds the audio.
        if (HFP_AUDIO_VOICE_RECOGNITION != scoState) {
            try {
                NforeBtBaseJar.reqHfpAudioTransferToCarkit(null);
            } catch (RemoteException e) {
                e.printStackTrace();
                Trace.e("BluetoothDependImpl_03.34.220826", "----transferAudioToCarkit()----", e);
            }
        }
    }

    private static String filterStr(String str) {
        // Every "+86", hyphen and space is removed, e.g. "+86 138-1234-5678" becomes
        // "13812345678".
        String temp = str.replaceAll("\\+86|-| ", "");
        return temp;
    }

    private String DEFAULT_TIME = "00:00:00";
    private String mCallingTime = DEFAULT_TIME;

    private int mCurHfpCallState = 155;
    private int mPreHfpCallState = 110;

    /**
     * 是否为在微信中接打电话
     */
    private boolean isWeChatCall(String hfp, String phoneProxy) {
        boolean bool = false;
        if (TextUtils.isEmpty(hfp) || TextUtils.isEmpty(phoneProxy)) {
            return bool;
        }
        if (hfp.length() < 7 || phoneProxy.length() < 7) {
            return bool;
        }
        // Only the last seven characters are compared, so "13812345678" and "+8613812345678"
        // match; empty or shorter input returns false above.
        String tempHfp = hfp.substring(hfp.length() - 7, hfp.length());
        String tempPhone = phoneProxy.substring(phoneProxy.length() - 7, phoneProxy.length());
        bool = tempHfp.equals(tempPhone);
        return bool;
    }

    private boolean isCarWeChatSignIn(boolean isNeedSet) {
        boolean state = false;
        // The data must be JSON with a boolean "state"; if it is empty, lacks that key or is not
        // valid JSON, the result stays false and nothing is set.
        String data = mShareDataManager.getShareData(107);
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject obj = new JSONObject(data);
                state = obj.getBoolean("state");
                Trace.i("BluetoothDependImpl_03.34.220826",
                        "----isCarWeChatSignIn state = " + state + " ; isNeedSet=" + isNeedSet);
                if (isNeedSet) {
                    // HFP audio focus is requested only while the car WeChat is not signed in.
                    setMidwareEnableHfpAudio(!state);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return state;
    }

    /**
     * 设置里车机是否请求过HFP音频焦点
     *
     * @param isEnable true 请求 false 不请求
     */
    private void setMidwareEnableHfpAudio(boolean isEnable) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----setMidwareEnableHfpAudio() isEnable=" + isEnable);
        try {
            NforeBtBaseJar.setEnableRequestHfpAudioFocus(isEnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private IShareDataListener mIShareDataListener = new IShareDataListener() {
        // Applies the same inverted state as isCarWeChatSignIn for every key, since what is not
        // checked.
        public void notifyShareData(int what, String message) {
            if (!TextUtils.isEmpty(message)) {
                try {
                    JSONObject obj = new JSONObject(message);
                    boolean state = obj.getBoolean("state");
                    Trace.i("BluetoothDependImpl_03.34.220826",
                            "----notifyShareData() isCarWeChatSignIn state = " + state);
                    setMidwareEnableHfpAudio(!state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    //是否可以切音频焦点
    private boolean mIsCanSetAudioToPhone = true;

    /**
     * 锁定不准切手机音频一段时间，这个时间以后才能切换上线
     *
     * @param time 锁定的时间
     */
    private void lockCanSetAudioToPhone(int time) {
        mIsCanSetAudioToPhone = false;
        // A pending message is not replaced, so repeated calls do not restart the timer; the delay
        // of the first pending call stands.
        if (!mHandler.hasMessages(5)) {
            mHandler.sendEmptyMessageDelayed(5, time);
        }
    }


}
