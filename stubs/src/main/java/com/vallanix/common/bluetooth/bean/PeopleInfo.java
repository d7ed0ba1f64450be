// Stand-in for the maker's common Bluetooth bean handed to the UI.
package com.vallanix.common.bluetooth.bean;

import java.util.List;

public class PeopleInfo {
    private long mId;
    private long mContactId;
    private String mPersonName;
    private String mNumber;
    private List<PhoneInfo> mNumbers;
    private int mType;
    private String mCalltime;
    private long mCallDataTime;
    private List<CallInfo> mCalls;
    private String mPinyin;
    private String mFirstLatter;
    private int mNetworkType;
    private String mContactImagePath;
    private String mContactType;
    private boolean mStarred;

    public void setId(long id) {
        mId = id;
    }

    public long getId() {
        return mId;
    }

    public void setContactId(long contactId) {
        mContactId = contactId;
    }

    public long getContactId() {
        return mContactId;
    }

    public void setPersonName(String personName) {
        mPersonName = personName;
    }

    public String getPersonName() {
        return mPersonName;
    }

    public void setNumber(String number) {
        mNumber = number;
    }

    public String getNumber() {
        return mNumber;
    }

    public void setNumbers(List<PhoneInfo> numbers) {
        mNumbers = numbers;
    }

    public List<PhoneInfo> getNumbers() {
        return mNumbers;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public void setCalltime(String calltime) {
        mCalltime = calltime;
    }

    public String getCalltime() {
        return mCalltime;
    }

    public void setCallDataTime(long callDataTime) {
        mCallDataTime = callDataTime;
    }

    public void setCalls(List<CallInfo> calls) {
        mCalls = calls;
    }

    public List<CallInfo> getCalls() {
        return mCalls;
    }

    public void setStarred(boolean starred) {
        mStarred = starred;
    }

    public boolean isStarred() {
        return mStarred;
    }

    public void setPinyin(String pinyin) {
        mPinyin = pinyin;
    }

    public String getPinyin() {
        return mPinyin;
    }

    public void setFirstLatter(String firstLatter) {
        mFirstLatter = firstLatter;
    }

    public String getFirstLatter() {
        return mFirstLatter;
    }

    public void setNetworkType(int networkType) {
        mNetworkType = networkType;
    }

    public String getContactImagePath() {
        return mContactImagePath;
    }

    public String getContactType() {
        return mContactType;
    }

    /**
     * The key the contact list sorts by: its pinyin, or "#" where it has none.
     */
    public String getSoftString() {
        return mPinyin == null || mPinyin.isEmpty() ? "#" : mPinyin;
    }
}
