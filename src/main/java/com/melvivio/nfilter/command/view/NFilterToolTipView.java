/*
 * Holds two sets of position, size, background and image ids, a real tip and a fake one, and
 * paints both on each draw. Only some setters call invalidate. A change made through setFakeX,
 * setBitmapWidth or the like shows up only on the next redraw that something else triggers. A tip
 * with zero or negative width or height is skipped entirely. An id of 0 skips just that layer.
 */
package com.melvivio.nfilter.command.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The pressed key's tooltip, drawn over the keypad: a background bubble with the key's image in it,
 * and optionally a second (fake) one, each at its own position and size.
 */
public class NFilterToolTipView extends View {

	private int resourceID;
	private int resourceType;
	private int x;
	private int y;
	private int bitmapWidth;
	private int bitmapHeight;
	private int bgResourceID;
	private int fakeResourceID;
	private int fakeResourceType;
	private int fakeX;
	private int fakeY;
	private int fakeBgResourceID;
	private int fakeBitmapWidth;
	private int fakeBitmapHeight;

	public NFilterToolTipView(Context context) {
		super(context);
	}

	public void setResourceID(int resourceID) { this.resourceID = resourceID; invalidate(); }
	public void setResourceType(int resourceType) { this.resourceType = resourceType; }
	public void setX(int x) { this.x = x; invalidate(); }
	public void setY(int y) { this.y = y; invalidate(); }
	public void setBitmapWidth(int bitmapWidth) { this.bitmapWidth = bitmapWidth; }
	public void setBitmapHeight(int bitmapHeight) { this.bitmapHeight = bitmapHeight; }
	public void setBgResourceID(int bgResourceID) { this.bgResourceID = bgResourceID; invalidate(); }
	public void setFakeResourceID(int fakeResourceID) { this.fakeResourceID = fakeResourceID; invalidate(); }
	public void setFakeResourceType(int fakeResourceType) { this.fakeResourceType = fakeResourceType; }
	public void setFakeX(int fakeX) { this.fakeX = fakeX; }
	public void setFakeY(int fakeY) { this.fakeY = fakeY; }
	public void setFakeBgResourceID(int fakeBgResourceID) { this.fakeBgResourceID = fakeBgResourceID; }
	public void setFakeBitmapWidth(int fakeBitmapWidth) { this.fakeBitmapWidth = fakeBitmapWidth; }
	public void setFakeBitmapHeight(int fakeBitmapHeight) { this.fakeBitmapHeight = fakeBitmapHeight; }

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The real tip is drawn first, so wherever the two rectangles overlap, the fake tip covers
		// it.
		drawTip(canvas, bgResourceID, resourceID, x, y, bitmapWidth, bitmapHeight);
		drawTip(canvas, fakeBgResourceID, fakeResourceID, fakeX, fakeY, fakeBitmapWidth, fakeBitmapHeight);
	}

	/**
	 * The background drawable is stretched over the rectangle, and the image is scaled into the
	 * same rectangle. For example, left 10, top 20, width 40 and height 50 give bounds from 10,20
	 * to 50,70.
	 */
	private void drawTip(Canvas canvas, int bgId, int imageId, int left, int top, int width, int height) {
		if (width <= 0 || height <= 0)
			return;
		Rect bounds = new Rect(left, top, left + width, top + height);
		if (bgId != 0) {
			Drawable bg = getResources().getDrawable(bgId, null);
			bg.setBounds(bounds);
			bg.draw(canvas);
		}
		if (imageId != 0) {
			// decodeResource gives null for a resource it cannot decode as a bitmap. In that case
			// only the background is drawn.
			Bitmap image = BitmapFactory.decodeResource(getResources(), imageId);
			if (image != null)
				canvas.drawBitmap(image, null, bounds, null);
		}
	}
}
