package com.pelvara.tableCraw;

/**
 * Cleans cell text before it is matched.
 */
public class StringUtil {
	/*************************
	 * 功能：去掉字符串中的空白符号（含不换行空格和全角空格）和冒号（含中文冒号）
	 * 输入：str 字符串
	 *************************/
	public String parseString(String str) {
		return str.replaceAll("[\\s\\u00A0\\u3000:：]", "");
	}
}
