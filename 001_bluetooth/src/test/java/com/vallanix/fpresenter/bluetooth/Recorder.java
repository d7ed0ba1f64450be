package com.vallanix.fpresenter.bluetooth;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A listener of any interface that writes down each call it hears as "method[args]", and keeps the
 * arguments of the last call of each method.
 */
public class Recorder {
    public final List<String> calls = new ArrayList<>();
    public final Map<String, Object[]> lastArgs = new ConcurrentHashMap<>();

    public <T> T listener(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.invoke(this, args);
            }
            synchronized (calls) {
                calls.add(method.getName() + Arrays.deepToString(args == null ? new Object[0] : args));
            }
            lastArgs.put(method.getName(), args == null ? new Object[0] : args);
            Class<?> r = method.getReturnType();
            return r == boolean.class ? (Object) false : r == int.class ? (Object) 0 : r == long.class ? (Object) 0L : null;
        }));
    }
}
