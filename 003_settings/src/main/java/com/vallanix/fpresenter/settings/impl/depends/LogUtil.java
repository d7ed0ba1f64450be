/*
 * Static helpers that forward a tag and message to Trace: debugD and d both log at Trace.d, and
 * debugI logs at Trace.i.
 */
package com.vallanix.fpresenter.settings.impl.depends;

import com.vallanix.component.log.Trace;

/**
 * Description : 日志工具，经 Trace 输出
 */
public class LogUtil {
    public static void debugD(String tag, String msg) {
        Trace.d(tag, msg);
    }

    public static void debugI(String tag, String msg) {
        Trace.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Trace.d(tag, msg);
    }
}
