/*
 * Part of the stand-in for the game: the tracker of the recoil of a weapon's barrels, which keeps
 * the barrels' sprite.
 */
package com.fs.starfarer.combat.entities.ship.trackers;

import com.fs.graphics.Sprite;

public class MultiBarrelRecoilTracker {
    private Sprite barrelSprite;

    public MultiBarrelRecoilTracker(Sprite barrelSprite) {
        this.barrelSprite = barrelSprite;
    }

    public Sprite getBarrelSprite() {
        return barrelSprite;
    }

    public void setBarrelSprite(Sprite barrelSprite) {
        this.barrelSprite = barrelSprite;
    }
}
