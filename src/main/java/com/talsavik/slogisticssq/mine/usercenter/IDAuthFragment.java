/*
 * Collects an identity-card number, a name and two card photos, then uploads them together in one
 * request. Tapping either photo slot sets photoMode and opens a bottom dialog. That dialog's
 * camera, gallery and cancel buttons route back to handleClick. photoMode then decides which path
 * field and which preview the returned image fills in onActivityResult. For the camera, the output
 * path is chosen and stored before the camera starts, so the result only has to keep or clear it.
 * Submit validates the inputs, compresses both images to streams and hands them to
 * ImageUploadHelper with IdAuthUploadCallback.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.network.RequestInfo;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.framework.uploadimage.FormFile;
import com.talsavik.slogisticssq.framework.uploadimage.ImageUploadHelper;
import com.talsavik.slogisticssq.login.bean.UserInfo;
import com.talsavik.slogisticssq.util.CommonUtil;
import com.talsavik.slogisticssq.util.Logger;
import com.talsavik.slogisticssq.util.TextUtil;
import com.talsavik.slogisticssq.util.Validator;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 个人认证中心
 */
public class IDAuthFragment extends BaseFragment {

	/**
	 * Previews of the chosen images: frontIdImage shows the POSITION image and backIdImage the
	 * NEGATIVE one.
	 */
	@ViewInject(R.id.iv_idauth1)
	private ImageView frontIdImage;
	@ViewInject(R.id.iv_idauth2)
	private ImageView backIdImage;
	/**
	 * Tap targets that open the source dialog: the first selects POSITION, the second NEGATIVE.
	 */
	@ViewInject(R.id.iv_tackphoto1)
	private ImageView positionPhoto;
	@ViewInject(R.id.iv_tackphoto2)
	private ImageView negativePhoto;
	@ViewInject(R.id.bt_submit)
	private Button submitButton;
	@ViewInject(R.id.tv_cardname)
	private TextView cardNameInput;
	@ViewInject(R.id.tv_cardNo)
	private EditText cardNoInput;
	
	private UserCenterActivity userCenter;
	private Dialog photoDialog;
	/**
	 * Local file paths of the two chosen images; a blank value means no image for that slot, and
	 * submit refuses to run until both are set.
	 */
	private String positionPhotoPath, negativePhotoPath;
	/**
	 * Set when a photo slot is tapped and read by every later step of that pick: the camera and
	 * gallery buttons and onActivityResult.
	 */
	private PHOTO_MODE photoMode;
	private BitmapUtils bitmapUtils;

	/**
	 * 正负照片
	 * 
	 */
	private enum PHOTO_MODE {
		POSITION, NEGATIVE
	};

	private final class PhotoSourceDialog extends Dialog {
		public PhotoSourceDialog(Context context) {
			super(context, R.style.idAuthDialog);
		}

