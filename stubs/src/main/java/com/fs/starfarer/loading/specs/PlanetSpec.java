/*
 * Part of the stand-in for the game: the spec of a planet type, as loaded by the game.
 */
package com.fs.starfarer.loading.specs;

import java.awt.Color;

import org.lwjgl.util.vector.Vector3f;

public class PlanetSpec {
    public String name;
    public String aOrAn;
    public String planetType;
    public String iconTexture;
    public float cloudAlpha;
    public Vector3f lightPosition;

    private boolean doNotShowInCombat;
    private boolean pulsar;
    private boolean gasGiant;
    private String starscapeIcon;
    private boolean nebulaCenter;
    private float scaleMultMapIcon;
    private String descriptionId;
    private String texture;
    private String glowTexture;
    private String cloudTexture;
    private Color glowColor;
    private boolean useReverseLightForGlow;
    private float coronaSize;
    private String coronaTexture;
    private Color coronaColor;
    private float tilt;
    private float pitch;
    private float rotation;
    private Color planetColor;
    private float cloudRotation;
    private float atmosphereThickness;
    private float atmosphereThicknessMin;
    private Color atmosphereColor;
    private Color cloudColor;
    private Color iconColor;
    private String shieldTexture;
    private String shieldTexture2;
    private float shieldThickness;
    private float shieldThickness2;
    private Color shieldColor;
    private Color shieldColor2;

    public void setDoNotShowInCombat(boolean doNotShowInCombat) {
        this.doNotShowInCombat = doNotShowInCombat;
    }

    public void setPulsar(boolean pulsar) {
        this.pulsar = pulsar;
    }

    public void setGasGiant(boolean gasGiant) {
        this.gasGiant = gasGiant;
    }

    public void setStarscapeIcon(String starscapeIcon) {
        this.starscapeIcon = starscapeIcon;
    }

    public void setNebulaCenter(boolean nebulaCenter) {
        this.nebulaCenter = nebulaCenter;
    }

    public void setScaleMultMapIcon(float scaleMultMapIcon) {
        this.scaleMultMapIcon = scaleMultMapIcon;
    }

    public void setDescriptionId(String descriptionId) {
        this.descriptionId = descriptionId;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }

    public void setGlowTexture(String glowTexture) {
        this.glowTexture = glowTexture;
    }

    public void setCloudTexture(String cloudTexture) {
        this.cloudTexture = cloudTexture;
    }

    public void setGlowColor(Color glowColor) {
        this.glowColor = glowColor;
    }

    public void setUseReverseLightForGlow(boolean useReverseLightForGlow) {
        this.useReverseLightForGlow = useReverseLightForGlow;
    }

    public void setCoronaSize(float coronaSize) {
        this.coronaSize = coronaSize;
    }

    public void setCoronaTexture(String coronaTexture) {
        this.coronaTexture = coronaTexture;
    }

    public void setCoronaColor(Color coronaColor) {
        this.coronaColor = coronaColor;
    }

    public void setTilt(float tilt) {
        this.tilt = tilt;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setPlanetColor(Color planetColor) {
        this.planetColor = planetColor;
    }

    public void setCloudRotation(float cloudRotation) {
        this.cloudRotation = cloudRotation;
    }

    public void setAtmosphereThickness(float atmosphereThickness) {
        this.atmosphereThickness = atmosphereThickness;
    }

    public void setAtmosphereThicknessMin(float atmosphereThicknessMin) {
        this.atmosphereThicknessMin = atmosphereThicknessMin;
    }

    public void setAtmosphereColor(Color atmosphereColor) {
        this.atmosphereColor = atmosphereColor;
    }

    public void setCloudColor(Color cloudColor) {
        this.cloudColor = cloudColor;
    }

    public void setIconColor(Color iconColor) {
        this.iconColor = iconColor;
    }

    public void setShieldTexture(String shieldTexture) {
        this.shieldTexture = shieldTexture;
    }

    public void setShieldTexture2(String shieldTexture2) {
        this.shieldTexture2 = shieldTexture2;
    }

    public void setShieldThickness(float shieldThickness) {
        this.shieldThickness = shieldThickness;
    }

    public void setShieldThickness2(float shieldThickness2) {
        this.shieldThickness2 = shieldThickness2;
    }

    public void setShieldColor(Color shieldColor) {
        this.shieldColor = shieldColor;
    }

    public void setShieldColor2(Color shieldColor2) {
        this.shieldColor2 = shieldColor2;
    }
}
