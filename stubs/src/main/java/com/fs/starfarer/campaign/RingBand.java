/*
 * Part of the stand-in for the game: a drawn ring band around an entity. It keeps the texture and size
 * it was given and turns with its focus (an orbit of radius 0).
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.campaign.RingBandAPI;

import java.awt.Color;

public class RingBand extends BaseCampaignEntity implements RingBandAPI {
    private final String category;
    private final String key;
    private final float bandWidthInTexture;
    private final int bandIndex;
    private final Color color;
    private final float bandWidthInEngine;
    private final float middleRadius;

    public RingBand(String id, String category, String key, float bandWidthInTexture, int bandIndex, Color color,
            float bandWidthInEngine, float middleRadius) {
        super(id, null);
        this.category = category;
        this.key = key;
        this.bandWidthInTexture = bandWidthInTexture;
        this.bandIndex = bandIndex;
        this.color = color;
        this.bandWidthInEngine = bandWidthInEngine;
        this.middleRadius = middleRadius;
        setRadius(middleRadius + bandWidthInEngine / 2f);
    }

    public String getCategory() {
        return category;
    }

    public String getKey() {
        return key;
    }

    public float getBandWidthInTexture() {
        return bandWidthInTexture;
    }

    public int getBandIndex() {
        return bandIndex;
    }

    public Color getColor() {
        return color;
    }

    public float getBandWidthInEngine() {
        return bandWidthInEngine;
    }

    public float getMiddleRadius() {
        return middleRadius;
    }
}
