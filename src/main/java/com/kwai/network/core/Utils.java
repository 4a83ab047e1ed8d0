package com.kwai.network.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.List;

/**
 * Shared static helpers. The node/layout part: dp conversion, size specs, view attaching and
 * styling, trigger conversion and logging through the node's Logger service.
 */
public final class Utils {

    private static final String TAG = "ADRenderUtils";

    private Utils() {
    }

    // ---- logging ----

    public static void logWarning(@Nullable Logger logger, String msg) {
        // Without a logger the message is dropped.
        if (logger != null) {
            logger.warn(TAG, msg);
        }
    }

    public static void logError(@Nullable Logger logger, String msg) {
        if (logger != null) {
            logger.error(TAG, msg);
        }
    }

    /** The Logger service of the node's services, or null when none is registered. */
    @Nullable
    public static Logger getLogger(@NonNull Node<?> node) {
        return NodeParser.logger(node.params.services);
    }

    // ---- values ----

    public static int dpToPx(@NonNull Context context, float dp) {
        // Rounds to the nearest pixel: 10.5dp at density 1.5 gives 15.75, stored as 16.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /** Parses a #RRGGBB / #AARRGGBB colour; an empty or bad string gives the fallback. */
    public static int parseColor(@Nullable Logger logger, @Nullable String hex, int fallback) {
        if (hex == null || hex.isEmpty()) {
            return fallback;
        }
        try {
            // Color.parseColor also accepts colour names such as red, and throws
            // IllegalArgumentException on text it does not know.
            return Color.parseColor(hex);
        } catch (IllegalArgumentException e) {
            logError(logger, "invalid color " + hex);
            return fallback;
        }
    }

    /** A number, or the first number of an array (the rest of the array is skipped). */
    public static float readFloat(@NonNull JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        if (token == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            // An empty array throws here, because nextDouble meets the array end.
            float value = (float) reader.nextDouble();
            while (reader.hasNext()) {
                reader.skipValue();
            }
            // Example: [2.5, 7] gives 2.5 and leaves the reader past the array.
            reader.endArray();
            return value;
        }
        // nextDouble also accepts a string that holds a number.
        return (float) reader.nextDouble();
    }

    /** Attribute type 1 reads the text of a text node; other nodes and types give null. */
    @Nullable
    public static Object readAttribute(int viewKey, int attributeType, @NonNull Node<?> node) {
        if (attributeType == 1) {
            View view = node.getView();
            if (view instanceof TextView) {
                // The current text of the view, as a plain string without spans.
                return ((TextView) view).getText().toString();
            }
        }
        return null;
    }

    // ---- message conversion ----

    /** Copies a size message into the spec; a fixed size is converted from dp to pixels. */
    public static void applySize(@NonNull Context context, @NonNull SizeValue target, @Nullable DimensionValue source) {
        if (source == null) {
            return;
        }
        // Only FIXED is in dp. Other modes keep their raw value, so 50 percent stays 50.
        target.mode = source.type;
        target.value = source.type == SizeValue.FIXED ? dpToPx(context, source.value) : source.value;
    }

    /** Copies dp edges into pixel edges; null leaves the spacing at zero. */
    public static void applySpacing(@NonNull Context context, @NonNull Spacing target, @Nullable SpacingInfo source) {
        // A null source leaves target as it was.
        if (source == null) {
            return;
        }
        // Each edge is rounded on its own.
        target.left = dpToPx(context, source.left);
        target.top = dpToPx(context, source.top);
        target.right = dpToPx(context, source.right);
        target.bottom = dpToPx(context, source.bottom);
    }

    @NonNull
    public static NodeStyle toStyle(@NonNull StyleInfo info) {
        NodeStyle style = new NodeStyle();
        style.cornerRadius = info.cornerRadius;
        style.borderWidth = info.borderWidth;
        // A missing or bad border colour becomes transparent. No logger is passed, so it is not
        // logged.
        style.borderColor = parseColor(null, info.borderColor, Color.TRANSPARENT);
        return style;
    }

    /** A null message or one without action keys gives null. */
    @Nullable
    public static TriggerActions toTrigger(@Nullable TriggerInfo info) {
        // An empty key list also gives null, so callers need only a null check.
        if (info == null || info.actionKeys == null || info.actionKeys.length == 0) {
            return null;
        }
        TriggerActions actions = new TriggerActions();
        actions.actionKeys = info.actionKeys;
        return actions;
    }

    // ---- measuring ----

    /** The room left for a node: the parent's size capped by the node's maximum. */
    public static int measureLimit(int parentSize, int maxSize) {
        // Example: parent 300 and max 200 give 200.
        return Math.min(parentSize, maxSize);
    }

    /** True when the size does not come from the content (fixed, percent or match parent). */
    public static boolean isFixed(@NonNull SizeValue size) {
        return size.mode == SizeValue.FIXED || size.mode == SizeValue.PERCENT || size.mode == SizeValue.MATCH_PARENT;
    }

    /** True for a size too large for a view measure spec, as when a scroll direction is unbounded. */
    public static boolean isUnbounded(int size) {
        // (1 << 30) - 1, or 1073741823, is the largest size a MeasureSpec holds. A parent at or
        // above it counts as unbounded.
        return size >= (1 << 30) - 1;
    }

    /** Size of a non-content size; relative sizes against an unbounded parent give 0. */
    public static int resolveFixedSize(int parentSize, @NonNull SizeValue size) {
        switch (size.mode) {
            case SizeValue.FIXED:
                return Math.round(size.value);
            case SizeValue.PERCENT:
                // Rounded to the nearest pixel. Example: parent 400 at 25 percent gives 100.
                return isUnbounded(parentSize) ? 0 : Math.round(parentSize * size.value / 100f);
            case SizeValue.MATCH_PARENT:
                return isUnbounded(parentSize) ? 0 : parentSize;
            default:
                // Content-sized modes give 0 here; clampSize handles those.
                return 0;
        }
    }

    /** A content size may not exceed the parent. */
    public static int clampSize(@NonNull SizeValue size, int measured, int parentSize) {
        // Example: measured 500 in a 300 parent gives 300, and -5 gives 0.
        return Math.max(0, Math.min(measured, parentSize));
    }

    // ---- views ----

    /**
     * Puts child into parent, moving it from any other parent; a child already in parent stays
     * where it is.
     */
    public static void attachView(@Nullable Node<?> node, @NonNull ViewGroup parent, @NonNull View child) {
        ViewParent current = child.getParent();
        // Returning early avoids a remove and re-add, which would move the child to the end and
        // lay it out again.
        if (current == parent) {
            return;
        }
        // The child must leave its old parent first, because addView throws for a child that
        // already has one.
        if (current instanceof ViewGroup) {
            ((ViewGroup) current).removeView(child);
        }
        parent.addView(child);
    }

    public static void clearChildren(@NonNull ViewGroup group) {
        group.removeAllViews();
    }

    /** Sets the layout size, keeping any margins already set. */
    public static void setSize(@NonNull View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            // FrameLayout params are margin params, so setPosition can later set margins on them.
            lp = new FrameLayout.LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }
        view.setLayoutParams(lp);
    }

