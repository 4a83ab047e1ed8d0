/*
 * Builds a tree of view nodes from a decoded node message. Each message goes to the first
 * registered parser whose kind equals the message kind. Its bounds become a pixel layout spec, and
 * its style, media, source and item triggers are copied onto a builder. The parser builds the
 * node, then parses the children, which come back through createNode. Nodes with a non-zero key
 * are collected in one map shared by the whole tree. render() wraps this: it decodes the input,
 * registers services and triggers, builds the root, then measures, arranges, attaches and binds
 * it.
 */
package com.kwai.network.core;

import android.content.Context;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NodeFactory {
    /**
     * createNode checks these in this order and takes the first parser whose kind matches.
     */
    public final List<NodeParser<?, ?>> parsers = new ArrayList();

    public NodeFactory() {
        this.parsers.add(new FrameNodeParser());
        this.parsers.add(new HorizontalNodeParser());
        this.parsers.add(new VerticalNodeParser());
        this.parsers.add(new AbsoluteNodeParser());
        this.parsers.add(new ScrollNodeParser());
        this.parsers.add(new TextNodeParser());
        this.parsers.add(new ImageNodeParser());
        this.parsers.add(new ButtonNodeParser());
        this.parsers.add(new VideoNodeParser());
        this.parsers.add(new LottieNodeParser());
        this.parsers.add(new SquareNodeParser());
        this.parsers.add(new ShapeNodeParser());
    }

    /**
     * Renders an ad's creative into its page: riaid (the ad's KNPackInfo.riaidBase64Str) is a base64
     * NodeMessage; its tree is built with the services of the page's provider, measured against the
     * screen, arranged and attached to page. Clicks and video events fire the root's triggers, each a
     * ConditionTrigger on the runner's action context. Returns the root node, or null when riaid holds
     * no node tree (empty, or not a NodeMessage).
     */
    @Nullable
    public static Node<?> render(@NonNull ViewGroup page, @NonNull ComponentProvider provider, @Nullable String riaid,
                                 @NonNull TriggerRunner runner) {
        NodeMessage message;
        try {
            // A decoding failure returns null before anything is registered on runner.
            message = ProtoMessage.mergeFrom(new NodeMessage(), Base64.decode(riaid == null ? "" : riaid, Base64.DEFAULT));
        } catch (RuntimeException e) {
            // Bad base64 (IllegalArgumentException) or bytes that are no NodeMessage (ProtoException).
            return null;
        }
        Context context = page.getContext();
        ServiceRegistry services = new ServiceRegistry();
        // The provider's services are created once per render; the runner itself is registered as
        // the click listener that click handlers receive.
        services.register(HandlerComponent.class, provider.createHandler());
        services.register(LoaderComponent.class, provider.createLoader(context));
        services.register(ConfigComponent.class, provider.createConfigProvider());
        services.register(Logger.class, provider.createLogger());
        services.register(ClickListener.class, runner);
        // Triggers go into runner.triggers, keyed by config.key, before any node is built, and
        // each trigger holds that same map.
        if (message.triggers != null) {
            for (TriggerConfig config : message.triggers) {
                runner.triggers.put(config.key, new ConditionTrigger(runner.context, runner.triggers, config));
            }
        }
        // The screen size in pixels is both the dimensions passed down the tree and the space the
        // root is measured in.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Dimensions screen = new Dimensions();
        screen.width = metrics.widthPixels;
        screen.height = metrics.heightPixels;
        // Each render uses a fresh factory and a new key map.
        Node<?> root = new NodeFactory().createNode(context, services, screen, message, new HashMap<>());
        if (root != null) {
            // The layout steps run only for a built root; a null root leaves page untouched.
            root.measure(screen.width, screen.height);
            root.arrangeChildren();
            root.attachTo(page);
            root.bindView();
        }
        return root;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Nullable
    public Node<?> createNode(@NonNull Context context, @NonNull Services services, @NonNull Dimensions dimensions,
                              @Nullable NodeMessage message, @NonNull Map<Integer, Node<?>> map) {
        LayoutSpec spec;
        // A null message is logged as a warning; kind 0 returns null silently, as does a kind that
        // no parser handles.
        if (message == null) {
            Utils.logWarning(((ServiceRegistry) services).get(Logger.class), "解析的PB数据源异常，为空 null");
            return null;
        } else if (message.kind == 0) {
            return null;
        } else {
            Iterator<NodeParser<?, ?>> it = this.parsers.iterator();
            while (it.hasNext()) {
                NodeParser parser = it.next();
                if (message.kind == parser.getKind()) {
                    ComponentContext nodeContext = new ComponentContext(message, context, dimensions);
                    // The message level becomes the node key; 0 keeps the node out of the key map.
                    nodeContext.key = message.level;
                    BoundsInfo bounds = message.boundsInfo;
                    if (bounds != null) {
                        // Sizes, min and max bounds, padding and margin go through the dp-to-pixel
                        // helpers; an absent max width or height becomes Integer.MAX_VALUE.
                        LayoutSpec newSpec = new LayoutSpec();
                        newSpec.verticalMode = bounds.verticalMode;
                        newSpec.horizontalMode = bounds.horizontalMode;
                        Utils.applySize(context, newSpec.width, bounds.width);
                        Utils.applySize(context, newSpec.height, bounds.height);
                        newSpec.minWidth = Utils.dpToPx(context, bounds.minWidth);
                        newSpec.minHeight = Utils.dpToPx(context, bounds.minHeight);
                        DimensionValue maxWidth = bounds.maxWidth;
                        newSpec.maxWidth = maxWidth == null ? Integer.MAX_VALUE : Utils.dpToPx(context, maxWidth.value);
                        DimensionValue maxHeight = bounds.maxHeight;
                        newSpec.maxHeight = maxHeight == null ? Integer.MAX_VALUE : Utils.dpToPx(context, maxHeight.value);
                        Utils.applySpacing(context, newSpec.padding, bounds.padding);
                        Utils.applySpacing(context, newSpec.margin, bounds.margin);
                        spec = newSpec;
                        return buildNode(context, services, dimensions, message, map, parser, nodeContext, new Node.Builder<>(parser.parseAttributes(nodeContext, services, parser.newAttributes(), message.layoutInfo, map), spec, nodeContext, services));
                    }
                    // Without bounds the node gets a default LayoutSpec.
                    spec = new LayoutSpec();
                    return buildNode(context, services, dimensions, message, map, parser, nodeContext, new Node.Builder<>(parser.parseAttributes(nodeContext, services, parser.newAttributes(), message.layoutInfo, map), spec, nodeContext, services));
                }
            }
            return null;
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Nullable
    private Node buildNode(@NonNull Context context, @NonNull Services services, @NonNull Dimensions dimensions,
                           @NonNull NodeMessage message, @NonNull Map<Integer, Node<?>> map, NodeParser parser,
                           ComponentContext nodeContext, Node.Builder builder) {
        StyleInfo styleMessage = message.styleInfo;
        // Style, media events and source events each stay null on the builder when that part of
        // the message is absent.
        builder.style = styleMessage != null ? Utils.toStyle(styleMessage) : null;
        MetaInfo mediaMessage = message.metaInfo;
        MediaEvents mediaEvents;
        if (mediaMessage != null) {
            mediaEvents = new MediaEvents();
            mediaEvents.firstFrame = Utils.toTrigger(mediaMessage.firstFrame);
            mediaEvents.start = Utils.toTrigger(mediaMessage.start);
            mediaEvents.pause = Utils.toTrigger(mediaMessage.pause);
            mediaEvents.resume = Utils.toTrigger(mediaMessage.resume);
            mediaEvents.complete = Utils.toTrigger(mediaMessage.complete);
        } else {
            mediaEvents = null;
        }
        builder.mediaEvents = mediaEvents;
        SourceInfo sourceMessage = message.sourceInfo;
        SourceEvents sourceEvents;
        if (sourceMessage != null) {
            sourceEvents = new SourceEvents();
            sourceEvents.click = Utils.toTrigger(sourceMessage.click);
            sourceEvents.longClick = Utils.toTrigger(sourceMessage.longClick);
            sourceEvents.appear = Utils.toTrigger(sourceMessage.appear);
            sourceEvents.disappear = Utils.toTrigger(sourceMessage.disappear);
        } else {
            sourceEvents = null;
        }
        builder.sourceEvents = sourceEvents;
        NodeItem[] itemMessages = message.items;
        if (itemMessages != null) {
            // An ItemSpec is added for every entry, even a null one or one without a trigger, so
            // builder.items keeps the length and order of message.items.
            for (NodeItem itemMessage : itemMessages) {
                ItemSpec item = new ItemSpec();
                builder.items.add(item);
                if (!(itemMessage == null || itemMessage.trigger == null)) {
                    item.trigger = new ItemTrigger();
                    item.trigger.condition = itemMessage.trigger.condition;
                    ItemTriggerMessage triggerMessage = itemMessage.trigger;
                    int[] actionKeys = triggerMessage.actionKeys;
                    // Actions are attached only for a non-empty key list, so an item trigger can
                    // have a condition but null actions.
                    if (actionKeys != null && actionKeys.length > 0) {
                        TriggerActions actions = new TriggerActions();
                        actions.actionKeys = triggerMessage.actionKeys;
                        item.trigger.actions = actions;
                    }
                }
            }
        }
        // The node must exist before the click listener, the key map entry and the children, since
        // all of them use it.
        Node node = parser.build(builder);
        // Only a click trigger installs an on-click listener here.
        if (sourceEvents != null && sourceEvents.click != null) {
            ClickSource source = new ClickSource();
            source.action = sourceEvents.click;
            ClickHandler click = new ClickHandler(source, nodeContext, ((ServiceRegistry) services).get(Logger.class),
                    ((ServiceRegistry) services).get(ClickListener.class));
            node.getView().setOnClickListener(v -> click.handleClick());
        }
        boolean hasKey = nodeContext.key != 0;
        // Map.put replaces an earlier node with the same key, so the key resolves to the last node
        // built with it.
        if (hasKey) {
            map.put(Integer.valueOf(nodeContext.key), node);
        }
        // The holder points at the node before the children are parsed.
        builder.nodeHolder.node = node;
        // Children are parsed with the same map, so keys from every level land in one map.
        parser.parseChildren(context, services, dimensions, message, node, map);
        return node;
    }
}
