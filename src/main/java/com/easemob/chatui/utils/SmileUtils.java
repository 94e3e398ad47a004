/*
 * Turns text into a Spannable with expression images by delegating to the FaceConversionUtil
 * singleton; the text must not be null.
 */
package com.easemob.chatui.utils;

import android.content.Context;
import android.text.Spannable;

import com.galdemex.boss.utils.FaceConversionUtil;

public class SmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
    	return FaceConversionUtil.getInstance().getExpressionString(context,
				text.toString());
        
    }

}
