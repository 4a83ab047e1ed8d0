/*
 * Holds an ad's placement id, scene id and scene name, each starting empty.
 */
package com.cocos.game;

public class CFBaseAd {
    public String placementId;
    public String sceneId = "";
    public String sceneName = "";

    public CFBaseAd() {
        this.placementId = "";
    }
}
