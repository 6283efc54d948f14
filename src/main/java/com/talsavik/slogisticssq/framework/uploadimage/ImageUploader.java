/*
 * Uploads form fields and files to the server as one multipart/form-data POST over
 * HttpURLConnection and returns the first line of the reply, or null on failure. Before sending,
 * upload signs a string built from the server address, the interface opt, a random nonce, the
 * secret id and a timestamp with HMAC-MD5. It then writes those values into the JSON under the
 * info parameter. Each call also installs process-wide default TLS settings for
 * HttpsURLConnection. The nonce, timestamp, random and date format are static fields reassigned on
 * each call, and the FormFile's streams are closed when upload ends.
 */
package com.talsavik.slogisticssq.framework.uploadimage;

import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.config.AppInfo;
import com.talsavik.slogisticssq.framework.network.HmacMd5Util;
import com.talsavik.slogisticssq.framework.network.RequestInfo;
import com.talsavik.slogisticssq.util.Logger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map.Entry;
import java.util.Random;
import java.util.UUID;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;

/**
 * 图片上传的上传助手
 */
public final class ImageUploader {

  private static int nonce;

  private static SimpleDateFormat dateFormat;

  private static int timeoutMillis = 60000;

  private static String timestamp;

  private static Random random;

  /**
   * Read once, when the class is first loaded; the signing values come from this reference, while
   * upload re-reads the target address from the application on every call.
   */
  private static AppInfo appInfo = SoftApplication.softApplication.getAppInfo();

