/*
 * Holds one bitmap and draws it scaled to cover the view's bounds. A touch writes this slot's
 * index into MainActivity's static type field, the shared selection that later add and rotate
 * actions act on. setType must run before the first touch, or the stored index stays at its
 * default of 0. Rotating replaces the bitmap with a new, turned copy and redraws.
 */
package com.ss.cf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * One photo slot of the frame. Touching it selects it (MainActivity.type becomes its index); its
 * picture fills the slot, keeping its ratio, and an empty slot draws nothing.
 */
public class ViewCustom extends View {
	public Bitmap bitmap;
	private int index;

	public ViewCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Remembers this slot's index in MainActivity.background; the view already has its context. */
	public void setType(Context activity, int index) {
		this.index = index;
	}

	public void addImage(Bitmap bitmap) {
		this.bitmap = bitmap;
		invalidate();
	}

	/** Turns the picture by 90 degrees: clockwise for 1, anticlockwise for -1. */
	public void rotateBitmap(int direction) {
		if (bitmap == null) {
			return;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(90 * direction);
		// createBitmap returns a new bitmap with width and height swapped, so a 300 by 100 picture
		// becomes 100 by 300. The filter flag smooths the resampling.
		addImage(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			MainActivity.type = index;
		}
		// Returning true for every action keeps the rest of the gesture coming to this view,
		// though only ACTION_DOWN changes the selection.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null) {
			return;
		}
		// Scaled to cover the slot, centred; the parent clips what lies outside it.
		float scale = Math.max((float) getWidth() / bitmap.getWidth(),
				(float) getHeight() / bitmap.getHeight());
		// save and restore keep the translate and scale from leaking into later drawing on this
		// canvas.
		canvas.save();
		// Example: a 320 by 160 picture in a 128 by 186 slot gets scale max(0.4, 1.1625) = 1.1625.
		// It is drawn 372 by 186 and shifted left by 122, so its centre lines up with the slot's
		// centre.
		canvas.translate((getWidth() - bitmap.getWidth() * scale) / 2,
				(getHeight() - bitmap.getHeight() * scale) / 2);
		canvas.scale(scale, scale);
		canvas.drawBitmap(bitmap, 0, 0, null);
		canvas.restore();
	}
}
