/*
 * Builds the concrete collaborators for the container and creates a new object on every call. Each
 * object is built with the given Context except the speech one.
 */
package com.vallanix.fpresenter.bluetooth.impl;

import android.content.Context;

import com.vallanix.commontools.base.presenter.IWndLifeManagerContract;
import com.vallanix.fpresenter.bluetooth.IBluetoothDependFactory;
import com.vallanix.fpresenter.bluetooth.impl.depends.BluetoothDependImpl;
import com.vallanix.fpresenter.bluetooth.impl.depends.SourceDependImpl;
import com.vallanix.fpresenter.bluetooth.impl.depends.SpeechDependImpl;
import com.vallanix.fpresenter.bluetooth.impl.depends.WndLifePresenterImpl;
import com.vallanix.fpresenter.bluetooth.interfaces.IBluetoothDependManager;
import com.vallanix.fpresenter.bluetooth.interfaces.ISourceDependManager;
import com.vallanix.fpresenter.bluetooth.interfaces.ISpeechDependManager;

public class BluetoothDependFactory implements IBluetoothDependFactory {
	@Override
	public IBluetoothDependManager createBluetoothDepend(Context context) {
		// Each call returns a fresh instance; the container keeps the single one it gets at
		// construction.
		return new BluetoothDependImpl(context);
	}

	@Override
	public ISourceDependManager createSourceDepend(Context context) {
		return new SourceDependImpl(context);
	}

	@Override
	public ISpeechDependManager createSpeechDepend(Context context) {
		// The context argument is not passed on here.
		return new SpeechDependImpl();
	}

	@Override
	public IWndLifeManagerContract.IWndLifePresenter createWndLifeMngDepend(Context context) {
		return new WndLifePresenterImpl(context);
	}

}
