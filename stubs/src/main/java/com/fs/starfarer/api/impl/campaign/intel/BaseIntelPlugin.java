/*
 * Part of the stand-in for the game: the base class of an intel entry that also runs as a script.
 */
package com.fs.starfarer.api.impl.campaign.intel;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import java.awt.Color;
import java.util.LinkedHashSet;
import java.util.Set;

public class BaseIntelPlugin implements IntelInfoPlugin, EveryFrameScript {
    protected boolean important;
    protected Object listInfoParam;
    protected boolean ending;
    protected boolean ended;
    protected float endingDelay;

    public boolean isDone() {
        return ended;
    }

    public boolean runWhilePaused() {
        return false;
    }

    public void advance(float amount) {
        advanceImpl(amount);
    }

    protected void advanceImpl(float amount) {
    }

    public void setImportant(boolean important) {
        this.important = important;
    }

    public Object getListInfoParam() {
        return listInfoParam;
    }

    public void sendUpdateIfPlayerHasIntel(Object listInfoParam, boolean onlyIfImportant) {
        this.listInfoParam = listInfoParam;
    }

    public void sendUpdateIfPlayerHasIntel(Object listInfoParam, boolean onlyIfImportant, boolean sendIfHidden) {
        this.listInfoParam = listInfoParam;
    }

    public void endAfterDelay() {
        endAfterDelay(0f);
    }

    public void endAfterDelay(float days) {
        ending = true;
        endingDelay = days;
    }

    public void endImmediately() {
        ending = true;
        ended = true;
    }

    public boolean isEnding() {
        return ending;
    }

    public boolean isEnded() {
        return ended;
    }

    protected void notifyEnding() {
    }

    protected void notifyEnded() {
    }

    public void reportRemovedIntel() {
    }

    public void createIntelInfo(TooltipMakerAPI info, IntelInfoPlugin.ListInfoMode mode) {
    }

    protected void addBulletPoints(TooltipMakerAPI info, IntelInfoPlugin.ListInfoMode mode) {
    }

    public void createSmallDescription(TooltipMakerAPI info, float width, float height) {
    }

    protected void bullet(TooltipMakerAPI info) {
    }

    protected void unindent(TooltipMakerAPI info) {
    }

    public Color getTitleColor(IntelInfoPlugin.ListInfoMode mode) {
        return null;
    }

    public Color getBulletColorForMode(IntelInfoPlugin.ListInfoMode mode) {
        return null;
    }

    public String getSortString() {
        return null;
    }

    public String getSmallDescriptionTitle() {
        return null;
    }

    public String getIcon() {
        return null;
    }

    public String getImportantIcon() {
        return null;
    }

    public Set<String> getIntelTags(SectorMapAPI map) {
        return new LinkedHashSet<>();
    }

    public FactionAPI getFactionForUIColors() {
        return null;
    }

    public SectorEntityToken getMapLocation(SectorMapAPI map) {
        return null;
    }
}
