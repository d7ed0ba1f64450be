/*
 * Callbacks for when source parsing finishes, delivering a Bundle, and for the source going out or
 * coming in.
 */
package com.vallanix.fpresenter.picture.listeners;

import android.os.Bundle;

/**
 * description 通知相关飞源解析完毕的接口
 */
public interface IFSourceUIFinishListener {
    void notifyUIFinish(Bundle b);

    void notifyUISourceOut();

    void notifyUISourceIn();

}
