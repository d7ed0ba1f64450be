// Stand-in for the maker's source manager client: one source request.
package com.vallanix.proxy.infrastructure.sourcemng.Beans;

import java.util.HashMap;
import java.util.Map;

public class SourceInfo {
    private final String mUid;
    private final Map<String, String> mParams;
    private final int mSwitch;
    private final int mType;

    public SourceInfo(String uid, int sourceSwitch, int type) {
        this(uid, new HashMap<String, String>(), sourceSwitch, type);
    }

    public SourceInfo(String uid, Map<String, String> params, int sourceSwitch, int type) {
        mUid = uid;
        mParams = params;
        mSwitch = sourceSwitch;
        mType = type;
    }

    public String getUid() {
        return mUid;
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    public int getType() {
        return mType;
    }
}
