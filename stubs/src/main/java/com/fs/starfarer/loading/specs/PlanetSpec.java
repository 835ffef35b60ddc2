/*
 * Part of the stand-in for the game: the spec of a planet or star type, one entry of
 * data/config/planets.json keyed by the type id, with the keys the mod's CustomSystem also uses
 * for a planet's spec (plus isStar). Each planet keeps its own copy (copy()), which the mod
 * changes in place.
 */
package com.fs.starfarer.loading.specs;

import com.fs.starfarer.api.campaign.PlanetSpecAPI;
import com.fs.starfarer.loading.CampaignSpecLoader;

import java.awt.Color;

import org.json.JSONArray;
import org.json.JSONObject;
import org.lwjgl.util.vector.Vector3f;

/**
 * Reads one planet type's JSON entry, using defaults for missing keys: name falls back to the type
 * id, aOrAn falls back to "a", strings fall back to null, numbers to 0 and flags to false, and
 * colours come from CampaignSpecLoader.color. lightPosition stays null when the key is absent, and
 * an array with fewer than three numbers makes getDouble throw. The six public fields can be set
 * directly, the rest only through setters, and the no-argument constructor leaves everything at
 * zero, null or false. copy relies on Object.clone, so fields are copied shallowly: the copy gets
 * its own lightPosition vector but shares the Color and String objects, which can't be changed in
 * place. isStar has no setter, so the constructor sets it and copy carries it over.
 */
public class PlanetSpec implements PlanetSpecAPI, Cloneable {
    public String name;
    public String aOrAn;
    public String planetType;
    public String iconTexture;
    public float cloudAlpha;
    public Vector3f lightPosition;

    private boolean star;
    private boolean blackHole;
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

    public PlanetSpec() {
    }

    public PlanetSpec(String planetType, JSONObject json) {
        this.planetType = planetType;
        name = json.optString("name", planetType);
        aOrAn = json.optString("aOrAn", "a");
        iconTexture = json.optString("iconTexture", null);
        cloudAlpha = (float) json.optDouble("cloudAlpha", 0);
        JSONArray light = json.optJSONArray("lightPosition");
        if (light != null) {
            lightPosition = new Vector3f((float) light.getDouble(0), (float) light.getDouble(1), (float) light.getDouble(2));
        }
        star = json.optBoolean("isStar", false);
        blackHole = json.optBoolean("isBlackHole", false);
        doNotShowInCombat = json.optBoolean("doNotShowInCombat", false);
        pulsar = json.optBoolean("isPulsar", false);
        gasGiant = json.optBoolean("isGasGiant", false);
        starscapeIcon = json.optString("starscapeIcon", null);
        nebulaCenter = json.optBoolean("isNebulaCenter", false);
        scaleMultMapIcon = (float) json.optDouble("scaleMultMapIcon", 0);
        descriptionId = json.optString("descriptionId", null);
        texture = json.optString("texture", null);
        glowTexture = json.optString("glowTexture", null);
        cloudTexture = json.optString("cloudTexture", null);
        glowColor = CampaignSpecLoader.color(json.optJSONArray("glowColor"));
        useReverseLightForGlow = json.optBoolean("useReverseLightForGlow", false);
        coronaSize = (float) json.optDouble("coronaSize", 0);
        coronaTexture = json.optString("coronaTexture", null);
        coronaColor = CampaignSpecLoader.color(json.optJSONArray("coronaColor"));
        tilt = (float) json.optDouble("tilt", 0);
        pitch = (float) json.optDouble("pitch", 0);
        rotation = (float) json.optDouble("rotation", 0);
        planetColor = CampaignSpecLoader.color(json.optJSONArray("planetColor"));
        cloudRotation = (float) json.optDouble("cloudRotation", 0);
        atmosphereThickness = (float) json.optDouble("atmosphereThickness", 0);
        atmosphereThicknessMin = (float) json.optDouble("atmosphereThicknessMin", 0);
        atmosphereColor = CampaignSpecLoader.color(json.optJSONArray("atmosphereColor"));
        cloudColor = CampaignSpecLoader.color(json.optJSONArray("cloudColor"));
        iconColor = CampaignSpecLoader.color(json.optJSONArray("iconColor"));
        shieldTexture = json.optString("shieldTexture", null);
        shieldTexture2 = json.optString("shieldTexture2", null);
        shieldThickness = (float) json.optDouble("shieldThickness", 0);
        shieldThickness2 = (float) json.optDouble("shieldThickness2", 0);
        shieldColor = CampaignSpecLoader.color(json.optJSONArray("shieldColor"));
        shieldColor2 = CampaignSpecLoader.color(json.optJSONArray("shieldColor2"));
    }

    /** A copy of this spec that can be changed without changing this one. */
    public PlanetSpec copy() {
        try {
            PlanetSpec copy = (PlanetSpec) super.clone();
            if (lightPosition != null) copy.lightPosition = new Vector3f(lightPosition);
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public String getPlanetType() {
        return planetType;
    }

    public String getName() {
        return name;
    }

    public String getAOrAn() {
        return aOrAn;
    }

    public String getIconTexture() {
        return iconTexture;
    }

    public float getCloudAlpha() {
        return cloudAlpha;
    }

    public Vector3f getLightPosition() {
        return lightPosition;
    }

    public boolean isStar() {
        return star;
    }

    public boolean isBlackHole() {
        return blackHole;
    }

    @Override
    public void setBlackHole(boolean blackHole) {
        this.blackHole = blackHole;
    }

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

    public boolean isDoNotShowInCombat() {
        return doNotShowInCombat;
    }

    public boolean isPulsar() {
        return pulsar;
    }

    public boolean isGasGiant() {
        return gasGiant;
    }

    public String getStarscapeIcon() {
        return starscapeIcon;
    }

    public boolean isNebulaCenter() {
        return nebulaCenter;
    }

    public float getScaleMultMapIcon() {
        return scaleMultMapIcon;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public String getTexture() {
        return texture;
    }

    public String getGlowTexture() {
        return glowTexture;
    }

    public String getCloudTexture() {
        return cloudTexture;
    }

    public Color getGlowColor() {
        return glowColor;
    }

    public boolean isUseReverseLightForGlow() {
        return useReverseLightForGlow;
    }

    public float getCoronaSize() {
        return coronaSize;
    }

    public String getCoronaTexture() {
        return coronaTexture;
    }

    public Color getCoronaColor() {
        return coronaColor;
    }

    public float getTilt() {
        return tilt;
    }

    public float getPitch() {
        return pitch;
    }

    public float getRotation() {
        return rotation;
    }

    public Color getPlanetColor() {
        return planetColor;
    }

    public float getCloudRotation() {
        return cloudRotation;
    }

    public float getAtmosphereThickness() {
        return atmosphereThickness;
    }

    public float getAtmosphereThicknessMin() {
        return atmosphereThicknessMin;
    }

    public Color getAtmosphereColor() {
        return atmosphereColor;
    }

    public Color getCloudColor() {
        return cloudColor;
    }

    public Color getIconColor() {
        return iconColor;
    }

    public String getShieldTexture() {
        return shieldTexture;
    }

    public String getShieldTexture2() {
        return shieldTexture2;
    }

    public float getShieldThickness() {
        return shieldThickness;
    }

    public float getShieldThickness2() {
        return shieldThickness2;
    }

    public Color getShieldColor() {
        return shieldColor;
    }

    public Color getShieldColor2() {
        return shieldColor2;
    }
}
