/*
 * Shows the signed-in user's name and a QR code of their userCode. createQRCode encodes the text
 * with ZXing as UTF-8 into a 480 by 480 matrix. It then copies the matrix pixel by pixel into a
 * bitmap, black for set modules and white otherwise.
 */
package com.galdemex.boss.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdemex.boss.R;
import com.galdemex.boss.utils.UserStateUtil;
import com.galdemex.boss.utils.Utils;
import com.galdemex.boss.vo.UserInfo;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

/**
 * 我的二维码：当前用户的名称与 userCode 的二维码
 */
public class MyCodeActivity extends BaseSwipeBackActivity {
	private static final int QR_SIZE = 480;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_code);
		initActionBar("我的二维码");
		UserInfo user = UserStateUtil.getInstance().getUserInfo();
		// Closes at once when no user is stored.
		if (user == null) {
			finish();
			return;
		}
		((TextView) findViewById(R.id.tv_name)).setText(user.getName());
		try {
			((ImageView) findViewById(R.id.iv_code)).setImageBitmap(createQRCode(user.getUserCode()));
		} catch (WriterException e) {
			Utils.showShortToast("二维码生成失败");
		}
	}

	private static Bitmap createQRCode(String text) throws WriterException {
		// The UTF-8 hint lets non-ASCII characters in the code encode correctly.
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE,
				Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
		// Width and height are read back from the matrix, which the writer sizes to the requested
		// 480.
		int w = matrix.getWidth(), h = matrix.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Pixels are stored row by row at index y * w + x. With w = 480, cell (3, 2) lands
				// at 2 * 480 + 3 = 963.
				pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// A stride of w matches the row layout built above.
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}
}
