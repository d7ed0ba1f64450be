/*
 * Gives factory-settings code access to ADB switching, the Bluetooth name and device identity
 * strings. It uses system properties, the default Bluetooth adapter, and a system-service manager
 * that is connected when the instance is built. Each identity value is read and written through a
 * numeric selector that its getter and setter share.
 */
package com.vallanix.fpresenter.settings.impl.depends;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.SystemProperties;
import android.util.Log;

import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.settings.impl.BaseDepend;
import com.vallanix.proxy.system.systemservice.SystemServiceManager;

public class FactoryMainDepend extends BaseDepend {
    public static final String TAG="FactoryMainDepend";
    private  static   FactoryMainDepend mModel=null;
    private Context mContext;
    private SystemServiceManager mSystemService;

    public  FactoryMainDepend(Context context) {
        this.mContext = context;
        mSystemService = SystemServiceManager.getInstance();
        mSystemService.conectsystemService();
    }

    public static FactoryMainDepend getFactoryMainModelInstance(Context context){
        // Double-checked creation under the class lock; the first caller's context is kept and
        // later contexts are ignored.
        if(mModel==null){
            synchronized(FactoryMainDepend.class){
                if(mModel==null){
                    mModel=new FactoryMainDepend(context);
                }
            }
        }
        return mModel;
    }

    @Override
    public void init() {
        super.init();
    }

    public void setAdbSwitch(boolean state) {
        // Enabling sets the state property to "in" and the USB configuration to "adb"; disabling
        // sets only the state property to "out" and leaves the USB configuration as it was.
        if (state) {
            SystemProperties.set("usb.carplay.state", "in");
            SystemProperties.set("sys.usb.config", "adb");
        } else {
            SystemProperties.set("usb.carplay.state", "out");
        }
    }

    public boolean getAdbSwitch(){
        String str = SystemProperties.get("usb.carplay.state");
        // Only the exact value "out" reads as off; an unset or any other value reads as on.
        if("out".equals(str)){
            return  false;
        }else{
            return true;
        }

    }

    public  String getTouchFirmwareVersion(){
        return mSystemService.getSystemConfigInfo((byte) 8);
    }

    public String getBluetoothName(){
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return bluetoothAdapter.getName();
    }

    public void setBluetoothName(String name){
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean result = bluetoothAdapter.setName(name);
        // setName's boolean result is only logged, so callers cannot tell whether the rename took
        // effect.
        Trace.i(TAG, "setBluetoothName: " + result);
    }

    public String getUUID() {
        return mSystemService.getSystemConfigInfo((byte) 4);
    }

    public String getDeviceId() {
       return mSystemService.getSystemConfigInfo((byte) 5);
    }

    public String getProductionNum() {
        return mSystemService.getSystemConfigInfo((byte) 6);
    }

    public String getHardwareVersion() {
        return mSystemService.getSystemConfigInfo((byte) 7);
    }

    public boolean getLogSaveState(){
        //TODO 接口没实现
        return false;
    }

    public void setLogSaveState(boolean state){
        //TODO 接口没实现
        Log.d(TAG, "setLogSaveState() NOT implement");

    }


    /**
     * Uses selector 6, the same one getProductionNum reads; setDeviceId and setUUID likewise pair
     * with selectors 5 and 4.
     */
    public void setProductionNum(String text){
        mSystemService.setSystemConfigInfo(text, (byte) 6);
    }

    public void setDeviceId(String text){

        mSystemService.setSystemConfigInfo(text, (byte) 5);
    }


    public void setUUID(String text){
        mSystemService.setSystemConfigInfo(text, (byte) 4);
    }
}
