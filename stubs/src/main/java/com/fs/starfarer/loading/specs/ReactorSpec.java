/*
 * Part of the stand-in for the game: a hull's flux capacity and dissipation.
 */
package com.fs.starfarer.loading.specs;

public class ReactorSpec {
    private float capacity;
    private float dissipation;

    public ReactorSpec(float capacity, float dissipation) {
        this.capacity = capacity;
        this.dissipation = dissipation;
    }

    public float getCapacity() {
        return capacity;
    }

    public float getDissipation() {
        return dissipation;
    }

    public ReactorSpec copy() {
        return new ReactorSpec(capacity, dissipation);
    }
}
