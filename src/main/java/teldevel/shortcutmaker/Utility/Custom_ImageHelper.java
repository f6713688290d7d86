package teldevel.shortcutmaker.Utility;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;

/**
 * Icon conversions between Drawable, Bitmap and PNG bytes.
 */
public class Custom_ImageHelper {

    public static byte[] getIconByteArray(Drawable drawable) {
        return getIconArrayFromBitmap(drawableToBitmap(drawable));
    }

    /**
     * The given bytes when there are any, else the drawable's.
     */
    public static byte[] getIconByteArray(byte[] iconArray, Drawable drawable) {
        return iconArray != null ? iconArray : getIconByteArray(drawable);
    }

    public static byte[] getIconByteArrayResource(Context context, int resId) {
        return getIconByteArray(ContextCompat.getDrawable(context, resId));
    }

    public static byte[] getIconArrayFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    public static Bitmap getBitmapIconFromByteArray(byte[] iconArray) {
        return BitmapFactory.decodeByteArray(iconArray, 0, iconArray.length);
    }

    /**
     * Null when there are no bytes.
     */
    public static Drawable getDrawableFromByteArray(Context context, byte[] iconArray) {
        if (iconArray == null || iconArray.length == 0)
            return null;
        return new BitmapDrawable(context.getResources(), getBitmapIconFromByteArray(iconArray));
    }

    /**
     * A BitmapDrawable gives its own bitmap; any other drawable is drawn at its intrinsic size,
     * or 1 x 1 px when it has none (e.g. a ColorDrawable).
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable)
            return ((BitmapDrawable) drawable).getBitmap();
        int w = Math.max(drawable.getIntrinsicWidth(), 1), h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The icon drawn centred at sizePercent of its size on a transparent bitmap of its full size,
     * so a launcher that fills its icon slot still shows the icon smaller.
     */
    public static Bitmap getBitmapFromDrawable(Drawable drawable, int sizePercent) {
        Bitmap icon = drawableToBitmap(drawable);
        Bitmap bitmap = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        int w = icon.getWidth() * sizePercent / 100, h = icon.getHeight() * sizePercent / 100;
        int left = (icon.getWidth() - w) / 2, top = (icon.getHeight() - h) / 2;
        new Canvas(bitmap).drawBitmap(icon, null, new Rect(left, top, left + w, top + h), new Paint(Paint.FILTER_BITMAP_FLAG));
        return bitmap;
    }

    public static Drawable getReducedDrawable(Context context, Drawable drawable, int percent) {
        return new BitmapDrawable(context.getResources(), getBitmapFromDrawable(drawable, percent));
    }

    /**
     * The icon as shown (the drawable), or the stored bytes when there is no drawable.
     */
    public static byte[] getAppIconForDatabase(Drawable appIcon, byte[] iconArray) {
        return appIcon != null ? getIconByteArray(appIcon) : iconArray;
    }

    /**
     * The activity's icon, else the app's, else the system's default activity icon.
     */
    public static Drawable getActivityIcon(Context context, String packageName, String activityName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getActivityIcon(new ComponentName(packageName, activityName));
        } catch (PackageManager.NameNotFoundException e) {
            return getPackageIcon(context, packageName, pm.getDefaultActivityIcon());
        }
    }

    /**
     * The app's icon, or the fallback when the package is not installed.
     */
    public static Drawable getPackageIcon(Context context, String packageName, Drawable fallback) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return fallback;
        }
    }
}
