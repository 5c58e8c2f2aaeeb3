package com.ixvovik.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Bitmap shapes.
 */
public class BitmapUtils {

    /**
     * A new square bitmap holding the largest centred circle of the source, transparent outside
     * it. A null source (e.g. no thumbnail) gives null.
     */
    public static Bitmap createBitmapCircle(Bitmap bitmap) {
        // A null source returns null rather than throwing, so callers can pass a missing image
        // straight in.
        if (bitmap == null) {
            return null;
        }
        // The side of the square is the shorter edge, so a 300x200 source gives a 200x200 result.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // ARGB_8888 keeps an alpha channel, which leaves the corners outside the circle
        // transparent.
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifts the source so its centre meets the circle's centre. For 300x200 the shift is
        // (-50, 0), which crops 50 px from each side.
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        // The circle fills the whole square, so the clamped edges of the shader are never drawn.
        new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }
}
