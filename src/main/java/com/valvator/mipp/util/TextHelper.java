/*
 * Reworks TextView text: full-width Chinese punctuation becomes ASCII, text splits on newlines,
 * and lines wrap and pad to a pixel width. wrapTextToWidth breaks a string into characters and
 * fills each line while the Paint measure fits. It passes every full line to justifyLine, which
 * spreads the leftover room as spaces between characters; the final line is kept unpadded.
 */
package com.valvator.mipp.util;

import android.graphics.Paint;
import android.widget.TextView;

import java.util.ArrayList;

public class TextHelper {

	public static void applyNormalizedText(TextView tv, float fontSize) {
		// toString drops any spans, so the view receives plain normalized, lower-cased text.
		String text = tv.getText().toString();

		text = normalizePunctuation(text);

		text = text.toLowerCase();

		tv.setText(text);

	}

	/**
	 * 标点符号转成半角
	 */
	public static String normalizePunctuation(String text) {
		// The two arrays pair by index, so they must keep the same length and order.
		String[] sourceS = { "“", "”", "‘", "’", "。", "，", "；", "：", "？", "！",
				"……", "—", "～", "（", "）", "《", "》" };

		String[] destS = { "\"", "\"", "'", "'", ".", ",", ";", ":", "?", "!",
				"…", "-", "~", "(", ")", "<", ">" };

		for (int i = 0; i < sourceS.length; i++) {
			text = text.replace(sourceS[i], destS[i]);
		}
		return text;
	}

	/**
	 * 根据换行标识，把一段文本转成多段
	 */
	public static ArrayList<String> splitParagraphs(String text) {
		ArrayList<String> texts = new ArrayList<String>();
		// Runs of newlines count as one break, so "a\n\nb" gives ["a", "b"], and trailing newlines
		// add no empty entries.
		for (String s : text.split("\\n+")) {
			texts.add(s);
		}
		return texts;
	}

	/**
	 * 按宽度折行，行长度与屏幕相等
	 */
	private static ArrayList<String> wrapTextToWidth(String s, Paint paint,
			float tvWidth) {
		// Splitting on \s* cuts between characters and drops whitespace, so "a b" yields the
		// characters a and b.
		String[] str = s.split("\\s*");

		ArrayList<String> wrappedText = new ArrayList<String>();
		String strLine = "";
		for (int i = 0; i < str.length; i++) {

			if (paint.measureText(strLine + str[i]) <= tvWidth) {
				strLine += str[i];
			} else {
				String line = strLine;
				int lineWidth = (int) paint.measureText(line);

				int singleChinesewidth = (int) paint.measureText(" ");

				int gapNum = 0;
				// The guard avoids a divide-by-zero when the reference width measures 0, and
				// gapNum then stays 0. gapNum is the room left on the line, in the spaces that
				// justifyLine puts between its characters.
				if (singleChinesewidth != 0) {
					gapNum = (int) ((tvWidth - lineWidth) / singleChinesewidth);
				}

				strLine = str[i];

				wrappedText.add(justifyLine(line, gapNum));
			}

		}
		// The line still being built is added as is, without padding.
		wrappedText.add(strLine);
		return wrappedText;
	}

	/**
	 * 加空格
	 * 
	 * @param gapNum
	 *            Gap number
	 */
	private static String justifyLine(String preLine, int gapNum) {
		String chars[] = preLine.split("\\s*");

		String gap = "";

		// While gapNum covers all chars.length - 1 gaps, each pass adds one space to the shared
		// gap; what remains becomes one extra space after each of the first gapNum characters.
		// Example: 4 characters and gapNum 7 give gap "  " and 1 left, so the first character gets
		// three spaces and the others two, the last included.
		while (0 < gapNum && gapNum >= chars.length - 1) {
			gap += " ";
			gapNum -= chars.length - 1;
		}

		String newLine = "";
		int i = 0;
		for (String c : chars) {
			if (i < gapNum) {
				newLine += c + " " + gap;
			} else {
				newLine += c + gap;
			}
			i++;
		}
		return newLine;
	}

}
