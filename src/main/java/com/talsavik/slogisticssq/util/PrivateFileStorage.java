/*
 * Writes and reads text files in the app's private storage through the given Context.
 */
package com.talsavik.slogisticssq.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class PrivateFileStorage {

	private Context context;

	public PrivateFileStorage(Context context) {
		this.context = context;
	}

	public final void writeFile(String fileName, String content) throws Exception {

		// MODE_APPEND adds the content after whatever the file already holds; the text is encoded
		// with the platform default charset.
		FileOutputStream outputStream = context.openFileOutput(fileName, Context.MODE_APPEND);
		outputStream.write(content.getBytes());
		outputStream.close();

	}

	public final String readFile(String fileName) {

		String s = "";
		
		try {
			
			FileInputStream inputStream = context.openFileInput(fileName);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;

			// Reads 1 KB at a time until read reports the end of the stream.
			while ((len = inputStream.read(buffer)) > 0)
			{
				baos.write(buffer, 0, len);
			}
			
			inputStream.close();
			baos.close();

			s = baos.toString();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return s;
	}
	
}
