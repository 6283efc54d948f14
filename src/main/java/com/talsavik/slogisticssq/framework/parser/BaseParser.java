/*
 * Subclasses turn one JSON response text into a typed result object.
 */
package com.talsavik.slogisticssq.framework.parser;

/**
 * 解析类的基类：把服务器返回的 json 文本解析成返回对象
 */
public abstract class BaseParser<T> {
	public abstract T parse(String json);
}
