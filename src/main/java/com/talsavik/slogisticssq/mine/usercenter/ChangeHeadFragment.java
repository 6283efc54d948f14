/*
 * Lets the user pick a new head image from the camera or the gallery, crop it, and upload it with
 * the current profile fields. Tapping the head image opens a bottom dialog whose buttons use this
 * fragment as their click listener. The camera and gallery choices start activities with request
 * codes 102 and 101, and onActivityResult passes either result to ClipHeadImageActivity under code
 * 108. The path that activity returns becomes the preview. imagePath carries the chosen file
 * across these steps, and the upload button compresses the file at that path and sends it under
 * the "head" key through ImageUploadHelper.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.network.RequestInfo;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.framework.uploadimage.FormFile;
import com.talsavik.slogisticssq.framework.uploadimage.ImageUploadHelper;
import com.talsavik.slogisticssq.login.bean.UserInfo;
import com.talsavik.slogisticssq.mine.usercenter.clipheadimage.ClipHeadImageActivity;
import com.talsavik.slogisticssq.util.BitmapSampler;
import com.talsavik.slogisticssq.util.CommonUtil;
import com.talsavik.slogisticssq.util.Logger;
import com.talsavik.slogisticssq.util.TextUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 个人中心-修改头像
 * 
 * 
 */
public class ChangeHeadFragment extends BaseFragment {

    /**
     * Created anew on each tap of the head image. It is dismissed by its cancel button or after
     * any activity result that reaches the end of onActivityResult.
     */
    private Dialog selectDialog;
    /**
     * Set before the camera starts and from each returned result; the upload reads the final,
     * cropped path from here.
     */
    private String imagePath;
    @ViewInject(R.id.iv_head)
    private ImageView headImage;
    @ViewInject(R.id.bt_upload)
    private Button upload;
    private UserCenterActivity ucActivity;

