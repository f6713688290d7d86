package teldevel.shortcutmaker.Utility;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Scales sizes from the 1080 x 1920 px design to the screen: widths by screen width / 1080,
 * heights by screen height / 1920. The view must already have layout params.
 */
public class HelperResizer {

    /**
     * Screen size in pixels, as last read by getheightandwidth.
     */
    public static int width, height;

    public static void getheightandwidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }

    public static int getwidth(Context context) {
        getheightandwidth(context);
        return width;
    }

    public static void setSize(View view, int w, int h) {
        setSize(view, w, h, false);
    }

    /**
     * With sameRatio true the height is scaled by the width too, so the view keeps the design's
     * shape (dialogs, popups, icons and list items) whatever the screen's aspect ratio.
     */
    public static void setSize(View view, int w, int h, boolean sameRatio) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = w * width / 1080;
        params.height = sameRatio ? h * width / 1080 : h * height / 1920;
        view.setLayoutParams(params);
    }

    public static void setHeight(Context context, View view, int h) {
        getheightandwidth(context);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = h * height / 1920;
        view.setLayoutParams(params);
    }

    public static void setWidth(Context context, View view, int w) {
        getheightandwidth(context);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = w * width / 1080;
        view.setLayoutParams(params);
    }

    /**
     * Needs MarginLayoutParams, i.e. a view inside a Linear, Relative or Frame layout or a
     * RecyclerView item root.
     */
    public static void setMargin(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left * width / 1080, top * height / 1920, right * width / 1080, bottom * height / 1920);
        view.setLayoutParams(params);
    }
}
