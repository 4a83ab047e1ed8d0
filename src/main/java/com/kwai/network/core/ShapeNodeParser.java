/*
 * Parses render-tree nodes of kind 12 into plain views whose background is a GradientDrawable.
 * parseAttributes first lets the base parser fill in the common view state, then, when layout info
 * is present, builds the shape from its type, colour and corner radius. build wraps the result in
 * a leaf node around a new View.
 */
package com.kwai.network.core;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/** Kind 12: a rectangle (rounded by cornerRadius) or an oval filled with shapeColor. */
public class ShapeNodeParser extends NodeParser<ViewState, LeafNode<ViewState>> {

    @Override
    public int getKind() {
        return 12;
    }

    @NonNull
    @Override
    public ViewState newAttributes() {
        return new ViewState();
    }

    /** The shape becomes the node's background drawable. */
    @NonNull
    @Override
    public ViewState parseAttributes(@NonNull ComponentContext nodeContext, @NonNull Services services,
                                     @NonNull ViewState attributes, @Nullable LayoutInfo info,
                                     @NonNull Map<Integer, Node<?>> map) {
        super.parseAttributes(nodeContext, services, attributes, info, map);
        if (info != null) {
            GradientDrawable shape = new GradientDrawable();
            // shapeType 1 means oval; every other value, including 0, draws a rectangle.
            shape.setShape(info.shapeType == 1 ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            // Transparent is passed as the fallback colour, together with the logger taken from
            // services.
            shape.setColor(Utils.parseColor(logger(services), info.shapeColor, Color.TRANSPARENT));
            // Corners are rounded only for rectangles with a positive radius, which is converted
            // from dp to pixels.
            if (info.shapeType != 1 && info.cornerRadius > 0) {
                shape.setCornerRadius(Utils.dpToPx(nodeContext.context, info.cornerRadius));
            }
            attributes.background = shape;
        }
        return attributes;
    }

    @NonNull
    @Override
    public LeafNode<ViewState> build(@NonNull Node.Builder<ViewState> builder) {
        return new LeafNode<>(builder, new View(builder.host.context));
    }
}
