/*
 * Part of the stand-in for the game: a plain tooltip panel. It keeps, top to bottom, each paragraph (with
 * its %s highlights filled in), each image's sprite name and each ship list's members; drawing draws
 * nothing.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * Only records each paragraph's text, with %s highlights filled in by String.format, plus sprite
 * names and ship-list members. Colours, sizes and pads are ignored and nothing is drawn, unlike
 * the game's tooltip, which lays these out on screen.
 */
public class Tooltip implements TooltipMakerAPI {
    private final List<String> paragraphs = new ArrayList<>();
    private final List<String> images = new ArrayList<>();
    private final List<FleetMemberAPI> shipListMembers = new ArrayList<>();

    @Override
    public void addPara(String text, float pad) {
        paragraphs.add(text);
    }

    @Override
    public void addPara(String text, Color color, float pad) {
        paragraphs.add(text);
    }

    @Override
    public void addPara(String format, float pad, Color highlight, String... highlights) {
        paragraphs.add(String.format(format, (Object[]) highlights));
    }

    @Override
    public void addPara(String format, float pad, Color color, Color highlight, String... highlights) {
        paragraphs.add(String.format(format, (Object[]) highlights));
    }

    @Override
    public void addPara(String format, float pad, Color[] highlightColors, String... highlights) {
        paragraphs.add(String.format(format, (Object[]) highlights));
    }

    @Override
    public void addImage(String spriteName, float pad) {
        images.add(spriteName);
    }

    @Override
    public void addImage(String spriteName, float width, float height, float pad) {
        images.add(spriteName);
    }

    @Override
    public void addImages(float width, float height, float pad, float imagePad, String... spriteNames) {
        for (String name : spriteNames) {
            images.add(name);
        }
    }

    @Override
    public void addShipList(int columns, int rows, float iconSize, Color baseColor, List<FleetMemberAPI> members,
            float pad) {
        shipListMembers.addAll(members);
    }

    public List<String> getParagraphs() {
        return paragraphs;
    }

    public List<String> getImages() {
        return images;
    }

    public List<FleetMemberAPI> getShipListMembers() {
        return shipListMembers;
    }
}
