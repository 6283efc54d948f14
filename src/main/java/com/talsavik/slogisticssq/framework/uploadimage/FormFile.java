/*
 * Wraps a map of streams given by the caller; the map is stored as given, not copied.
 */
package com.talsavik.slogisticssq.framework.uploadimage;

import java.io.InputStream;
import java.util.Map;

/**
 * 要上传的文件：键同时是表单字段名和文件名，值是文件内容
 */
public class FormFile {
	public Map<String, InputStream> fileMap;

	public FormFile(Map<String, InputStream> fileMap) {
		this.fileMap = fileMap;
	}
}
