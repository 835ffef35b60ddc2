/*
 * Part of the stand-in for the game: the loaded definition of a faction, with its id, name, crest,
 * colors, tariff and the ids it starts knowing.
 */
package com.fs.starfarer.api.campaign;

import java.awt.Color;
import java.util.List;

public interface FactionSpecAPI {

    String getId();

    Color getColor();

    Color getBaseUIColor();

    Color getSecondaryUIColor();

    Color getDarkUIColor();

    void setDarkUIColor(Color color);

    Color getBrightUIColor();

    void setBrightUIColor(Color color);

    Color getGridUIColor();

    void setGridUIColor(Color color);

    String getDisplayName();

    String getCrest();

    float getTariffFraction();

    List<String> getKnownShips();

    List<String> getKnownFighters();

    List<String> getKnownWeapons();

    List<String> getKnownHullMods();

    List<String> getKnownIndustries();
}
