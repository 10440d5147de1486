/*
 * Builds a hint from XML attributes: a white text label plus a curved arrow beside an invisible
 * spacer. The side value picks the layout. The label sits at the top for sides 1 and 2 and at the
 * bottom for 3 and 4. The spacer and arrow go against the right edge for odd sides and the left
 * for even ones. The arrow view reads the same side when it draws.
 */
package com.ixvavio.snake.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvavio.snake.R;
import com.ixvavio.snake.Styleables;

public class HintView extends RelativeLayout {

    private TextView label;
    /**
     * Package-visible so HintArrowView can pick its curve; it is set while the children are built.
     */
    int arrowSide;

    public HintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public HintView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        removeAllViews();

        // Attribute index 0 is the text, 1 is the side (default 1) and 2 is the arrow width in
        // pixels.
        final TypedArray ar = context.obtainStyledAttributes(attrs, Styleables.HintView);
        String text = null;
        int side = 1;
        int arrowSize = 100;
        try {
            text = ar.getString(0);
            side = ar.getInteger(1, 1);
            arrowSize = ar.getDimensionPixelSize(2, -1);
        } finally {
            // A missing width comes back as -1 and becomes WRAP_CONTENT; the initial 100 remains
            // only if reading fails before the width attribute.
            if (arrowSize == -1)
                arrowSize = LayoutParams.WRAP_CONTENT;
            ar.recycle();
        }

        LayoutParams hintParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        hintParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.WHITE);
        // Fixed ids let the RelativeLayout rules below refer to the label, spacer and arrow.
        label.setId(123);
        View spacer = new View(context);
        // The spacer has the arrow's width and no height. It reserves a column at the side edge,
        // so the arrow sits one arrow-width in from that edge.
        LayoutParams spacerParams = new LayoutParams(arrowSize, 0);
        spacer.setId(456);
        HintArrowView arrowIcon = new HintArrowView(this, context);
        arrowIcon.setId(789);
        LayoutParams arrowParams = new LayoutParams(arrowSize, LayoutParams.FILL_PARENT);
        // Side 2, for example, right-aligns the text with a right margin, pins the spacer left,
        // and places the arrow to its right under the label. A side outside 1 to 4 adds no rules.
        switch (arrowSide = side) {
            case 1: {
                hintParams.leftMargin = 5;
                spacerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                arrowParams.addRule(RelativeLayout.LEFT_OF, spacer.getId());
                arrowParams.addRule(RelativeLayout.BELOW, label.getId());
                break;
            }
            case 2: {
                hintParams.rightMargin = 5;
                label.setGravity(Gravity.RIGHT);
                spacerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                arrowParams.addRule(RelativeLayout.RIGHT_OF, spacer.getId());
                arrowParams.addRule(RelativeLayout.BELOW, label.getId());
                break;
            }
            case 3: {
                hintParams.leftMargin = 5;
                hintParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                spacerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                arrowParams.addRule(RelativeLayout.LEFT_OF, spacer.getId());
                arrowParams.addRule(RelativeLayout.ABOVE, label.getId());
                break;
            }
            case 4: {
                hintParams.rightMargin = 5;
                label.setGravity(Gravity.RIGHT);
                hintParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                spacerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                arrowParams.addRule(RelativeLayout.RIGHT_OF, spacer.getId());
                arrowParams.addRule(RelativeLayout.ABOVE, label.getId());
                break;
            }
        }

        label.setLayoutParams(hintParams);
        label.setPadding(5, 5, 5, 5);
        addView(label, hintParams);

        spacer.setLayoutParams(spacerParams);
        addView(spacer, spacerParams);

        arrowIcon.setLayoutParams(arrowParams);
        addView(arrowIcon, arrowParams);
    }

    public final void resetText() {
        label.setText(R.string.view_achievements);
    }

    public final void setText(CharSequence text) {
        label.setText(text);
    }
}
