/*
 * Part of the stand-in for the game: the base class of an intel entry that also runs as a script.
 * It keeps whether it is important, ending and ended. endAfterDelay starts the ending (notifyEnding)
 * and a timer in days that the intel manager counts down; when it runs out (at once for no days) the
 * intel has ended (notifyEnded) and, as a script, is done. Updates go to the intel manager when it
 * holds this intel.
 */
package com.fs.starfarer.api.impl.campaign.intel;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.campaign.comm.IntelManager;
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

    public boolean isImportant() {
        return important;
    }

    public Object getListInfoParam() {
        return listInfoParam;
    }

    public void sendUpdateIfPlayerHasIntel(Object listInfoParam, boolean onlyIfImportant) {
        sendUpdateIfPlayerHasIntel(listInfoParam, onlyIfImportant, false);
    }

    /**
     * Sends an update with that parameter to the intel manager, when it holds this intel (and, if
     * asked, only when this intel is important). The parameter is this intel's list info parameter
     * while the update is sent.
     */
    public void sendUpdateIfPlayerHasIntel(Object listInfoParam, boolean onlyIfImportant, boolean sendIfHidden) {
        if (!(Global.getSector().getIntelManager() instanceof IntelManager)) {
            return;
        }
        IntelManager manager = (IntelManager) Global.getSector().getIntelManager();
        if (!manager.hasIntel(this) || (onlyIfImportant && !important)) {
            return;
        }
        this.listInfoParam = listInfoParam;
        manager.sendUpdate(this, listInfoParam);
        this.listInfoParam = null;
    }

    public void endAfterDelay() {
        endAfterDelay(0f);
    }

    public void endAfterDelay(float days) {
        if (ended) {
            return;
        }
        endingDelay = days;
        if (!ending) {
            ending = true;
            notifyEnding();
        }
        if (endingDelay <= 0f) {
            end();
        }
    }

    public void endImmediately() {
        endAfterDelay(0f);
        end();
    }

    /** Days left before an ending intel has ended. */
    public float getEndingDelay() {
        return endingDelay;
    }

    /** Counts the ending timer down by the days passed; the intel manager calls it. */
    public void advanceEnding(float days) {
        if (ending && !ended) {
            endingDelay -= days;
            if (endingDelay <= 0f) {
                end();
            }
        }
    }

    private void end() {
        if (!ended) {
            ended = true;
            notifyEnded();
        }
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
