/*
 * Part of the stand-in for the game: a named group of star systems.
 */
package com.fs.starfarer.api.impl.campaign.procgen;

import com.fs.starfarer.api.campaign.StarSystemAPI;

import java.util.ArrayList;
import java.util.List;

public class Constellation {
    private String name;
    private final List<StarSystemAPI> systems = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<StarSystemAPI> getSystems() {
        return systems;
    }
}
