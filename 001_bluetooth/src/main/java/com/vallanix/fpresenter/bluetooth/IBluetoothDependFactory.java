/*
 * Declares the four creation methods that the container calls once each, in its constructor, to
 * get its Bluetooth, source, window-lifecycle and speech collaborators from a Context.
 */
package com.vallanix.fpresenter.bluetooth;

import android.content.Context;

import com.vallanix.commontools.base.presenter.IWndLifeManagerContract;
import com.vallanix.fpresenter.bluetooth.interfaces.IBluetoothDependManager;
import com.vallanix.fpresenter.bluetooth.interfaces.ISourceDependManager;
import com.vallanix.fpresenter.bluetooth.interfaces.ISpeechDependManager;

public interface IBluetoothDependFactory {


    IBluetoothDependManager createBluetoothDepend(Context context);

    ISourceDependManager createSourceDepend(Context context);

    IWndLifeManagerContract.IWndLifePresenter createWndLifeMngDepend(Context context);

    ISpeechDependManager createSpeechDepend(Context context);

}
