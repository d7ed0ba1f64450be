// Stand-in for the maker's common picture bean: one row of the picture browser, a folder (type 0)
// or a picture (type 1).
package com.vallanix.common.picture.bean;

public class ListItem {
    private int mType;
    private String mFileName;
    private String mFilePath;
    private boolean mSelected;
    private int mFileCount;
    private String mCoverPath;

    public ListItem(int type, String fileName, String filePath, boolean selected) {
        mType = type;
        mFileName = fileName;
        mFilePath = filePath;
        mSelected = selected;
    }

    public ListItem(int type, String fileName, String filePath, boolean selected, int fileCount, String coverPath) {
        this(type, fileName, filePath, selected);
        mFileCount = fileCount;
        mCoverPath = coverPath;
    }

    public int getType() {
        return mType;
    }

    public String getFileName() {
        return mFileName;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public int getFileCount() {
        return mFileCount;
    }

    public String getCoverPath() {
        return mCoverPath;
    }
}
