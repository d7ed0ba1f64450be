/*
 * Satisfies ISpeech and the service-connection methods without doing any work. Every boolean
 * method returns false and the two void methods have empty bodies, so callers see listener
 * registration, parseVRData, connection and liveness all reported as false.
 */
package com.vallanix.fpresenter.picture.impl.depends;

import android.os.Bundle;

import com.vallanix.fpresenter.picture.interfaces.ISpeech;
import com.vallanix.fpresenter.picture.listeners.ISpeechListener;
import com.vallanix.proxy.service.IVallanixServiceConnectionListener;

public class SpeechDependImpl implements ISpeech{

    @Override
    public boolean setSpeechListener(ISpeechListener listener) {
        return false;
    }

    @Override
    public boolean removeSpeechListener(ISpeechListener listener) {
        return false;
    }

    @Override
    public boolean parseVRData(Bundle bundle) {
        return false;
    }

    public void bindService() {

    }

    public void connectServiceUseServiceManager() {

    }

    public boolean isConnected() {
        return false;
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

}
