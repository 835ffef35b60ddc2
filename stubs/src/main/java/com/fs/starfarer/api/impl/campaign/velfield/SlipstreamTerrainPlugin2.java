/*
 * Part of the stand-in for the game: the terrain plugin of a slipstream.
 */
package com.fs.starfarer.api.impl.campaign.velfield;

import java.awt.Color;

public class SlipstreamTerrainPlugin2 {
    /**
     * Every field here starts at Java's zero, false or null, whereas the game's SlipstreamParams2
     * gives many of them starting values of its own.
     */
    public static class SlipstreamParams2 {
        public String enteringSlipstreamTextOverride;
        public float enteringSlipstreamTextDurationOverride;
        public boolean forceNoWindVisualEffectOnFleets;
        public String spriteKey1;
        public String spriteKey2;
        public String spriteKey3;
        public String edgeKey;
        public Color spriteColor;
        public Color windGlowColor;
        public Color edgeColor;
        public float baseWidth;
        public float widthForMaxSpeed;
        public float edgeWidth;
        public float areaPerParticle;
        public int maxParticles;
        public float minSpeed;
        public float maxSpeed;
        public Color minColor;
        public Color maxColor;
        public Color mapColor;
        public float minDur;
        public float maxDur;
        public float particleFadeInTime;
        public float lineLengthFractionOfSpeed;
        public int burnLevel;
        public int maxBurnLevelForTextureScroll;
        public boolean slowDownInWiderSections;
        public float widthForMaxSpeedMinMult;
        public float widthForMaxSpeedMaxMult;
        public float accelerationMult;
        public String name;
        public float texScrollMult0;
        public float texScrollMult1;
        public float texScrollMult2;
    }
}
