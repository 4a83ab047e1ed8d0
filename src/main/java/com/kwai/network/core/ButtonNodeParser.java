/*
 * Parses layout info of kind 6 into a TextState and builds a TextNode around an Android Button.
 * parseAttributes first runs the shared NodeParser parsing, then copies the text, size, line
 * count, weight and alignment when info is present. build wraps a new Button made with the host's
 * context.
 */
package com.kwai.network.core;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/** Kind 6: a Button showing the text attributes. */
public class ButtonNodeParser extends NodeParser<TextState, TextNode> {

    @Override
    public int getKind() {
        return 6;
    }

    @NonNull
    @Override
    public TextState newAttributes() {
        return new TextState();
    }

    @NonNull
    @Override
    public TextState parseAttributes(@NonNull ComponentContext nodeContext, @NonNull Services services,
                                     @NonNull TextState attributes, @Nullable LayoutInfo info,
                                     @NonNull Map<Integer, Node<?>> map) {
        super.parseAttributes(nodeContext, services, attributes, info, map);
        // With no layout info, the attributes keep what the base parser set.
        if (info != null) {
            attributes.text = info.text;
            attributes.textSize = info.textSize;
            // Only a non-empty colour string replaces textColor, and Color.BLACK is the fallback
            // parseColor is given.
            if (!TextUtils.isEmpty(info.textColor)) {
                attributes.textColor = Utils.parseColor(logger(services), info.textColor, Color.BLACK);
            }
            attributes.maxLines = info.maxLines;
            attributes.bold = info.bold;
            attributes.textAlign = info.textAlign;
        }
        return attributes;
    }

    @NonNull
    @Override
    public TextNode build(@NonNull Node.Builder<TextState> builder) {
        // The Button is created on each build, so every node gets its own view.
        return new TextNode(builder, new Button(builder.host.context));
    }
}
