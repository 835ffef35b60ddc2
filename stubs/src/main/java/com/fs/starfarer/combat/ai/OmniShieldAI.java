/*
 * Part of the stand-in for the game: the AI of an omni shield, which turns the shield toward the
 * danger, or toward the target when no danger comes.
 */
package com.fs.starfarer.combat.ai;

import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.combat.entities.Ship;

import org.lwjgl.util.vector.Vector2f;

public class OmniShieldAI extends ShieldAI {
    public OmniShieldAI(Ship ship, ShipwideAIFlags flags, boolean keepUp) {
        super(ship, flags, keepUp);
    }

    @Override
    protected void face(ShieldAPI shield, Vector2f dangerDir, Ship target) {
        if (dangerDir != null) {
            shield.forceFacing(angleOf(dangerDir));
        } else if (target != null) {
            Vector2f from = ((ShipAPI) getShip()).getLocation();
            Vector2f to = ((ShipAPI) target).getLocation();
            shield.forceFacing(angleOf(Vector2f.sub(to, from, null)));
        }
    }
}
