// Stand-in for the maker's common tools: the window-life contract between a view and its presenter.
package com.vallanix.commontools.base.presenter;

import android.content.Intent;
import android.os.Bundle;

public interface IWndLifeManagerContract {
    interface IWndLifeView {
    }

    interface IWndLifePresenter<K, V> {
        void onViewCreate(Bundle savedInstanceState, K viewKey, V viewType);

        void onViewStart(K viewKey, V viewType);

        void onViewResume(K viewKey, V viewType);

        void onViewHiddenChanged(boolean hidden, K viewKey, V viewType);

        void onViewNewIntent(Intent intent, K viewKey, V viewType);

        void onViewPause(K viewKey, V viewType);

        void onViewStop(K viewKey, V viewType);

        void onViewDestroy(K viewKey, V viewType);
    }
}