    /** Sets the top-left corner inside a frame-like parent as margins. */
    public static void setPosition(@NonNull View view, int x, int y) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        ViewGroup.MarginLayoutParams mlp;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            mlp = (ViewGroup.MarginLayoutParams) lp;
        } else {
            // Other params are converted with their width and height kept. The new params are
            // FrameLayout ones whatever the parent is.
            mlp = lp == null ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new FrameLayout.LayoutParams(lp);
        }
        mlp.leftMargin = x;
        mlp.topMargin = y;
        view.setLayoutParams(mlp);
    }

    public static void applyPadding(@NonNull View view, @NonNull Spacing padding) {
        view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
    }

    public static void setViewPadding(@NonNull View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }

    /** Clears translation, rotation and scale so padding-based shadows line up. */
    public static void resetTransform(@NonNull View view) {
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setRotation(0f);
        view.setRotationX(0f);
        view.setRotationY(0f);
        view.setScaleX(1f);
        view.setScaleY(1f);
    }

    /**
     * Rounds corners and draws the border of the style on the view's background colour; a null
     * style or one without corners and border leaves the background alone. The shadow is drawn
     * by ShadowLayout, so tint is not used here.
     */
    public static void applyStyle(@Nullable View view, @Nullable NodeStyle style, @Nullable Insets tint) {
        // With nothing to draw, the current background stays, even a non-colour drawable.
        if (view == null || style == null || (style.cornerRadius <= 0 && style.borderWidth <= 0)) {
            return;
        }
        Context context = view.getContext();
        GradientDrawable drawable = new GradientDrawable();
        Drawable current = view.getBackground();
        // Only a plain colour background is carried over. Any other background gives way to a
        // transparent fill.
        drawable.setColor(current instanceof ColorDrawable ? ((ColorDrawable) current).getColor() : Color.TRANSPARENT);
        if (style.cornerRadius > 0) {
            // Radius and stroke width are given in dp.
            drawable.setCornerRadius(dpToPx(context, style.cornerRadius));
        }
        if (style.borderWidth > 0) {
            drawable.setStroke(dpToPx(context, style.borderWidth), style.borderColor);
        }
        view.setBackground(drawable);
    }

    // ---- animation (lottie) ----

    public static float lerp(float a, float b, float percentage) {
        // Example: a 10, b 20 and 0.25 give 12.5. A percentage outside 0..1 extrapolates.
        return a + percentage * (b - a);
    }

    /**
     * Adds element to accumulator when keyPath fully resolves to its name at this depth.
     */
    public static void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
                                      KeyPath currentPartialKeyPath, LayerContract element) {
        if (keyPath.matches(element.getName(), depth)) {
            currentPartialKeyPath = currentPartialKeyPath.withKey(element.getName());
            accumulator.add(currentPartialKeyPath.withResolver(element));
        }
    }

    /** The size after the view transform: the extent of the mapped 0,0-width,height box. */
    @NonNull
    public static Dimensions transformSize(@NonNull Dimensions size, @NonNull ViewTransform transform) {
        RectF box = new RectF(0, 0, size.width, size.height);
        // mapRect yields the bounding box, so a 100 by 100 box rotated 45 degrees reports about
        // 141 by 141.
        transform.matrix.mapRect(box);
        Dimensions result = new Dimensions();
        result.width = Math.round(box.width());
        result.height = Math.round(box.height());
        return result;
    }

    /** The rectangle after the view transform (its bounding box, rounded outwards). */
    @NonNull
    public static Rect transformRect(@NonNull Rect rect, @NonNull ViewTransform transform) {
        RectF box = new RectF(rect);
        transform.matrix.mapRect(box);
        Rect result = new Rect();
        // roundOut floors left and top and ceils right and bottom, so the result covers the whole
        // box.
        box.roundOut(result);
        return result;
    }

    // ---- rich text (TextNodeParser) ----

    /** Text alignment 0 start, 1 center, 2 end as a horizontal Gravity. */
    public static int resolveAlignment(int alignment) {
        switch (alignment) {
            case 1:
                // Any other value falls back to start.
                return Gravity.CENTER_HORIZONTAL;
            case 2:
                return Gravity.END;
            default:
                return Gravity.START;
        }
    }

    /** The typeface of a font family; an empty family takes defaultFont. */
    @NonNull
    public static Typeface resolveFont(@NonNull Services services, @Nullable String font, @NonNull String defaultFont) {
        String family = font == null || font.isEmpty() ? defaultFont : font;
        // Typeface.create falls back to the default typeface for an unknown family instead of
        // failing.
        return Typeface.create(family, Typeface.NORMAL);
    }

    /** An absent flag is false. */
    public static boolean resolveBoolean(@Nullable TextStyleData.BoolValue value) {
        return value != null && value.value;
    }

    /**
     * Replaces each ${name} in text with the value config gives for name; without config the text
     * is returned as is, and an unclosed placeholder is kept literally.
     */
    @NonNull
    public static String resolveValue(@Nullable ConfigComponent config, @Nullable String text) {
        if (text == null) {
            return "";
        }
        // Text without "${" is returned unchanged, and config is never called for it.
        if (config == null || !text.contains("${")) {
            return text;
        }
        StringBuilder out = new StringBuilder();
        int index = 0;
        while (index < text.length()) {
            int start = text.indexOf("${", index);
            // A name ends at the first } after "${", so a name cannot contain }.
            int end = start < 0 ? -1 : text.indexOf('}', start + 2);
            if (start < 0 || end < 0) {
                // Example: "a ${x} b ${y" with x = 1 gives "a 1 b ${y".
                out.append(text, index, text.length());
                break;
            }
            out.append(text, index, start);
            // An empty "${}" passes the empty name to config.
            out.append(config.transform(text.substring(start + 2, end)));
            index = end + 1;
        }
        return out.toString();
    }

    /**
     * Replaces each ${name} in text with variables' value for name ("" when it has none); without
     * variables the text is returned as is.
     */
    @NonNull
    public static String resolveValue(@Nullable final java.util.Map<String, String> variables, @Nullable String text) {
        if (variables == null) {
            // Null text gives "" here as well, matching the config overload.
            return text == null ? "" : text;
        }
        return resolveValue(new ConfigComponent() {
            @NonNull
            @Override
            public String transform(@NonNull String name) {
                String value = variables.get(name);
                // An unknown name becomes empty, so its placeholder disappears.
                return value == null ? "" : value;
            }
        }, text);
    }

    /** A "@string/name" reference is looked up in the app's strings; any other text is kept. */
    @NonNull
    public static String resolveString(@NonNull Context context, @Nullable String value) {
        if (value == null) {
            return "";
        }
        if (value.startsWith("@string/")) {
            // substring(8) drops the 8-character "@string/" prefix. getIdentifier returns 0 for an
            // unknown name, and the reference text is then kept as written.
            int id = context.getResources().getIdentifier(value.substring(8), "string", context.getPackageName());
            if (id != 0) {
                return context.getString(id);
            }
        }
        return value;
    }

    /** Each item through resolveString, then its ${name} placeholders through the ConfigComponent. */
    @NonNull
    public static List<String> resolveItems(@NonNull Context context, @NonNull ServiceRegistry registry, @NonNull List<String> items) {
        // If the registry gives null, placeholders stay as written.
        ConfigComponent config = registry.get(ConfigComponent.class);
        List<String> resolved = new java.util.ArrayList<>(items.size());
        for (String item : items) {
            // String resources resolve first, so placeholders inside a resource's text are filled
            // too.
            resolved.add(resolveValue(config, resolveString(context, item)));
        }
        return resolved;
    }

    /** Fires a tracking URL with the given params (see TrackRequest.send). */
    public static void sendTrackRequest(@NonNull TrackRequest request, @NonNull java.util.Map<String, String> params) {
        request.send(params);
    }
}
