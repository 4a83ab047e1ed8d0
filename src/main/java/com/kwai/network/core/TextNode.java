/*
 * Configures a caller-supplied text or button view from a TextState. The constructor copies the
 * text, size, colour, line limit, weight and alignment onto it, and sets the optional ones only
 * when the state holds them.
 */
package com.kwai.network.core;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

/** A text (or button) node: the TextView gets the state's text, size, colour, lines and weight. */
public class TextNode extends LeafNode<TextState> {
    @NonNull
    public final TextView textView;

    public TextNode(@NonNull Node.Builder<TextState> builder, @NonNull TextView textView) {
        super(builder, textView);
        this.textView = textView;
        TextState state = builder.state;
        textView.setText(state.text == null ? "" : state.text);
        // Size 0, null colour and maxLines 0 skip their setters and leave the view's current
        // values.
        if (state.textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, state.textSize);
        }
        if (state.textColor != null) {
            textView.setTextColor(state.textColor);
        }
        if (state.maxLines > 0) {
            textView.setMaxLines(state.maxLines);
        }
        // A non-bold state doesn't reset the typeface, so a view already made bold elsewhere stays
        // bold.
        if (state.bold) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // Center maps to CENTER_HORIZONTAL, end to END, and any other value to START; vertical
        // centring is always added.
        int horizontal = state.textAlign == LayoutSpec.ALIGN_CENTER ? Gravity.CENTER_HORIZONTAL
                : state.textAlign == LayoutSpec.ALIGN_END ? Gravity.END : Gravity.START;
        textView.setGravity(horizontal | Gravity.CENTER_VERTICAL);
    }
}
