/*
 * Turns face codes in text into inline images. getExpressionString scans for [faceN], maps N to a
 * drawable through faceRes, and sets an ImageSpan over the code. The single instance is created
 * lazily under a lock.
 */
package com.galdemex.boss.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.galdemex.boss.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情转换：文字中的 [faceN]（N 为 1..85）显示为表情图 R.drawable.faceN
 */
public class FaceConversionUtil {
	public static final int FACE_COUNT = 85;
	/**
	 * The number group excludes leading zeros, so "[face07]" never matches.
	 */
	private static final Pattern FACE = Pattern.compile("\\[face([1-9]\\d*)\\]");

	private static FaceConversionUtil instance;

	public static synchronized FaceConversionUtil getInstance() {
		if (instance == null) {
			instance = new FaceConversionUtil();
		}
		return instance;
	}

	private FaceConversionUtil() {
	}

	/** 表情的图片资源，不是表情编号时为 0 */
	private int faceRes(String number) {
		// Digit strings too long for int throw NumberFormatException and also give 0.
		try {
			int n = Integer.parseInt(number);
			if (n < 1 || n > FACE_COUNT) {
				return 0;
			}
			// Looks up the R.drawable field by reflection; a missing field throws and yields 0.
			return R.drawable.class.getField("face" + n).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}

	public SpannableString getExpressionString(Context context, String str) {
		SpannableString spannable = new SpannableString(str);
		// Images are 20dp square, for example 30 px at density 1.5.
		int size = (int) (20 * context.getResources().getDisplayMetrics().density);
		Matcher m = FACE.matcher(str);
		while (m.find()) {
			int res = faceRes(m.group(1));
			if (res == 0) {
				// Codes without an image, such as [face86], stay as plain text.
				continue;
			}
			Drawable d = context.getResources().getDrawable(res);
			d.setBounds(0, 0, size, size);
			// The span covers the whole code; in "hi [face3]" it spans indices 3 to 10.
			spannable.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), m.start(), m.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}
}
