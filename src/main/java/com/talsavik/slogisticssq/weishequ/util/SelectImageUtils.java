/*
 * Picks an image from the camera or gallery, crops it to a square, and saves the result.
 * showChooseImgDialog offers the source, and ChooseDialogListener calls doTakePhoto (request 3023)
 * or doPickPhotoFromGallery (request 3021). The activity must pass each result's request code and
 * data to doResult. For 3023 or 3021, doResult starts the crop (request 3020); for 3020, it writes
 * the held bitmap to a file. The static tempFile carries the camera's output file from doTakePhoto
 * to doResult, so all instances share it.
 */
package com.talsavik.slogisticssq.weishequ.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.talsavik.slogisticssq.framework.activity.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @ClassName: SelectImageUtils
 * @Description: 图片选择类
 */
public class SelectImageUtils {

    /**
     * Target folder below the external storage root; mkdirs is called before each file is made
     * there, so it need not exist beforehand.
     */
    public static final File PHOTO_DIR = new File(
            Environment.getExternalStorageDirectory() + "/snooker/pic/header");
    private Activity activity;

    /**
     * Static, so every instance sees the last file set by any of them; doResult reads it for
     * request 3023.
     */
    private static File tempFile;

    private Bitmap bitmap;

    public SelectImageUtils(Activity activity) {
        this.activity = activity;
    }

    public interface OnImageResultListener {

    }

    /**
     * 启动照相程序
     */
    public void doTakePhoto() {
        // Without mounted external storage the camera is not started, and the activity is cast to
        // BaseActivity to show a toast, so it must be one.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                PHOTO_DIR.mkdirs();
                // The camera writes its full image to this file, and doResult later checks that it
                // exists.
                tempFile = new File(PHOTO_DIR, getPhotoFileName());
                // 启动相机程序
                Intent intent = getTakePickIntent(tempFile);
                // 3023 is the code doResult matches to crop the captured file.
                activity.startActivityForResult(intent, 3023);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "没有照相机程序", Toast.LENGTH_LONG).show();
            }
        } else {
            ((BaseActivity) activity).showToast("没有SD卡");
        }
    }

    /**
     * 发送照相的 *
     */
    public Intent getTakePickIntent(File f) {
        // EXTRA_OUTPUT makes the camera save the image to f rather than return only a small bitmap
        // in the result.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        return intent;
    }

    /**
     * 从图库选择照片
     */
    public void doPickPhotoFromGallery() {
        // Unlike doTakePhoto, this does not check the storage state first.
        try {
            PHOTO_DIR.mkdirs();
            tempFile = new File(PHOTO_DIR, getPhotoFileName());
            // 启动gallery去pick我们的Photo
            Intent intent = getPhotoPickIntent(tempFile);
            // 3021 is the code doResult matches; the chosen image's Uri arrives in the result
            // data.
            activity.startActivityForResult(intent, 3021);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "not find photo", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 从图库选取图片
     *
     * @param f 文件
     * @return Intent
     */
    public Intent getPhotoPickIntent(File f) {
        // Picks from the external image content provider, limited to image types; f is not put
        // into this intent.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /**
     * 调用截图
     */
    public void startPhotoZoom(Uri uri) {
        // Asks a crop activity to crop uri; 3020 is the request code doResult matches to save the
        // crop.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        // 设置裁剪
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例

        intent.putExtra("aspectX", 1);
        // Equal aspect values force a square crop.
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高

        intent.putExtra("outputX", 320);
        // The crop is scaled to 320 by 320 pixels.
        intent.putExtra("outputY", 320);
        // Asks the crop activity to return the cropped bitmap in the result extras.
        intent.putExtra("return-data", true);

        // A file already set is replaced by a new timestamped one, so the crop does not write over
        // the source photo unless both names fall in the same second.
        if (tempFile != null) {
            PHOTO_DIR.mkdirs();
            tempFile = new File(PHOTO_DIR, getPhotoFileName());
        }
        // The crop output is also directed to tempFile.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        activity.startActivityForResult(intent, 3020);
    }

    /**
     * 用当前时间给图片命名 *
     */
    public String getPhotoFileName() {
        // Names depend on the current second only, so two calls within one second return the same
        // name.
        Date date = new Date(System.currentTimeMillis());
        // The quotes make IMG literal text, followed by the date and the time to the second;
        // ".jpg" is appended below.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * 判断图片选择后的结果处理
     *
     * @param requestCode       响应码
     * @param data              intent返回数据
     * @param imageResultListener imageResultListener
     */
    public void doResult(int requestCode, Intent data,
                         OnImageResultListener imageResultListener) {
        // The result code is not passed in, so each branch acts on the request code alone; a
        // missing camera file or null data skips the crop.
        if (requestCode == 3023) {
            if (tempFile != null && tempFile.exists()) {
                startPhotoZoom(Uri.fromFile(tempFile));
            }
        } else if (requestCode == 3021) {
            if (data != null) {
                startPhotoZoom(data.getData());
            }
            // 写到手机
        } else if (requestCode == 3020) {
            // A fresh timestamped name under PHOTO_DIR; the data is PNG although the name ends in
            // .jpg.
            String desFileName = new File(PHOTO_DIR, getPhotoFileName()).getPath();
            if (bitmap != null) {
                FileOutputStream fos;
                try {
                    fos = new FileOutputStream(desFileName);
                    // The whole PNG is built in memory first and then written to the file in one
                    // call; PNG is lossless, so the quality value of 100 has no effect.
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    fos.write(bos.toByteArray());
                    fos.close();

                } catch (FileNotFoundException e) {
                    // Failures are only printed, and the method still returns normally.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (imageResultListener != null) {
                Bitmap result = bitmap;
            }
        }
    }



    /**
     * The dialog is built on the activity passed in, not on the stored field.
     */
    public void showChooseImgDialog(Activity activity) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The order must match the indices ChooseDialogListener switches on: 0 camera, 1 gallery,
        // 2 cancel.
        String[] items = {"相机拍摄", "手机相册", "取消"};
        builder.setTitle("选择图片");
        builder.setItems(items, new ChooseDialogListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
