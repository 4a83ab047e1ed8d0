package com.kwai.network.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Builds the node of one message kind: NodeFactory asks for fresh attributes, lets the parser
 * fill them from the message's LayoutInfo, builds the node and then lets it parse the children.
 */
public abstract class NodeParser<A extends ViewState, N extends Node<?>> {

    /**
     * One factory shared by all parsers, created on first use under the class lock.
     */
    private static NodeFactory childFactory;

    /** The NodeMessage.kind this parser handles. */
    public abstract int getKind();

    @NonNull
    public abstract A newAttributes();

    @NonNull
    public abstract N build(@NonNull Node.Builder<A> builder);

    /**
     * Reads what every node has: opacity, visibility, background colour and shadow. Kinds with
     * more attributes read them after calling this.
     */
    @NonNull
    public A parseAttributes(@NonNull ComponentContext nodeContext, @NonNull Services services, @NonNull A attributes,
                             @Nullable LayoutInfo info, @NonNull Map<Integer, Node<?>> map) {
        // Set before the early return, so a node without LayoutInfo is always visible.
        attributes.visible = info == null || !info.hidden;
        if (info == null) {
            return attributes;
        }
        Context context = nodeContext.context;
        Logger logger = logger(services);
        attributes.alpha = info.alpha;
        if (!TextUtils.isEmpty(info.background)) {
            // Color.TRANSPARENT is the fallback passed for the colour text.
            attributes.background = new ColorDrawable(Utils.parseColor(logger, info.background, Color.TRANSPARENT));
        }
        if (!TextUtils.isEmpty(info.shadowColor)) {
            // Offsets and radius are given in dp and stored in px; the radius goes into bottom.
            Insets shadow = new Insets();
            shadow.left = Utils.dpToPx(context, info.shadowOffsetX);
            shadow.top = Utils.dpToPx(context, info.shadowOffsetY);
            shadow.bottom = Utils.dpToPx(context, info.shadowRadius);
            shadow.style.color = Utils.parseColor(logger, info.shadowColor, Color.TRANSPARENT);
            attributes.shadow = shadow;
        }
        return attributes;
    }

    /**
     * Builds the child messages with a shared NodeFactory and adds them to the node. Nodes without
     * a container for children (leaves) take none.
     */
    public void parseChildren(@NonNull Context context, @NonNull Services services, @NonNull Dimensions dimensions,
                              @NonNull NodeMessage message, @NonNull Node<?> node, @NonNull Map<Integer, Node<?>> map) {
        NodeMessage[] childMessages = message.children;
        // Nodes without a child container drop their child messages without notice.
        if (childMessages == null || childMessages.length == 0 || node.getChildContainer() == null) {
            return;
        }
        NodeFactory factory = factory();
        for (NodeMessage childMessage : childMessages) {
            Node<?> child = factory.createNode(context, services, dimensions, childMessage, map);
            // A child the factory cannot build is skipped; the remaining siblings are still added.
            if (child != null) {
                child.parent = node;
                node.children.add(child);
            }
        }
    }

    private static synchronized NodeFactory factory() {
        if (childFactory == null) {
            childFactory = new NodeFactory();
        }
        return childFactory;
    }

    @Nullable
    static Logger logger(@NonNull Services services) {
        // Null unless services is a ServiceRegistry, so parseColor may get a null logger.
        return services instanceof ServiceRegistry ? ((ServiceRegistry) services).get(Logger.class) : null;
    }
}
