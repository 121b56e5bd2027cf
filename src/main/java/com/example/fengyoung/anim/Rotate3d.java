package com.example.fengyoung.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕竖直轴翻转四分之一圈：从setRotateY给的角度转到其后90度，中心由setCenter给出。
 * 例如0到90度时图片转到侧面看不见，270到360度时再转回正面。
 */
public class Rotate3d extends Animation {
	private float mFromDegrees;
	private float mCenterX, mCenterY;
	private Camera mCamera = new Camera();

	public void setRotateY(float degrees) {
		mFromDegrees = degrees;
	}

	public void setCenter(float centerX, float centerY) {
		mCenterX = centerX;
		mCenterY = centerY;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		Matrix matrix = t.getMatrix();
		mCamera.save();
		mCamera.rotateY(mFromDegrees + 90 * interpolatedTime);
		mCamera.getMatrix(matrix);
		mCamera.restore();
		// The camera turns about the view's top left corner, so move the centre there and back.
		matrix.preTranslate(-mCenterX, -mCenterY);
		matrix.postTranslate(mCenterX, mCenterY);
	}
}
