/*
 * Turns emoji codes in chat text into inline images. replaceEmojis builds one alternation regex
 * from MippApplication.emojiCodes, finds each match, looks up its drawable id in emojiIcons and
 * lays an ImageSpan over the matched range. loadEmojiBitmap keeps decoded 60x60 bitmaps in
 * emojiBitmaps behind soft references, so they are reused until the garbage collector clears them.
 */
package com.valvator.mipp.connect;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.valvator.mipp.app.MippApplication;
import com.valvator.mipp.util.BitmapUtil;

import java.lang.ref.SoftReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天表情模板
 * 
 */
public class EmojiParser {

	/**
	 * 设置表情
	 * 
	 * @return
	 */
	public static Pattern buildEmojiPattern() {
		// The capacity of three characters per code is only a starting size; the builder grows for
		// longer quoted codes.
		StringBuilder patternString = new StringBuilder(
				MippApplication.emojiCodes.size() * 3);
		patternString.append('(');
		for (int i = 0; i < MippApplication.emojiCodes.size(); i++) {
			patternString.append(Pattern.quote(MippApplication.emojiCodes.get(i)));
			patternString.append('|');
		}
		// Swaps the trailing '|' for ')'. For example, codes "[a]" and "[b]" give
		// "(\Q[a]\E|\Q[b]\E)". With an empty code list the string becomes ")", which
		// Pattern.compile rejects.
		patternString.replace(patternString.length() - 1,
				patternString.length(), ")");

		return Pattern.compile(patternString.toString());
	}

	/**
	 * 加载表情
	 * 
	 * @param emojiCode
	 * @param imageResourceId
	 * @param context
	 * @return
	 */
	private static Bitmap loadEmojiBitmap(String emojiCode,
			int imageResourceId, Context context) {
		Bitmap bitmap = null;
		SoftReference<Bitmap> ref = MippApplication.getInstance().emojiBitmaps
				.get(emojiCode);
		// No cache entry yet, so decode the bitmap and store a soft reference to it.
		if (ref == null) {
			bitmap = BitmapUtil.decodeBitmap(context.getResources(), imageResourceId,
					60, 60);
			ref = new SoftReference<Bitmap>(bitmap);
			MippApplication.getInstance().emojiBitmaps.put(emojiCode, ref);
		} else {
			bitmap = ref.get();
			// The garbage collector cleared the soft reference, so decode again and replace the
			// entry.
			if (bitmap == null) {
				bitmap = BitmapUtil.decodeBitmap(
						context.getResources(), imageResourceId, 60, 60);
				ref = new SoftReference<Bitmap>(bitmap);
				MippApplication.getInstance().emojiBitmaps.put(emojiCode, ref);
			}
		}
		return bitmap;
	}

	/**
	 * 获取表情
	 * 
	 * @param input
	 * @param context
	 * @return
	 */
	public static CharSequence replaceEmojis(CharSequence input, Context context) {
		CharSequence content = input;
		try {
			SpannableStringBuilder builder = new SpannableStringBuilder(input);
			// The pattern is rebuilt on every call from the current code list.
			Pattern emojiPattern = buildEmojiPattern();
			Matcher matcher = emojiPattern.matcher(input);
			while (matcher.find()) {
				// Matches that have no entry in emojiIcons stay as plain text.
				if (MippApplication.emojiIcons.containsKey(matcher
						.group())) {
					int imageResourceId = MippApplication.emojiIcons.get(matcher.group());
					Bitmap bitmap = loadEmojiBitmap(matcher.group(),
							imageResourceId, context);
					if (bitmap != null) {
						builder
								.setSpan(new ImageSpan(context, bitmap),
										matcher.start(), matcher.end(),
										Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					}
				}
			}
			content = builder;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}
}
