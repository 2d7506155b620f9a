// Stand-in for com.youth.banner.loader.ImageLoader of the youth Banner library (1.4.x), which no registry
// serves.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Puts one banner picture (an element of the list given to Banner.setImages) into its ImageView. */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
