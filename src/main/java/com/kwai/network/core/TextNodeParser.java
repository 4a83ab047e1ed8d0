/*
 * Parser for nodes of kind 4 that fills a text layer builder from a layout's text style and builds
 * a TextLayerImpl from the finished config. parseAttributes copies font size, line limit, weight,
 * slant, spacing, alignment, paint flags, color, font, auto size, text, prefix, suffix and items.
 * Several of these are resolved through the service registry. The builder then goes to the base
 * parser for the shared settings.
 */
package com.kwai.network.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Map;

public class TextNodeParser extends NodeParser<TextLayerImpl.Builder, TextLayerImpl> {

    @Override
    public int getKind() {
        return 4;
    }

    @NonNull
    @Override
    public TextLayerImpl.Builder newAttributes() {
        return new TextLayerImpl.Builder();
    }

    @NonNull
    @Override
    public TextLayerImpl build(@NonNull Node.Builder<TextLayerImpl.Builder> config) {
        return new TextLayerImpl(config);
    }

    @NonNull
    @Override
    public TextLayerImpl.Builder parseAttributes(@NonNull ComponentContext adContext, @NonNull Services layerContext, @NonNull TextLayerImpl.Builder layerBuilder, @Nullable LayoutInfo layoutInfo, @NonNull Map<Integer, Node<?>> customProvidedMap) {
        // Without layout info or a text style, only the base builder settings apply.
        if (layoutInfo != null) {
            TextStyleData textStyle = layoutInfo.textStyle;
            if (textStyle != null) {
                Context context = adContext.context;

                // An absent size or line limit falls back to 15 or Integer.MAX_VALUE; absent bold
                // or italic flags mean false.
                layerBuilder.fontSize = textStyle.fontSize != null ? textStyle.fontSize.value : 15.0F;

                layerBuilder.maxLines = textStyle.maxLines != null ? textStyle.maxLines.value : Integer.MAX_VALUE;

                layerBuilder.bold = textStyle.bold != null && textStyle.bold.value;
                layerBuilder.italic = textStyle.italic != null && textStyle.italic.value;
                layerBuilder.spacing = textStyle.spacing;
                layerBuilder.alignment = Utils.resolveAlignment(textStyle.alignment);

                int textType = textStyle.textType;
                int paintFlags = Paint.ANTI_ALIAS_FLAG;
                // Text type 2 sets the underline flag and type 3 the strike-through flag in place
                // of the anti-alias flag; any other value keeps anti-alias.
                switch (textType) {
                    case 2:
                        paintFlags = Paint.UNDERLINE_TEXT_FLAG;
                        break;
                    case 3:
                        paintFlags = Paint.STRIKE_THRU_TEXT_FLAG;
                        break;
                    default:
                        break;
                }
                layerBuilder.style = paintFlags;

                Integer color = null;
                String colorString = textStyle.color;
                // Color.parseColor throws on text it cannot read, for example an unknown color
                // name; the failure is printed and color stays null.
                if (!TextUtils.isEmpty(colorString)) {
                    try {
                        color = Color.parseColor(colorString);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

                layerBuilder.font = Utils.resolveFont(layerContext, textStyle.font, Defaults.DEFAULT_FONT);

                // With no usable color, the builder keeps the text color it already had.
                if (color != null) {
                    layerBuilder.textColor = color;
                }
                layerBuilder.autoSize = Utils.resolveBoolean(textStyle.autoSize);
                // Assumes layerContext is a ServiceRegistry; the casts here and below throw
                // otherwise.
                layerBuilder.textValue = Utils.resolveValue(((ServiceRegistry) layerContext).get(ConfigComponent.class), textStyle.text);
                // Prefix and suffix are set only when present, so absent ones keep the builder's
                // earlier values.
                if (textStyle.prefixText != null) {
                    layerBuilder.prefixText = Utils.resolveString(context, textStyle.prefixText.value);
                }
                if (textStyle.suffixText != null) {
                    layerBuilder.suffixText = Utils.resolveString(context, textStyle.suffixText.value);
                }
                layerBuilder.items =
                        Utils.resolveItems(context, (ServiceRegistry) layerContext, Arrays.asList(textStyle.items));
            }
        }
        // The base parser runs after all the text fields above are set.
        return super.parseAttributes(adContext, layerContext, layerBuilder, layoutInfo, customProvidedMap);
    }
}