  /**
   * 用密钥appKey对srcStr计算签名，返回十六进制字符串
   * 
   * @param srcStr
   * @return
   */
  private static String sign(String srcStr, String appKey) {
    String result = null;
    byte[] mac = null;
    // getBytes encodes both the key and the signed text with the platform default charset.
    byte[] key = appKey.getBytes();
    try {
      mac = HmacMd5Util.hmacMd5(key, srcStr.getBytes());
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    result = HmacMd5Util.toHexString(mac).toString();
    return result;

  }

  /**
   * 以multipart表单上传参数和文件，返回服务器响应的第一行，失败时返回null
   */

  public static String upload(RequestInfo params, FormFile upLoadinfofile) {
    /** 获取服务器地址 */
    String serverAddress = SoftApplication.softApplication.getAppInfo().serverAddress;
    Logger.debug("HttpRequester", "serverAddress:" + serverAddress);/** 启用分隔线 */
    String BOUNDARY = UUID.randomUUID().toString();
    HttpURLConnection conn = null;
    try {
      dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
      // The pattern gives 14 digits of local time, from year down to second.
      timestamp = dateFormat.format(new Date());
      random = new Random();
      // nextInt(999999) yields 0 to 999998; like the timestamp, this static value is overwritten
      // by every upload.
      nonce = random.nextInt(999999);
      
	  /**  得到了上传的地址 + 了 nonce ,timestamp ,  secretId  参数*/
      
      String opt = params.getServerInterface().getOpt();
      Logger.info("tag", "opt" + opt);
      StringBuilder builder = new StringBuilder();
      // The signed text is GET, then the address plus opt, then the parameters in name order.
      // Example: address A, opt /x, nonce 42, id S and timestamp T sign as
      // GETA/x?Nonce=42&SecretId=S&Timestamp=T.
      String srcStr = "GET" + appInfo.serverAddress + opt + "?Nonce=" + nonce + "&" + "SecretId="
          + appInfo.secretId + "&" + "Timestamp=" + timestamp;
      builder.append(srcStr);
      Logger.info("tag", "srcStr:" + builder.toString());
      
	  /** 计算出 Signature */
      
      String Signatrue = sign(builder.toString(), appInfo.secretKey);
      
	  /** 此处是带签名的完整地址 */
      
      String newOpt =
          appInfo.serverAddress + opt + "?Nonce=" + nonce + "&" + "SecretId=" + appInfo.secretId
              + "&" + "Signature=" + Signatrue + "&" + "Timestamp=" + timestamp;
      Logger.info("tag", "newOpt" + newOpt);
      
	/**将签名相关的四个参数放入到了参数集合的 info 中  */ 
      
      
      JSONObject jsonObject = JSONObject.parseObject(params.getParams().get("info"));
      // When parseObject yields null because info holds no object, a fresh JSON object is used so
      // the signing fields can still be added.
      if (jsonObject == null) {
        jsonObject = new JSONObject();
      }
      jsonObject.put("Nonce", nonce);
      jsonObject.put("SecretId", appInfo.secretId);
      jsonObject.put("Signature", Signatrue);
      jsonObject.put("Timestamp", timestamp);
      String infoString = jsonObject.toJSONString();
      // Writes back into the caller's map, so the map must accept put; the request's params now
      // carry the signed info.
      params.getParams().put("info", infoString);
      
     
      /** 服务器地址加上opt作为上传地址 */
      
      URL uri = new URL(serverAddress + params.getServerInterface().getOpt());
      try {
        SSLContext sc = SSLContext.getInstance("TLS");
        // The TLS context's trust decisions come from LenientTrustManager.
        sc.init(null, new TrustManager[] {new LenientTrustManager()}, new SecureRandom());
        // These setters change the defaults for every HttpsURLConnection opened later in the
        // process, not only this one, and upload reapplies them each time. If the context cannot
        // be built, the exception is only printed and the existing defaults stay.
        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        HttpsURLConnection.setDefaultHostnameVerifier(new AllowAllHostnameVerifier());
      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
      } catch (KeyManagementException e) {
        e.printStackTrace();
      }
      // The URL is serverAddress plus opt; the signature travels in the info form field, not in
      // the query string.
      conn = (HttpURLConnection) uri.openConnection();
      conn.setRequestMethod("POST");/* 允许Input、Output，不使用Cache */
      conn.setDoInput(true);
      conn.setDoOutput(true);
      conn.setUseCaches(false);
      // Both the connect and read timeouts are 60000 ms.
      conn.setConnectTimeout(timeoutMillis);
      conn.setReadTimeout(timeoutMillis);

      conn.setRequestProperty("Connection", "Keep-Alive");
      conn.setRequestProperty("Charset", "UTF-8");
      // The random UUID boundary separates the parts and must not occur inside any of them.
      conn.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + BOUNDARY);
      
      
      /** 设置请求体 */
      StringBuilder sb = new StringBuilder();
      // Each text field becomes a part: --boundary and CRLF, a Content-Disposition line naming the
      // field, an 8bit transfer-encoding line, a blank line, then the value and CRLF.
      for (Entry<String, String> entry : params.getParams().entrySet()) {/* 上传文本 */
        sb.append("--");
        sb.append(BOUNDARY);
        sb.append("\r\n");

        sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n");
        sb.append("Content-Transfer-Encoding: 8bit" + "\r\n");
        sb.append("\r\n");
        sb.append(entry.getValue());
        sb.append("\r\n");
        Logger.debug("HttpRequester", "参数：" + entry.getKey() + "值：" + entry.getValue());
      }

      DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
      // All text parts are written before any file, encoded with the platform default charset.
      outStream.write(sb.toString().getBytes());
      for (Entry<String, InputStream> entry : upLoadinfofile.fileMap.entrySet()) {
        StringBuilder tempString = new StringBuilder();
        tempString.append("--");
        tempString.append(BOUNDARY);
        tempString.append("\r\n");
        String fileName = entry.getKey();
        // The map key is used as both the part name and the filename; for example, key a.jpg gives
        // name="a.jpg"; filename="a.jpg".
        tempString.append("Content-Disposition: form-data; name=" + "\"" + fileName + "\""
            + "; filename=" + "\"" + fileName + "\"" + "\r\n");
        tempString.append("Content-Type: image/jpg; charset=" + "UTF-8" + "\r\n");/* 跟文本的区别 */
        tempString.append("\r\n");
        outStream.write(tempString.toString().getBytes());/* 写入文件数据 */
        int len = -1;
        byte[] buffhHeader = new byte[1024];
        @SuppressWarnings("resource")
        InputStream inputStream = entry.getValue();
        Logger.debug("HttpRequester", "返回inputStream == null ? " + (inputStream == null));
        // Copies the stream in 1024-byte chunks until read returns -1.
        while ((len = inputStream.read(buffhHeader)) != -1) {
          outStream.write(buffhHeader, 0, len);
        }
        inputStream.close();
        outStream.write("\r\n".getBytes());
      }
      // The boundary followed by two dashes closes the multipart body.
      outStream.write(("--" + BOUNDARY + "--\r\n").getBytes());
      outStream.flush();
      // getResponseCode completes the exchange; any status other than 200 returns null.
      int responseCode = conn.getResponseCode();
      if (responseCode != 200) {
        Logger.debug("HttpRequester", "返回responseCode：" + responseCode);
        return null;
      }
      InputStream is = conn.getInputStream();
      InputStreamReader isr = new InputStreamReader(is, "UTF-8");
      BufferedReader bufferedReader = new BufferedReader(isr);
      // Only the first line of the body is returned; anything after the first line break is not
      // read.
      String result = bufferedReader.readLine();
      Logger.debug("HttpRequester", "返回result：" + result);
      conn.disconnect();

      return result;
    } catch (MalformedURLException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
      // Runs on every exit, so each file stream is closed even when writing fails; streams already
      // closed in the loop get a second close.
      closeFiles(upLoadinfofile);
    }
    return null;

  }

  private static void closeFiles(FormFile file) {
    // Returns at once when there is no FormFile or no map, and null streams are skipped.
    if (file == null || file.fileMap == null) {
      return;
    }
    for (InputStream in : file.fileMap.values()) {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  private static final class AllowAllHostnameVerifier implements HostnameVerifier {
    // 在替换默认校验器之前保存系统的主机名校验器
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    private AllowAllHostnameVerifier() {
      super();
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
      // Every host check is delegated to the saved verifier.
      return PLATFORM_VERIFIER.verify(hostname, session);
    }
  }

}
