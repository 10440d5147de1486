// Stand-in for the Google Play services image loader, which is not served here: it sets the image
// straight from the Uri, without downloading or caching.
package com.google.android.gms.common.images;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Loads images into ImageViews.
 */
public final class ImageManager {

    private ImageManager() {
    }

    public static ImageManager create(final Context context) {
        return new ImageManager();
    }

    /**
     * Sets the view's image from a non-empty Uri; an empty Uri leaves the view's own image.
     */
    public void loadImage(final ImageView imageView, final Uri uri) {
        if (uri != null && !uri.toString().isEmpty()) {
            // The image is set at once here, while the Play services ImageManager loads images
            // asynchronously.
            imageView.setImageURI(uri);
        }
    }
}
