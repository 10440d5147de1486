/*
 * Holds attribute id arrays that custom views pass to obtainStyledAttributes; the returned
 * TypedArray is read by each attribute's index in its array.
 */
package com.ixvavio.snake;

/**
 * Attribute sets for obtainStyledAttributes, in ascending id order as it requires (attrs.xml
 * declares them in this order).
 */
public final class Styleables {
    /**
     * 0 the text, 1 the arrow side (1..4), 2 the arrow size.
     */
    public static final int[] HintView = {R.attr.text, R.attr.arrowSide, R.attr.arrowSize};

    /**
     * 0 the text, 1 the icon.
     */
    public static final int[] IconButton = {R.attr.text, R.attr.icon};

    private Styleables() {
        super();
    }
}
