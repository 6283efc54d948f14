/*
 * String blank checks, and appending grey text to a TextView.
 */
package com.talsavik.slogisticssq.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;

public final class TextUtil {
	
	public static boolean isBlank(String str)
	{
		// trim removes spaces and control characters, so " \n" counts as blank.
		return str == null || "".equals(str.trim());
	}
	
	public static boolean isNotBlank(String str)
	{
		return !isBlank(str);
	}
	
	/**
	 * 为TextView添加颜色文字信息
	 */
	public static void appendColoredText(TextView textView, String msg)
	{
		//灰色文字
		SpannableString sp = new SpannableString(msg); 
		// The span covers the whole message, and append keeps the view's existing text in front of
		// it.
		sp.setSpan(new ForegroundColorSpan(textView.getResources().getColor(R.color.dimgrey)), 0, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文字
		textView.append(sp);
	}
	
}
