package com.priratia.bambamapp2018.customImageView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view that editor_activity declares under the id ZoomableImageView. The editor only
 * looks it up.
 */
public class CustomZoomableImageView extends ImageView {

    /**
     * Only the two-argument constructor exists, the one that layout inflation calls for a view
     * declared in XML.
     */
    public CustomZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
