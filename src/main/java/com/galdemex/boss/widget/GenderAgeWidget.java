/*
 * TextView that shows a gender symbol followed by an age. setAge and setGender each store their
 * own value and then call update, which rebuilds the text and the background from both values.
 */
package com.galdemex.boss.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galdemex.boss.R;
import com.galdemex.boss.utils.Constants;

/**
 * 显示性别标记与年龄，男蓝女红
 */
public class GenderAgeWidget extends TextView {
	private Integer mAge;
	private Integer mGender;

	public GenderAgeWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAge(Integer age) {
		mAge = age;
		update();
	}

	public void setGender(Integer gender) {
		mGender = gender;
		update();
	}

	private void update() {
		String mark = "";
		if (mGender != null && mGender == Constants.SEX_BOY) {
			mark = "♂";
			setBackgroundResource(R.drawable.bg_gender_male);
		} else if (mGender != null && mGender == Constants.SEX_GIRL) {
			mark = "♀";
			setBackgroundResource(R.drawable.bg_gender_female);
		} else {
			// A null or unrecognised gender clears the background and shows only the age, so a
			// null gender with age 25 displays 25; the text colour is left as it was.
			setBackgroundResource(0);
		}
		if (mark.length() > 0) {
			setTextColor(getResources().getColor(R.color.white));
		}
		// A null age adds nothing, so a boy with a null age shows only the male symbol.
		setText(mark + (mAge != null ? String.valueOf(mAge) : ""));
	}
}
