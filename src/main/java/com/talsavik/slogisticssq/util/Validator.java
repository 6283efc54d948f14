/*
 * Checks form input against fixed regular expressions. Several public methods share one pattern,
 * and every pattern check returns false for null.
 */
package com.talsavik.slogisticssq.util;

import java.util.regex.Pattern;

/**
 * 表单输入的格式校验
 */
public final class Validator {

	/** 手机号：1 开头的 11 位数字 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	/** 姓名：汉字、字母、空格和间隔号，1 到 20 个字 */
	private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z·• ]{1,20}$");
	/** 地区：省市区名称连在一起的汉字 */
	private static final Pattern AREA = Pattern.compile("^[\\u4e00-\\u9fa5]{2,50}$");
	/** 身份证号：15 位数字，或 17 位数字加一位数字或 X */
	private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
	/** 密码：6 到 16 位，不含空白 */
	private static final Pattern PASSWORD = Pattern.compile("^\\S{6,16}$");
	/**
	 * One or more of the digits 0 to 9; an empty string fails.
	 */
	private static final Pattern NUMERIC = Pattern.compile("^\\d+$");

	private static boolean matches(Pattern pattern, String s) {
		// matches() needs the whole string to fit, so a valid number with a trailing space fails.
		return s != null && pattern.matcher(s).matches();
	}

	/**
	 * Accepts exactly 11 digits whose first digit is 1 and second digit is 3 to 9; a number that
	 * starts with 12 fails.
	 */
	public static boolean isPhoneNumber(String s) {
		return matches(MOBILE, s);
	}

	public static boolean isValidPhone(String s) {
		return matches(MOBILE, s);
	}

	public static boolean isMobileNumber(String s) {
		return matches(MOBILE, s);
	}

	public static boolean isMobileFormat(String s) {
		return matches(MOBILE, s);
	}

	/**
	 * Only the length is checked, so any 11 characters pass, letters included.
	 */
	public static boolean isMobileLength(String s) {
		return s != null && s.length() == 11;
	}

	public static boolean isLengthValid(String s) {
		return isMobileLength(s);
	}

	public static boolean isNumeric(String s) {
		return matches(NUMERIC, s);
	}

	public static boolean isValidName(String s) {
		return matches(NAME, s);
	}

	public static boolean isValidUserName(String s) {
		return matches(NAME, s);
	}

	/**
	 * Accepts 2 to 50 characters from U+4E00 to U+9FA5; digits, letters and spaces fail.
	 */
	public static boolean isValidArea(String s) {
		return matches(AREA, s);
	}

	public static boolean isValidAreaCode(String s) {
		return matches(AREA, s);
	}

	/**
	 * 15 digits, or 17 digits followed by a digit or an X of either case; no checksum or date
	 * inside the number is checked.
	 */
	public static boolean isIdCardNo(String s) {
		return matches(ID_CARD, s);
	}

	/**
	 * Accepts 6 to 16 characters of any kind except whitespace.
	 */
	public static boolean isValidPassword(String s) {
		return matches(PASSWORD, s);
	}
}