    /**
     * 重新获取用户信息
     */
    void loadUserInfo() {
        // Requests the current user's profile again; ChangeHeadProfileCallback holds this fragment
        // to handle the reply.
        getNetWorkDate(ServerRequestFactory.getInstance()
                .getProfile(SoftApplication.softApplication.getUserInfo().user_id), new ChangeHeadProfileCallback(this));
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View root = View.inflate(activity, R.layout.headselect, null);
        // "window" is the window service name; the root is given the full display width and a
        // height of -1 (MATCH_PARENT).
        int w = ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getWidth();
        WindowManager.LayoutParams fp = new WindowManager.LayoutParams(-1, -1);
        fp.width = w;
        root.setLayoutParams(fp);

        ViewUtils.inject(this, root);
        this.ucActivity = (UserCenterActivity) getActivity();

        Bundle params = getArguments();
        // Arguments only select the title, and padding is requested only when arguments are
        // present.
        if (params != null) {
            ucActivity.setTitie(0, "个人中心", "头像上传", "", -1000);
            ucActivity.requestPadding(false);
        } else {
            ucActivity.setTitie(0, "我的聚盒", "头像上传", "", -1000);

        }

        headImage.setOnClickListener(this);
        upload.setOnClickListener(this);
        return root;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected final void handleClick(View v) {
        switch (v.getId()) {
            case R.id.bt_cancel:
                selectDialog.dismiss();
                break;

            case R.id.bt_camera:
                imagePath = "";
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // The timestamp uses a 12-hour clock with one-second resolution, so two shots in
                // the same second would share a file name.
                String fileName = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss").format(new Date());
                String filePath = buildStoragePath(fileName + ".jpg");
                File dir = new File(filePath);
                // The path is stored before the camera launches because the camera writes to the
                // file URI, and the 102 result is read from this field, not from the returned
                // intent.
                imagePath = dir.getAbsolutePath().toString();

                Uri cameraURI = Uri.fromFile(dir);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraURI);
                startActivityForResult(intent, 102);

                break;

            case R.id.bt_local:
                // Cleared so that a cancelled pick leaves no earlier path behind; the 101 result
                // supplies the new path.
                imagePath = "";
                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickIntent.setType("image/*");
                startActivityForResult(pickIntent, 101);

                break;

            case R.id.iv_head:
                selectDialog = new SelectHeadDialog(this.activity);
                Window window = selectDialog.getWindow();
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                // Anchors the dialog at the bottom of the window.
                params.gravity = Gravity.BOTTOM;
                window.setAttributes(params);
                selectDialog.show();
                break;

            // 上传
            case R.id.bt_upload:
                if (headImage.getDrawable() == null) {
                    showToast("请选择图片");
                    return;
                }

                // The profile user is checked before compression, so a missing login stops before
                // any file work.
                InputStream in = null;
                UserInfo userInfo = SoftApplication.softApplication.getUserInfo();
                if (userInfo == null) {
                    showToast("没有用户信息,请重新登录");
                    return;
                }

                try {
                    in = CommonUtil.compressImageToStream(imagePath);
                    Logger.debug("ChangeHeadFragment", imagePath);
                } catch (Exception e) {
                    showToast("图片转存失败");
                    return;
                }

                showProgressDialog("正在上传...");

                RequestInfo rq = ServerRequestFactory.getInstance()
                        .updateProfileWithImage(userInfo.account, userInfo.username, userInfo.userSex == null ? "" : userInfo.userSex,
                                userInfo.phone, userInfo.provinceCode,
                                userInfo.cityCode, userInfo.boroughCode);

                HashMap<String, InputStream> file = new HashMap<String, InputStream>();
                // The image stream is sent under the "head" form field.
                file.put("head", in);
                FormFile ff = new FormFile(file);

                ImageUploadHelper.getInstance(getActivity()).upload(rq, ff, new ChangeHeadUploadCallback(this));

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {
            // For the gallery, the path comes from the returned intent; a blank path returns at
            // once, which also skips the dialog dismissal below.
            imagePath = getPathFromIntent(data);

            if (TextUtil.isBlank(imagePath))
                return;

            Intent i = new Intent(ucActivity, ClipHeadImageActivity.class);
            i.putExtra("bitmap", imagePath);
            startActivityForResult(i, 108);

        } else if (requestCode == 102) {

            // For the camera, the path was stored before launch, and cropping starts only if the
            // file exists, since a cancelled capture may leave none.
            if (TextUtil.isBlank(imagePath))
                return;

            File f = new File(imagePath);
            if (f.exists()) {

                Intent i = new Intent(ucActivity, ClipHeadImageActivity.class);
                i.putExtra("bitmap", imagePath);
                startActivityForResult(i, 108);

            }

        } else if (requestCode == 108 && data != null) {
            // The crop activity returns the cropped file path in the "bitmap" extra. The image is
            // decoded scaled down to the view's current size before being shown.
            imagePath = data.getStringExtra("bitmap");

            if (TextUtil.isBlank(imagePath))
                return;

            File f = new File(imagePath);
            if (f.exists())
                headImage.setImageBitmap(BitmapSampler.decodeSampledBitmap(imagePath, headImage.getWidth(),
                        headImage.getHeight()));

        }

        // Reached only when no branch returned early.
        if (selectDialog != null && selectDialog.isShowing()) {
            selectDialog.dismiss();
        }
    }

    /**
     * 获取图片所在路径
     * 
     */
    private String getPathFromIntent(Intent intent) {

        // A null intent, such as from a cancelled pick, yields "", which the caller treats as
        // blank.
        if (null == intent) {
            return "";
        }

        Uri selectedImage = intent.getData();
        String[] filePathColumn = { MediaStore.Images.Media.DATA };
        // Queries the DATA column for the picked URI; a null cursor means the URI is not a
        // media-store one, so the URI path is used directly.
        Cursor cursor = activity.managedQuery(selectedImage, filePathColumn, null, null, null);

        // 如果是标准Uri
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(filePathColumn[0]);
            // Moves to the first row; the path is read from that row.
            cursor.moveToNext();
            String imagePath = cursor.getString(column_index);

            try {
                // 4.0以前的关闭游标
                if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                    cursor.close();
                }
            } catch (Exception e) {
            }

            return imagePath;

        } else { // 如果是通过系统文件浏览传过来的Uri

            return intent.getData().getPath();
        }
    }

    private static String buildStoragePath(String fileName) {
        // Stays null if any step throws, so callers can receive a null path.
        String path = null;
        try {
            String folder = Environment.getExternalStorageDirectory().getAbsolutePath();

            if (folder.endsWith("/")) {
                // Since "".startsWith("/") is false, both branches end up appending "/" to the
                // external storage root.
                if ("".startsWith("/"))
                    folder = folder + "".substring(1);
                else
                    folder = folder + "/";
            } else {
                if ("".startsWith("/"))
                    folder = folder + "";
                else
                    folder = folder + "/";
            }
            File dir = new File(folder);
            // Creates the folder if it does not exist yet, before the file path is returned.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            path = folder + fileName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * 选择种类对话框
     * 
     * 
     */
    private final class SelectHeadDialog extends Dialog {

        /**
         * Uses the idAuthDialog style.
         */
        public SelectHeadDialog(Context context) {

            super(context, R.style.idAuthDialog);

        }

        @Override
        protected final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // The content is as wide as the screen and as tall as its contents.
            android.view.ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ChangeHeadFragment.this.ucActivity.getScreenWidth(),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setContentView(View.inflate(ChangeHeadFragment.this.context, R.layout.dialog_idauth, null), lp);
            Button camera = (Button) this.findViewById(R.id.bt_camera);
            Button local = (Button) this.findViewById(R.id.bt_local);
            Button cancel = (Button) this.findViewById(R.id.bt_cancel);

            // The fragment is the click listener for all three buttons; handleClick has the cases
            // for their ids.
            camera.setOnClickListener(ChangeHeadFragment.this);
            local.setOnClickListener(ChangeHeadFragment.this);
            cancel.setOnClickListener(ChangeHeadFragment.this);

        }
    }
}
