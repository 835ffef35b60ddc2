/*
 * Part of the stand-in for the game: a hull style (the look shared by a family of hulls): its
 * shield and explosion colours and the sprites drawn over a hull with light, medium and heavy
 * d-mod damage.
 */
package com.fs.starfarer.loading.specs;

import java.awt.Color;

public class HullStyle {
    private final String id;
    private Color shieldInnerColor;
    private Color shieldRingColor;
    private Color explosionColor;
    private String dModOverlayLight;
    private String dModOverlayMedium;
    private String dModOverlayHeavy;

    public HullStyle(String id, Color shieldInnerColor, Color shieldRingColor, Color explosionColor,
            String dModOverlayLight, String dModOverlayMedium, String dModOverlayHeavy) {
        this.id = id;
        this.shieldInnerColor = shieldInnerColor;
        this.shieldRingColor = shieldRingColor;
        this.explosionColor = explosionColor;
        this.dModOverlayLight = dModOverlayLight;
        this.dModOverlayMedium = dModOverlayMedium;
        this.dModOverlayHeavy = dModOverlayHeavy;
    }

    public String getId() {
        return id;
    }

    public Color getShieldInnerColor() {
        return shieldInnerColor;
    }

    public Color getShieldRingColor() {
        return shieldRingColor;
    }

    public Color getExplosionColor() {
        return explosionColor;
    }

    public String getDModOverlayLight() {
        return dModOverlayLight;
    }

    public String getDModOverlayMedium() {
        return dModOverlayMedium;
    }

    public String getDModOverlayHeavy() {
        return dModOverlayHeavy;
    }
}
