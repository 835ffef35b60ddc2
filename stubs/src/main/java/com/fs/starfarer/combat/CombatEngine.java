/*
 * Part of the stand-in for the game: the game's own combat engine object.
 */
package com.fs.starfarer.combat;

import com.fs.graphics.particle.DynamicParticleGroup;
import com.fs.util.container.repo.ObjectRepository;

import java.util.ArrayList;
import java.util.List;

public class CombatEngine {
    private static CombatEngine instance;

    private final ObjectRepository objects = new ObjectRepository();
    private final List<DynamicParticleGroup> animations = new ArrayList<>();

    public CombatEngine() {
        instance = this;
    }

    public static CombatEngine getInstance() {
        return instance;
    }

    public ObjectRepository getObjects() {
        return objects;
    }

    public void addAnimation(DynamicParticleGroup animation) {
        animations.add(animation);
    }

    public void removeEntity(Object entity) {
    }
}
