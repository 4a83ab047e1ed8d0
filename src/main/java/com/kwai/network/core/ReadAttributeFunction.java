/*
 * Reads one attribute from the node found by the model's view key and returns it as a string. Type
 * 1 reads a general attribute through Utils. Type 2 gives a video's playback position counting
 * completed loops. Any other type, or a key with no bound node, gives null.
 */
package com.kwai.network.core;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class ReadAttributeFunction extends BaseFunction {
    @NonNull
    public final Map<Integer, RenderNode> nodeMap;

    public ReadAttributeFunction(@NonNull ActionContext actionContext, @NonNull ReadAttributeModel model,
                                 @NonNull Map<Integer, RenderNode> nodeMap) {
        super(actionContext, model);
        this.nodeMap = nodeMap;
    }

    @Override
    @Nullable
    public Object evaluate() {
        Pair pair = NodeFinder.find(this.nodeMap, ((ReadAttributeModel) this.data).viewKey);
        String result = null;
        // A missing pair, binding or bound node logs a warning and gives null.
        if (pair == null || ((RenderNode) pair.first).getBinding() == null || ((RenderNode) pair.first).getBinding().node == null) {
            AdLogger.warn("ADBrowserLogger", "ADReadAttributeFunction 查找view失败，viewKey: " + ((ReadAttributeModel) this.data).viewKey);
            return null;
        }
        Node<?> node = ((RenderNode) pair.first).getBinding().node;
        int attributeType = ((ReadAttributeModel) this.data).attributeType;
        if (attributeType == 1) {
            ReadAttributeModel model = (ReadAttributeModel) this.data;
            result = String.valueOf(Utils.readAttribute(model.viewKey, model.attributeType, node));
        } else if (attributeType == 2) {
            long position = 0;
            int viewKey = ((ReadAttributeModel) this.data).viewKey;
            Logger logger = Utils.getLogger(node);
            NodeLookup lookup = ((ServiceRegistry) node.params.services).get(NodeLookup.class);
            // Type 2 looks the key up again through the NodeLookup service; without that service,
            // or when the found node is not a video, the result is "0".
            boolean canLookup = attributeType == 2 && lookup != null;
            if (canLookup) {
                Node<?> target = lookup.findNode(viewKey);
                if (target instanceof VideoNode) {
                    // e.g. position 2000, duration 10000 and a looping count of 3 give 32000.
                    VideoNode videoNode = (VideoNode) target;
                    // Playback position including the completed loops
                    position = videoNode.playbackState.getPosition() + (((long) videoNode.player.getLoopingCount()) * videoNode.playbackState.getDuration());
                } else {
                    Utils.logError(logger, "key doesn't match the node type");
                }
            }
            return String.valueOf(position);
        }
        return result;
    }
}
