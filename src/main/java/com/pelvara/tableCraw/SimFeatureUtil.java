package com.pelvara.tableCraw;

/**
 * Scores how close a cell text is to a field pattern, the pattern read as plain characters.
 */
public class SimFeatureUtil {
	/*************************
	 * 功能：返回两个字符串的相似度：1 - 编辑距离/较长字符串的长度
	 * 输入：text 单元格文本，pattern 字段模式
	 *************************/
	public double sim(String text, String pattern) {
		int maxLength = Math.max(text.length(), pattern.length());
		if (maxLength == 0) {
			return 0.0;
		}
		// 编辑距离，按行滚动计算
		int[] prev = new int[pattern.length() + 1];
		int[] curr = new int[pattern.length() + 1];
		for (int j = 0; j <= pattern.length(); j++)
			prev[j] = j;
		for (int i = 1; i <= text.length(); i++) {
			curr[0] = i;
			for (int j = 1; j <= pattern.length(); j++) {
				int cost = text.charAt(i - 1) == pattern.charAt(j - 1) ? 0 : 1;
				curr[j] = Math.min(Math.min(curr[j - 1] + 1, prev[j] + 1), prev[j - 1] + cost);
			}
			int[] temp = prev;
			prev = curr;
			curr = temp;
		}
		return 1.0 - (double) prev[pattern.length()] / maxLength;
	}
}
