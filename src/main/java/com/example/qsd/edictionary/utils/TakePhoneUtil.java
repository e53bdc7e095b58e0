/*
 * Gets an image from the user and prepares it for upload or saving. An action sheet offers gallery
 * or camera, and each choice checks the storage (and for the camera, the camera) permission before
 * starting the matching intent with its request code. startPhotoZoom launches a square crop that
 * writes to a file whose Uri is kept in the static tempUri; getPhotoZoom later decodes that file.
 * The remaining methods turn a gallery Uri into a downsampled Bitmap, shrink a Bitmap's JPEG data
 * below about 100 KB, and write a Bitmap as a PNG to external storage.
 */
package com.example.qsd.edictionary.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import com.example.qsd.edictionary.CustomerApplication;
import com.example.qsd.edictionary.module.base.BaseFragment;
import com.example.qsd.edictionary.utils.permissions.EasyPermissions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import zhangphil.iosdialog.widget.ActionSheetDialog;

public class TakePhoneUtil {

    /**
     * Set by startPhotoZoom and read and then cleared by getPhotoZoom, so a crop must be started
     * before its result is read.
     */
    private static Uri tempUri;
    /**
     * These three codes let onActivityResult tell gallery, camera and crop results apart.
     */
    public final static int CODE_GALLERY_REQUEST = 160;
    public final static int CODE_CAMERA_REQUEST = 161;
    public final static int CODE_RESULT_REQUEST = 162;
    public static String image_name = "ansowerimage";        //裁剪的图片保存名字
    public static String imagePath = "image.jpg";        //裁剪的图片保存名字

    public static void takePhoto( final FragmentActivity context, final BaseFragment fragment) {
        // Choosing the gallery item calls the gallery path and choosing the camera item calls the
        // capture path; both pass the fragment on so the result reaches it.
        new ActionSheetDialog(context).builder().setCancelable(true).setCanceledOnTouchOutside(true).
                addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        TakePhoneUtil.choseHeadImageFromGallery(context, fragment);
                    }
                }).addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                TakePhoneUtil.choseHeadImageFromCapture(context, fragment);
            }
        }).show();

    }

    /**
     * 打开相机
     */
    public static void choseHeadImageFromCapture(final FragmentActivity context, final BaseFragment fragment) {
        // When a permission is missing, it only asks for permissions with request code 2 and does
        // not open the camera, so the user must choose again after granting.
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions(context, "“记忆大师”需要访问您的相机和存储权限", 2, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            // 激活相机
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // With no fragment the activity receives the result; otherwise the fragment's
            // onActivityResult does.
            if (fragment == null) {
                context.startActivityForResult(intent, CODE_CAMERA_REQUEST);
            } else {
                fragment.startActivityForResult(intent, CODE_CAMERA_REQUEST);

            }
        }
    }

    /**
     * 打开文件管理器选取图片
     */
    private static void choseHeadImageFromGallery(final FragmentActivity context, final BaseFragment fragment) {
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The gallery path asks only for storage, using request code 4.
            EasyPermissions.requestPermissions(context, "“记忆大师”需要访问您的存储权限", 4, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            LogUtils.i("从相册选");
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            if (fragment == null) {
                context.startActivityForResult(intent, CODE_GALLERY_REQUEST);
            } else {
                fragment.startActivityForResult(intent, CODE_GALLERY_REQUEST);
            }
        }
    }

    /**
     * 裁剪原始的图片
     */
    public static void startPhotoZoom(FragmentActivity context, Uri uri) {
        // A null uri is only logged; the crop intent is still built and started.
        if (uri == null) {
            LogUtils.i("The uri is not exist.");
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        // 设置裁剪
        intent.putExtra("crop", "true");

        // aspectX , aspectY :宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX,outputY :裁剪图片宽高
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);


        // The crop is written to small.jpg at the root of external storage, replacing any earlier
        // one.
        tempUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");

        intent.putExtra("output", tempUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // The result always returns to the activity, never to a fragment, with
        // CODE_RESULT_REQUEST.
        context.startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    /**
     * 提取保存裁剪之后的图片数据
     */
    public static Bitmap getPhotoZoom() {
        // 取得SDCard图片路径做显示
        Bitmap bitmap = null;
        try {
            Context context = CustomerApplication.getInstance();
            // Any failure here, including a missing file, is caught below and returns null.
            InputStream in = context.getContentResolver().openInputStream(tempUri);
            try {
                bitmap =
                        BitmapFactory.decodeStream(in);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
            // Cleared only after a successful read, so a failed read leaves the Uri in place for a
            // retry.
            tempUri = null;
        } catch (Exception e) {
            LogUtils.e("图片裁剪出错", e);
        }
        return bitmap;
    }

    /**
     * 判断是否拥有SD卡
     *
     * @return 有SD卡返回true，否则返回false
     */
    public static boolean isHasSDCard() {
        // Only the fully mounted, writable state counts; a read-only mount returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static Bitmap analysisImage(FragmentActivity activity, Uri photoUri) {
        String[] pojo = {MediaStore.Images.Media.DATA};
        // Looks up the file path in the media store's DATA column; if the cursor is null the path
        // stays "".
        Cursor cursor = activity.getContentResolver().query(photoUri, pojo,
                null, null, null);
        String picPath = "";
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndexOrThrow(pojo[0]);
            // Reads only the first row.
            cursor.moveToFirst();
            picPath = cursor.getString(columnIndex);
            cursor.close();
        }
        BitmapFactory.Options option = new BitmapFactory.Options();
        // 压缩图片:表示缩略图大小为原始图片大小的几分之一，若该值为3，则取出的缩略图的宽和高都是原始图片的1/3，图片大小就为原始大小的1/9
        option.inSampleSize = 2;
        Bitmap bm = BitmapFactory.decodeFile(picPath, option);
        return bm;
    }

    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);        //质量压缩，因为是放在ByteArrayOutputStream，因此该操作并不会真正改变图片大小
        int options = 100;
        // The size is counted in whole KB, so the data must reach 103424 bytes (101 KB) to go on.
        // The first pass re-encodes at quality 100, then 90, 80 and so on down to 0, after which
        // the options >= 0 check ends the loop.
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) {    //循环判断如果压缩后baos的大小大于100kb，则继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);    //把压缩后的数据存放到baos中
            options -= 10;    //每次都减少10
        }        //把压缩后的数据baos存放到ByteArrayInputStream中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());        //把ByteArrayInputStream数据生成图片
        // Re-decoding keeps the pixel dimensions; only the JPEG quality loss shows in the new
        // Bitmap.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    /**
     * 把bitmap保存在本地
     */
    public static String saveImage(Bitmap photoBitmap) {
        // Writes to the root of external storage.
        String path = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        String localPath = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The same name is used every time, so each save overwrites the last file.
            File photoFile = new File(path, image_name
                    + ".png");
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(photoFile);
                if (photoBitmap != null) {
                    // For PNG, which is lossless, the quality value 100 has no effect; the path is
                    // set only when compress reports success.
                    if (photoBitmap.compress(Bitmap.CompressFormat.PNG,
                            100, fileOutputStream)) {
                        localPath = photoFile.getPath();
                        fileOutputStream.flush();
                    }
                }
            } catch (FileNotFoundException e) {
                // When writing fails, the partial file is deleted and null is returned.
                photoFile.delete();
                localPath = null;
                e.printStackTrace();
            } catch (IOException e) {
                photoFile.delete();
                localPath = null;
                e.printStackTrace();
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Returns null if storage is not mounted, the bitmap is null, or writing failed.
        return localPath;
    }
}
