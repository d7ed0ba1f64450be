/*
 * Saves contact photo bytes as JPEG files under external storage, one folder per Bluetooth
 * address, and deletes such folders recursively. bytesToImageFile creates btContactPhoto, then a
 * subfolder named by the address with its colons removed, and writes a file named by the current
 * time in milliseconds. It returns the path, "" for null or short input, and null on failure.
 * deleteImgDorByAddr appends addr unchanged, so it reaches the folder bytesToImageFile created
 * only when addr has no colons.
 */
package com.vallanix.fpresenter.bluetooth.impl.utils;

import android.os.Environment;

import com.vallanix.component.log.Trace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Utils {

    public static final String TAG = "BTFP_Utils";

    public static String bytesToImageFile(byte[] byteArray, String addr) {
        //Path  需要 根据蓝牙地址  建立 文件夹
        Trace.i(TAG, "bytesToImageFile()");
        // Arrays under 3 bytes return "" rather than null, so callers see two distinct no-file
        // results.
        if (byteArray == null || byteArray.length < 3) return "";
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/btContactPhoto/";
        try {
            //Path  需要 根据蓝牙地址  建立 文件夹  总文件夹
            File fileDir = new File(dirPath);
            if (!fileDir.exists()) {
                Trace.i(TAG, "bytesToImageFile(1) fileDir is not fand");
                boolean fileMK = fileDir.mkdirs();
                if (!fileMK) {
                    Trace.i(TAG, "bytesToImageFile(1) mkdirs is fail");
                    return null;
                }
            }

            // For "AA:BB:CC:DD:EE:FF" the folder becomes ".../btContactPhoto/AABBCCDDEEFF".
            dirPath = dirPath + addr.replaceAll(":", "");
            Trace.i(TAG, "bytesToImageFile() dirPath=" + dirPath);
            //Path  需要 根据蓝牙地址  建立 文件夹  按地址 存储自己的图片数据
            fileDir = new File(dirPath);
            if (!fileDir.exists()) {
                Trace.i(TAG, "bytesToImageFile(2) fileDir is not fand");
                boolean fileMK = fileDir.mkdirs();
                if (!fileMK) {
                    Trace.i(TAG, "bytesToImageFile(3) mkdirs is fail");
                    return null;
                }
            }
        } catch (Exception e) {
            // Exceptions here are only printed, and execution continues on to the write.
            e.printStackTrace();
        }


        // Two calls for the same address within the same millisecond build the same path, and the
        // second write replaces the first file.
        String path = dirPath + "/" + System.currentTimeMillis() + ".jpeg";
        Trace.i(TAG, "bytesToImageFile path: " + path);

        File file = new File(path);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(byteArray, 0, byteArray.length);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed in finally whether or not the write succeeded; a close failure
            // is only printed.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }

    /**
     * 根据蓝牙地址  删除 用户图片的 路径
     *
     * @param addr
     * @return
     */
    public static boolean deleteImgDorByAddr(String addr) throws Exception {
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/btContactPhoto/" + addr;
        return delFile(new File(dirPath));
    }

    /**
     * 递归到最底层  自动删除
     *
     * @param file
     * @return
     */
    private static boolean delFile(File file) {
        // A missing path returns false without deleting anything.
        if (!file.exists()) {
            return false;
        }
        // Children are removed first because a directory can be deleted only once it is empty;
        // their results are ignored, so the return value reflects only this file.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                delFile(f);
            }
        }
        return file.delete();
    }
}
