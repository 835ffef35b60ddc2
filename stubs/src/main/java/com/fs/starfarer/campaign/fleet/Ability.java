/*
 * Part of the stand-in for the game: an ability a campaign fleet has, by id; it can be used while it
 * is not active, and activating it makes it active.
 */
package com.fs.starfarer.campaign.fleet;

import com.fs.starfarer.api.characters.AbilityPlugin;

public class Ability implements AbilityPlugin {
    private final String id;
    private boolean active;

    public Ability(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean isActive() {
        return active;
    }

    public void deactivate() {
        active = false;
    }

    @Override
    public boolean isUsable() {
        return !active;
    }

    @Override
    public void activate() {
        active = true;
    }
}
