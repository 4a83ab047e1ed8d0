/*
 * Builds a rich text view from a parsed text style. The constructor wraps a TextView in the node,
 * joins prefix, text, suffix and items into one string, and copies each Builder attribute onto the
 * view. createViewState supplies a Builder holding the defaults.
 */
package com.kwai.network.core;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

/**
 * Rich text node built by TextNodeParser: a TextView showing prefix, text, suffix and the extra
 * items in that order, with the style's size, lines, typeface, colour, spacing, alignment and
 * paint flags.
 */
public class TextLayerImpl extends LeafNode<TextLayerImpl.Builder> {
    @NonNull
    public final TextView textView;

    public TextLayerImpl(@NonNull Node.Builder<Builder> config) {
        // The view is made in this delegating call because a constructor can't create it in a
        // local before super(); this way the base node and the textView field share one instance.
        this(config, new TextView(config.host.context));
    }

    private TextLayerImpl(@NonNull Node.Builder<Builder> config, @NonNull TextView textView) {
        super(config, textView);
        this.textView = textView;
        Builder state = params.state;
        textView.setText(buildText(state));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, state.fontSize);
        textView.setMaxLines(state.maxLines);
        // Bold alone gives BOLD (1), italic alone ITALIC (2), both give 3 (BOLD_ITALIC), and
        // neither gives NORMAL (0).
        int typefaceStyle = (state.bold ? Typeface.BOLD : 0) | (state.italic ? Typeface.ITALIC : 0);
        textView.setTypeface(Typeface.create(state.font != null ? state.font : Typeface.DEFAULT, typefaceStyle));
        textView.setTextColor(state.textColor);
        textView.setLetterSpacing(state.spacing);
        // Only the horizontal part comes from the state; vertical centring is always added, so
        // START becomes START|CENTER_VERTICAL.
        textView.setGravity(state.alignment | Gravity.CENTER_VERTICAL);
        // OR-ing keeps the flags the TextView already has; a style of 9 (anti-alias 1 plus
        // underline 8) adds underline without dropping anti-aliasing.
        textView.setPaintFlags(textView.getPaintFlags() | state.style);
        // Uniform auto-sizing exists only from API 26; on older devices autoSize is ignored and
        // the fixed sp size set above stays.
        if (state.autoSize && Build.VERSION.SDK_INT >= 26) {
            textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }
    }

    @NonNull
    private static String buildText(@NonNull Builder state) {
        // Null parts are skipped rather than appended as "null"; with every part null and no
        // items, the view shows an empty string.
        StringBuilder text = new StringBuilder();
        if (state.prefixText != null) {
            text.append(state.prefixText);
        }
        if (state.textValue != null) {
            text.append(state.textValue);
        }
        if (state.suffixText != null) {
            text.append(state.suffixText);
        }
        for (String item : state.items) {
            text.append(item);
        }
        return text.toString();
    }

    @NonNull
    @Override
    public ViewState createViewState() {
        return new Builder();
    }

    /**
     * Attributes of the rich text node. Font size 15 sp and unlimited lines until set.
     */
    public static class Builder extends ViewState {
        public float fontSize = 15f;
        public int maxLines = Integer.MAX_VALUE;
        public boolean bold;
        public boolean italic;
        /** Paint flags: 1 anti-alias, 8 underline, 16 strike-through. */
        public int style = Paint.ANTI_ALIAS_FLAG;
        public int textColor = Color.BLACK;
        /** Letter spacing in em. */
        public float spacing;
        /** Horizontal Gravity. */
        public int alignment = Gravity.START;
        @Nullable
        public Typeface font;
        public boolean autoSize;
        @Nullable
        public String textValue;
        @Nullable
        public String prefixText;
        @Nullable
        public String suffixText;
        @NonNull
        public List<String> items = Collections.emptyList();
    }
}
