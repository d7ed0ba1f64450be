// Stand-in for the Bluetooth stack's favourite-contact record.
package com.nforetek.bt.bean;

public class Collection {
    private String mName;
    private int mCid;
    private String mImgPath;
    private String mNumberJSON;
    private String mTypeJSON;

    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setCid(int cid) {
        mCid = cid;
    }

    public int getCid() {
        return mCid;
    }

    public void setImgPath(String imgPath) {
        mImgPath = imgPath;
    }

    public void setNumberJSON(String numberJSON) {
        mNumberJSON = numberJSON;
    }

    public String getNumberJSON() {
        return mNumberJSON;
    }

    public void setTypeJSON(String typeJSON) {
        mTypeJSON = typeJSON;
    }
}
