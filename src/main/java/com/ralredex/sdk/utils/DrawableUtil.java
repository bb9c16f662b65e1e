/*
 * Renders a drawable into an ARGB bitmap and encodes the bitmap as PNG bytes.
 */
package com.ralredex.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

public class DrawableUtil {
    private DrawableUtil() {
    }

    /**
     * PNG bytes of the drawable at its intrinsic size (1x1 when it has none), or null for null.
     */
    public static byte[] getByteArray(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A drawable with no intrinsic size, such as a ColorDrawable that reports -1, is drawn at
        // 1x1, since createBitmap rejects a zero or negative size.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 1;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 1;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The drawable may be on screen, so its bounds are put back after drawing.
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(bounds);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect; the bitmap is recycled once its
        // bytes are in the stream.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
