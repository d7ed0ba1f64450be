// Stand-in for the maker's source manager client: the callback through which the source manager
// switches an app's source off.
package com.vallanix.proxy.infrastructure.sourcemng;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISourceActionCallBack extends IInterface {
    void SourceOff() throws RemoteException;

    abstract class Stub extends Binder implements ISourceActionCallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
