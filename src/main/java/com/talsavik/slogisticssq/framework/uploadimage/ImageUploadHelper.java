/*
 * Runs an image upload on an AsyncTask and reports the outcome to an UploadListener on the UI
 * thread. getInstance hands out a single shared instance. upload stores the listener on it and
 * starts an UploadTask, which snapshots that listener, sends the request through
 * ImageUploader.upload and parses the returned line with PublishResponseParser. A code of 0 counts
 * as success; an empty response or any other code counts as failure.
 */
package com.talsavik.slogisticssq.framework.uploadimage;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.talsavik.slogisticssq.framework.network.RequestInfo;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.util.Logger;

/**
 * 图片上传助手
 *
 */
public final class ImageUploadHelper {

  private static ImageUploadHelper instance = null;

  private ProgressDialog progressDialog;

  private static Context context;

  private UploadListener listener;

  public static synchronized ImageUploadHelper getInstance(Context uploadContext) {
    // Each call replaces the static context with the new caller's application context, or with
    // null, even when the instance already exists.
    context = uploadContext == null ? null : uploadContext.getApplicationContext();
    if (instance == null) {
      instance = new ImageUploadHelper();
    }
    return instance;
  }

  public interface UploadListener {

    void onSuccess(PublishResponse response);

    void onFailure();
  }

  /**
   * The listener lives on the shared instance. Each task keeps the listener that was set when it
   * was started.
   */
  public final void upload(RequestInfo request, FormFile file, UploadListener listener) {
    this.listener = listener;
    UploadTask task = new UploadTask(file, request);
    task.execute();
  }

  private final class UploadTask extends AsyncTask<String, Object, Object> {
    /**
     * Field initializers run during construction, so the task keeps the listener that upload set
     * just before creating it; a later upload that changes the shared field does not redirect this
     * task's result.
     */
    private final UploadListener listener = ImageUploadHelper.this.listener;

    private FormFile file;

    private RequestInfo request;

    public UploadTask(FormFile file, RequestInfo request) {
      this.file = file;
      this.request = request;
    }

    @Override
    protected final Object doInBackground(String... params) {
      return ImageUploader.upload(request, file);
    }

    @Override
    protected final void onPostExecute(Object result) {
      String resultString = (String) result;
      super.onPostExecute(resultString);
      dismissProgress();
      if (listener != null) {
        // ImageUploader.upload returns null on failure, which arrives here and is reported through
        // onFailure.
        if (!TextUtils.isEmpty(resultString)) {
          BaseParser parser = request.getParser();
          PublishResponse parserResponse = PublishResponseParser.parsePublishResponse(resultString);
          // A response with no code field reads as 0 and is therefore treated as success.
          if (parserResponse.code == 0) {
            Logger.info("tag", " onUploadImageArraySuccess");
            listener.onSuccess(parserResponse);
          } else {
            listener.onFailure();
          }
        } else {
          listener.onFailure();
        }
      }
    }

    @Override
    protected final void onPreExecute() {
      super.onPreExecute();
    }
  }

  public final void dismissProgress() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }
}
