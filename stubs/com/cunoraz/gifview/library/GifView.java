// Stand-in for GifView (com.cunoraz.gifview.library); it plays no GIF and shows nothing.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** An empty view where the animated GIF would play. */
public class GifView extends View {

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
