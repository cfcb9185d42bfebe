/*
 * Turns Chinese text into toneless lowercase pinyin with pinyin4j, one character at a time, and
 * derives an uppercase index letter from the result for sorting and index bars.
 */
package com.garnetix.bsf.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** 汉字转拼音：排序用的拼音串和索引用的首字母 */
public class StringHelper {

	/** 拼音（小写、无声调）；非汉字原样保留 */
	public static String getPingYin(String src) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		StringBuilder sb = new StringBuilder();
		for (char c : src.toCharArray()) {
			String[] py = null;
			try {
				py = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			if (py != null && py.length > 0) {
				// A character with several readings takes pinyin4j's first one, so such a
				// character may sort under a different letter.
				sb.append(py[0]);
			} else {
				// Characters with no pinyin, such as Latin letters, digits and symbols, are kept
				// but lowercased.
				sb.append(Character.toLowerCase(c));
			}
		}
		return sb.toString();
	}

	/** 索引字母 "A".."Z"，不是字母开头的为 "#" */
	public static String getHeadChar(String str) {
		String py = getPingYin(str.trim());
		// For example "张三" gives "zhangsan" and then "Z"; text starting with a digit or symbol, or
		// blank text, gives "#".
		if (py.length() > 0 && py.charAt(0) >= 'a' && py.charAt(0) <= 'z') {
			return String.valueOf(Character.toUpperCase(py.charAt(0)));
		}
		return "#";
	}
}
