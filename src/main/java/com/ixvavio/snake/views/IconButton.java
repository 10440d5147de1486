/*
 * Compound button that inflates its own icon-and-text layout into itself and fills both parts from
 * XML attributes.
 */
package com.ixvavio.snake.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvavio.snake.R;
import com.ixvavio.snake.Styleables;

public class IconButton extends RelativeLayout {

    private TextView label;
    private ImageView icon;

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public IconButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as the root adds the layout's children to it, so the lookups
        // below find them.
        inflater.inflate(R.layout.icon_button_layout, this);

        label = findViewById(R.id.icon_button_text);
        icon = findViewById(R.id.icon_button_icon);

        // Index 0 supplies the text and index 1 the drawable; the typed array is recycled even if
        // either lookup throws.
        final TypedArray ar = context.obtainStyledAttributes(attrs, Styleables.IconButton);
        try {
            label.setText(ar.getString(0));
            icon.setImageDrawable(ar.getDrawable(1));
        } finally {
            ar.recycle();
        }
    }
}
