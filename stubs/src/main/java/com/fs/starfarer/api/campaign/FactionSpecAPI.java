/*
 * Part of the stand-in for the game: the loaded definition of a faction, with its id and colors.
 */
package com.fs.starfarer.api.campaign;

import java.awt.Color;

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
}
