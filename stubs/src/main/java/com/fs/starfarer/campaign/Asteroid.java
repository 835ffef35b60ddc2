/*
 * Part of the stand-in for the game: a single asteroid in a location.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.campaign.AsteroidAPI;

public class Asteroid extends BaseCampaignEntity implements AsteroidAPI {
    public Asteroid(String id, float radius) {
        super(id, null);
        setRadius(radius);
    }
}
