/*
 * Downloads a file over HTTP to a local path, reporting byte progress to a ProgressDialog. Only
 * the last path segment of the URL is percent-encoded before connecting. A 200 response streams
 * the body into the file and returns it; any other status returns null, and exceptions propagate
 * after the connection is closed.
 */
package com.talsavik.slogisticssq.util;

import android.app.ProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class FileDownloader {

	public static File downloadFile( String downloadURL, String cachedFilePath, ProgressDialog progressDialog ) throws Exception
	{
		String filename = downloadURL.substring(downloadURL.lastIndexOf( "/" ) + 1 );
		// URLEncoder turns spaces into "+", which is changed to "%20" for use in a path; for
		// example, "a b.apk" becomes "a%20b.apk".
		String encodedFileName = URLEncoder.encode( filename, "utf-8" ).replace( "+", "%20" );
		downloadURL = downloadURL.substring( 0, downloadURL.lastIndexOf( "/" ) ) + "/" + encodedFileName;
		
		try 
		{
			URL url = new URL( downloadURL );
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			try
			{
			conn.setConnectTimeout(5000);
			// Both the connect and the read timeouts are 5000 ms.
			conn.setReadTimeout(5000);
			
			if ( conn.getResponseCode() == 200 ) 
			{
				// getContentLength returns -1 when the server sends no length.
				progressDialog.setMax( conn.getContentLength() );
				InputStream is = conn.getInputStream();
				
				File localFile = new File( cachedFilePath );
	
				FileOutputStream fos = null;
				try
				{
				// An existing file is deleted and written again from the start, not appended to.
				if ( localFile.exists() ) 
				{
					localFile.delete();
					localFile = new File( cachedFilePath );
					fos = new FileOutputStream( localFile );
				}
				else
				{
					fos = new FileOutputStream( localFile );
				}
				
				byte[] buffer = new byte[1024];
				
				int len = -1; 
				
				int total = 0;
				
				while ( (len = is.read(buffer)) != -1)
				{
					fos.write(buffer, 0, len);
					
					total += len;
					
					progressDialog.setProgress( total );
				}
				
				fos.flush();
				fos.close();
				is.close();
				
				return localFile;
				}
				finally
				{
					try
					{
						if ( fos != null ) fos.close();
					}
					finally
					{
						is.close();
					}
				}
			}
			}
			finally
			{
				conn.disconnect();
			}
		} 
		catch ( Exception e ) 
		{
			throw e;
		}
		
		return null;
	}
	
}