		@Override
		protected final void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The dialog spans the full screen width reported by the activity, and its height
			// wraps the layout.
			ViewGroup.LayoutParams windowParams = new ViewGroup.LayoutParams(
					userCenter.getScreenWidth(),
					ViewGroup.LayoutParams.WRAP_CONTENT);
			this.setContentView(
					View.inflate(context, R.layout.dialog_idauth, null),
					windowParams);
			Button btCamera = (Button) findViewById(R.id.bt_camera);
			Button btLocal = (Button) findViewById(R.id.bt_local);
			Button btcancel = (Button) findViewById(R.id.bt_cancel);
			// The fragment is the listener, so these three buttons are handled in handleClick
			// under bt_camera, bt_local and bt_cancel.
			btCamera.setOnClickListener(IDAuthFragment.this);
			btLocal.setOnClickListener(IDAuthFragment.this);
			btcancel.setOnClickListener(IDAuthFragment.this);
		}
	}

	@Override
	public View initView(LayoutInflater inflater) {
		View view = View.inflate(activity, R.layout.idauth, null);
		ViewUtils.inject(this, view);
		userCenter = (UserCenterActivity) getActivity();
		// Pans instead of resizing for the keyboard, and keeps the keyboard hidden when the screen
		// opens.
		userCenter.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		userCenter.setTitie(0, "个人中心", "个人认证", "", -1000);
		userCenter.requestPadding(false);
		positionPhoto.setOnClickListener(this);
		negativePhoto.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
	}

	@Override
	protected final void handleClick(View view) {
		InputStream positionInputStream = null;
		InputStream nagetiveInputStream = null;
		switch (view.getId()) {
		case R.id.bt_submit:
			String cardNo = cardNoInput.getText().toString().trim();
			String cardName = cardNameInput.getText().toString().trim();
			Logger.debug("IDAuthFragment", cardNo);
			// Checks run in this order and stop at the first failure: both photos, a non-empty
			// number, a non-empty name, then the number format.
			if (TextUtil.isBlank(positionPhotoPath)
					|| TextUtil.isBlank(negativePhotoPath)) {
				showToast("请选择图片");
				return;
			}
			if (TextUtils.isEmpty(cardNo)) {
				showToast("请填写身份证号");
				return;
			}
			if (TextUtils.isEmpty(cardName)) {
				showToast("请输入姓名");
				return;
			}
			if (!Validator.isIdCardNo(cardNo)) {
				showToast("身份证号格式不正确");
				return;
			}
			// If either compression throws, the method returns before any request is built or any
			// progress dialog is shown.
			try {
				positionInputStream = CommonUtil
						.compressImageToStream(positionPhotoPath);
				Logger.debug("IDAuthFragment", positionPhotoPath);
				nagetiveInputStream = CommonUtil
						.compressImageToStream(negativePhotoPath);
				Logger.debug("IDAuthFragment", negativePhotoPath);
			} catch (Exception e) {
				showToast("图片转存失败");
				return;
			}
			UserInfo userInfo = SoftApplication.softApplication.getUserInfo();
			// A missing user stops the upload before the progress dialog appears, so no dialog is
			// left open.
			if (userInfo == null) {
				showToast("无法获取用户信息,请先登录");
				return;
			}
			showProgressDialog("上传中");
			RequestInfo requestInfo = ServerRequestFactory.getInstance().idAuth(
					SoftApplication.softApplication.getUserInfo().user_id, cardNo,
					cardName);
			HashMap<String, InputStream> fileMap = new HashMap<String, InputStream>();
			// Form field names under which the server receives the front and reverse images.
			fileMap.put("idcardFrontPic", positionInputStream);
			fileMap.put("idcardReversePic", nagetiveInputStream);
			FormFile formFile = new FormFile(fileMap);
			ImageUploadHelper.getInstance(getActivity()).upload(requestInfo,
					formFile, new IdAuthUploadCallback(this));
			return;
		case R.id.bt_camera:
			// Clears the active slot's previous path before a new one is chosen.
			if (photoMode == PHOTO_MODE.POSITION) {
				positionPhotoPath = "";
			} else
				negativePhotoPath = "";
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The file name is the current local time plus .jpg, placed under the directory that
			// getStoragePath returns.
			String out_file_path = getStoragePath(new SimpleDateFormat(
					"yyyy-MM-dd-hh-mm-ss").format(new Date()) + ".jpg");
			Logger.debug("IDAuthFragment", "-------------------------->"
					+ out_file_path);
			File file = new File(out_file_path);
			// The path is stored now because the camera writes the image to EXTRA_OUTPUT and
			// returns no path. onActivityResult reads this path back under request code 102.
			if (photoMode == PHOTO_MODE.POSITION) {
				positionPhotoPath = file.getAbsolutePath().toString();
			} else {
				negativePhotoPath = file.getAbsolutePath().toString();
			}
			Uri uri = Uri.fromFile(file);
			Logger.debug("IDAuthFragment", uri.toString());
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, 102);
			return;
		case R.id.bt_local:
			// A gallery path is known only after the pick, so the slot is cleared here and filled
			// in onActivityResult under request code 101.
			if (photoMode == PHOTO_MODE.POSITION) {
				positionPhotoPath = "";
			} else
				negativePhotoPath = "";
			Intent i = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			i.setType("image/*");
			startActivityForResult(i, 101);

			return;
		case R.id.bt_cancel:
			photoDialog.dismiss();
			return;
		case R.id.iv_tackphoto1:
			photoMode = PHOTO_MODE.POSITION;
			showPhotoDialog();
			return;
		case R.id.iv_tackphoto2:
			photoMode = PHOTO_MODE.NEGATIVE;
			showPhotoDialog();
			return;
		}
	}

	/**
	 * The result code is read only for the camera, where a cancel clears the path. A gallery pick
	 * with no intent yields an empty path, so nothing
	 * is previewed.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		String imagePath = null;
		// Gallery result: the slot gets whatever getPhotoPath resolves, which is an empty string
		// when the intent is null.
		if (requestCode == 101) {
			if (photoMode == PHOTO_MODE.POSITION) {
				positionPhotoPath = getPhotoPath(intent);
				imagePath = positionPhotoPath;
			} else {
				negativePhotoPath = getPhotoPath(intent);
				imagePath = negativePhotoPath;
			}
		}

		if (requestCode == 102) {
			if (resultCode != Activity.RESULT_OK) {
				if (photoMode == PHOTO_MODE.POSITION) {
					positionPhotoPath = "";
				} else
					negativePhotoPath = "";
			}
			// After a successful capture the stored path is kept and previewed; after a cancel it
			// is blank.
			if (photoMode == PHOTO_MODE.POSITION) {
				imagePath = positionPhotoPath;
			} else
				imagePath = negativePhotoPath;
		}
		// The preview is shown only when the path is non-blank and the file exists. The dialog is
		// dismissed for any non-blank path, so a cancelled pick leaves it open.
		if (!TextUtil.isBlank(imagePath)) {
			File file = new File(imagePath);
			if (file.exists()) {
				// A new BitmapUtils is created for each preview, then loads the file into the
				// ImageView for the active slot.
				bitmapUtils = new BitmapUtils(context);
				if (photoMode == PHOTO_MODE.POSITION) {
					bitmapUtils.display(frontIdImage, imagePath);
				} else
					bitmapUtils.display(backIdImage, imagePath);
			}
			
			if (photoDialog != null && photoDialog.isShowing()) {
				photoDialog.dismiss();
			}
		
		}
	}

	/**
	 * A new dialog is built on each tap and anchored to the bottom of the window;
	 * PhotoSourceDialog.onCreate sets its full-width layout.
	 */
	private void showPhotoDialog() {
		photoDialog = new PhotoSourceDialog(activity);
		Window window = photoDialog.getWindow();
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
		photoDialog.show();
	}

	/**
	 * 获取图片的路径
	 */
	private String getPhotoPath(Intent data) {
		if (data == null) {
			return "";
		}
		String photoPath = null;
		Uri selectedImageUri = data.getData();
		String[] proj = { MediaStore.Images.Media.DATA };
		// Asks the media provider for the file-path column of the picked URI; moveToNext moves
		// onto the first row before it is read.
		Cursor cursor = activity.managedQuery(selectedImageUri, proj, null,
				null, null);
		if (cursor != null) {
			int column_index = cursor.getColumnIndexOrThrow(proj[0]);
			cursor.moveToNext();
			photoPath = cursor.getString(column_index);
			try {
				// managedQuery leaves the cursor's lifecycle to the activity, and here it is
				// closed only below API 14. Any failure while parsing the SDK string is ignored.
				if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
					cursor.close();
			} catch (Exception e) {
			}
			return photoPath;
		} else {
			// Without a cursor, the path part of the returned URI is used as the file path.
			photoPath = data.getData().getPath();
			return photoPath;
		}

	}

	/**
	 * Returns the external-storage root plus a slash plus fileName, creating the directory if it
	 * is absent. For example, root /storage/emulated/0 and name a.jpg give
	 * /storage/emulated/0/a.jpg. Any exception is printed and null is returned.
	 */
	private static String getStoragePath(String fileName) {
		String path = null;
		try {
			String filepath = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
			String dirPath;
			if (filepath.endsWith("/")) {
				if ("".startsWith("/")) {
					dirPath = filepath + "" + "".substring(1);
				} else {
					dirPath = filepath + "" + "/";
				}
			} else {
				if ("".startsWith("/")) {
					dirPath = filepath + "" + "";
				} else {
					dirPath = filepath + "" + "/";
				}
			}
			File dir = new File(dirPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			path = dirPath + fileName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
