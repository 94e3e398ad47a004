/*
 * Scans codes with the camera. onResume opens the camera and registers for preview frames, and the
 * preview starts once both the camera and the surface exist, whichever of the two arrives second.
 * Each frame's luminance is decoded with zxing, and the first successful decode returns its text
 * under "result" with RESULT_OK and finishes the activity. onPause clears the callback before
 * releasing the camera, so no frame arrives after release.
 */
package com.zxing;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galdemex.boss.R;
import com.galdemex.boss.activity.BaseActivity;
import com.galdemex.boss.utils.Utils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * 扫码：相机预览帧（NV21）交给 zxing 解码，解出后以 RESULT_OK 返回 "result"
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private Camera camera;
	private Camera.Size previewSize;
	private SurfaceHolder surfaceHolder;
	private final MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		initActionBar("扫一扫");
		((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Camera.open throws a RuntimeException when the camera is busy or unavailable, and
			// returns null when the device has no back camera; both cases end the activity with a
			// toast.
			camera = Camera.open();
		} catch (RuntimeException e) {
			camera = null;
		}
		if (camera == null) {
			Utils.showShortToast("无法打开相机");
			finish();
			return;
		}
		// The preview size is read once here and is used to interpret the byte buffer of every
		// frame.
		previewSize = camera.getParameters().getPreviewSize();
		camera.setPreviewCallback(this);
		if (surfaceHolder != null) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(surfaceHolder);
			// Rotates only the preview shown on screen; the frames passed to onPreviewFrame keep
			// the sensor's orientation.
			camera.setDisplayOrientation(90);
			camera.startPreview();
		} catch (IOException e) {
			Utils.showShortToast("无法打开相机");
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceHolder = null;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		if (data == null || camera == null || isFinishing()) {
			return;
		}
		int w = previewSize.width, h = previewSize.height;
		try {
			// Decodes the full frame, from (0,0) to width by height, with no crop and no
			// mirroring; only the luminance plane at the start of the NV21 buffer is read.
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(data, w, h, 0, 0, w, h, false))));
			Intent intent = new Intent();
			intent.putExtra("result", result.getText());
			setResult(RESULT_OK, intent);
			finish();
		} catch (ReaderException e) {
			// 本帧无码，等下一帧
		} finally {
			// reset clears the reader's state after every attempt, whether it succeeded or not,
			// before the next frame arrives.
			reader.reset();
		}
	}
}
