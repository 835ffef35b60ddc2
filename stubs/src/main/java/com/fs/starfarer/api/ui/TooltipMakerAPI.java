/*
 * Part of the stand-in for the game: a panel that text and images are added to, top to bottom.
 */
package com.fs.starfarer.api.ui;

import com.fs.starfarer.api.fleet.FleetMemberAPI;
import java.awt.Color;
import java.util.List;

public interface TooltipMakerAPI {
    void addPara(String text, float pad);

    void addPara(String text, Color color, float pad);

    void addPara(String format, float pad, Color highlight, String... highlights);

    void addPara(String format, float pad, Color color, Color highlight, String... highlights);

    void addPara(String format, float pad, Color[] highlightColors, String... highlights);

    void addImage(String spriteName, float pad);

    void addImage(String spriteName, float width, float height, float pad);

    void addImages(float width, float height, float pad, float imagePad, String... spriteNames);

    void addShipList(int columns, int rows, float iconSize, Color baseColor, List<FleetMemberAPI> members, float pad);
}
