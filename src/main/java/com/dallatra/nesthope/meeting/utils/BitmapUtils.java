package com.dallatra.nesthope.meeting.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;

import androidx.core.graphics.drawable.DrawableCompat;

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.R;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.List;

public class BitmapUtils {

    /**
     * Decodes Base64 image data, with or without a "data:image/...;base64," prefix. Null when it
     * is not an image.
     */
    public static Bitmap base64ToBitmap(String base64) {
        try {
            byte[] bytes = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Saves the image as a JPEG in the gallery (Pictures) and toasts when done.
     */
    public static void saveBitmap(Bitmap bitmap) {
        Context context = App.getInstance().getApplicationContext();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Before Android 10 the gallery takes its default folder, and writing needs the storage
        // permission that callers ask for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> ToastUtil.showToast(context, R.string.image_save_successfully));
    }

    public static Drawable rotate(Context context, Drawable drawable, float degrees) {
        Bitmap source = drawableToBitmap(drawable);
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return new BitmapDrawable(context.getResources(),
                Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true));
    }

    /**
     * Draws top over bottom, stretched to bottom's size (a mark layer over its picture).
     */
    public static Bitmap combineBitmap(Bitmap bottom, Bitmap top) {
        Bitmap result = bottom.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(top, null, new Rect(0, 0, result.getWidth(), result.getHeight()), null);
        return result;
    }

    public static Bitmap createViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Places the images side by side, left to right in list order; nulls are left out.
     */
    public static Bitmap drawMulti(List<Bitmap> bitmaps) {
        int width = 0;
        int height = 0;
        for (Bitmap b : bitmaps) {
            if (b != null) {
                width += b.getWidth();
                height = Math.max(height, b.getHeight());
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        int left = 0;
        for (Bitmap b : bitmaps) {
            if (b != null) {
                canvas.drawBitmap(b, left, 0, null);
                left += b.getWidth();
            }
        }
        return result;
    }

    /**
     * JPEG bytes of the image; with needRecycle the bitmap is recycled afterwards.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /**
     * A tinted copy of the drawable; null stays null.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrapped, colors);
        return wrapped;
    }

    private static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
