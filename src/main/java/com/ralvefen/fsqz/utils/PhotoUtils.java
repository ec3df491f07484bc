/*
 * Opens the image picker for picking one photo, and reads an image file into a Base64 string.
 * Every openAlbumSingle overload forwards to openAlbunSingle, which holds the single picker
 * configuration. The overloads differ only in their defaults for cropping, crop shape, aspect
 * ratio and request code. The chosen photo comes back through the calling Activity's result
 * callback under the given request code.
 */
package com.ralvefen.fsqz.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.ralvefen.fsqz.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PhotoUtils {
    /**
     * 打开单张照片选择器，是否进行裁剪
     */
    public static void openAlbumSingle(Activity context,boolean enableCrop,boolean circleDimmedLayer) {
        // Defaults to a 1:1 aspect ratio and request code 188, so the caller's result handler must
        // check for 188.
        openAlbunSingle(context,enableCrop,circleDimmedLayer,1,1,188);
    }

    /**
     * 打开单张照片选择器，是否进行裁剪，并返回requestCode结果
     */
    public static void openAlbumSingle(Activity context,boolean enableCrop,boolean circleDimmedLayer,int requestCode) {
        openAlbunSingle(context,enableCrop,circleDimmedLayer,1,1,requestCode);
    }
    
    /**
     * 打开单张照片选择器
     */
    public static void openAlbumSingle(Activity context,int aspectRatioX,int aspectRatioY,int requestCode){
        // Cropping is forced on with a rectangular frame here; only the ratio and request code
        // come from the caller.
        openAlbunSingle(context,true,false,aspectRatioX,aspectRatioY,requestCode);
    }

    public static void openAlbumSingle(Activity context,int aspectRatioX,int aspectRatioY){
        // Same as above but with the default request code 188.
        openAlbunSingle(context,true,false,aspectRatioX,aspectRatioY,188);
    }

    /**
     * Single-selection picker with camera and preview enabled and compression always on; cropping,
     * circular crop and ratio come from the caller.
     */
    public static void openAlbunSingle(Activity context,boolean enableCrop, boolean circleDimmedLayer, int aspectRatioX, int aspectRatioY,int requestCode) {
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .selectionMode(1)
                .cropCompressQuality(50)
                .compressGrade(3)
                .previewImage(true)
                .isCamera(true)
                .sizeMultiplier(0.5f)
                .enableCrop(enableCrop)// 是否裁剪
                .compress(true)// 是否压缩
                .withAspectRatio(aspectRatioX, aspectRatioY)
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(circleDimmedLayer)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .forResult(requestCode);
    }

    /**
     * 图片地址转Base64,同步的功能
     */
    public static String imageToBase64(String path) {
        // A null or empty path returns null without touching the file system.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        // Stays null if opening, reading or encoding throws, so callers must handle a null result
        // for a missing or unreadable file.
        String result = null;
        try {
            is = new FileInputStream(path);
            // 创建一个字符流大小的数组。
            data = new byte[is.available()];
            // 写入数组
            is.read(data);
            // 用默认的编码格式进行编码
            result = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally so a failed read still releases the file handle.
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
