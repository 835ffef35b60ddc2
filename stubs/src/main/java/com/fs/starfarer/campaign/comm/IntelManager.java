/*
 * Part of the stand-in for the game: the sector's list of intel entries. It keeps the intel added
 * (once each), removes it on request (telling the intel), answers queries by class, keeps the
 * updates intel sends to the player, and advances the end-after-delay timers of intel that is
 * ending (advance, called by the sector every frame with the days passed); intel that has ended is
 * removed.
 */
package com.fs.starfarer.campaign.comm;

import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.campaign.comm.IntelManagerAPI;
import com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin;

import java.util.ArrayList;
import java.util.List;

public class IntelManager implements IntelManagerAPI {
    private final List<IntelInfoPlugin> intel = new ArrayList<>();
    private final List<Update> updates = new ArrayList<>();

    /** An update an intel entry sent to the player, with its parameter. */
    public static class Update {
        private final IntelInfoPlugin intel;
        private final Object param;

        public Update(IntelInfoPlugin intel, Object param) {
            this.intel = intel;
            this.param = param;
        }

        public IntelInfoPlugin getIntel() {
            return intel;
        }

        public Object getParam() {
            return param;
        }
    }

    @Override
    public void addIntel(IntelInfoPlugin intel, boolean forceNoMessage) {
        if (!this.intel.contains(intel)) {
            this.intel.add(intel);
        }
    }

    @Override
    public void addIntel(IntelInfoPlugin intel, boolean forceNoMessage, TextPanelAPI textPanel) {
        addIntel(intel, forceNoMessage);
    }

    @Override
    public void removeIntel(IntelInfoPlugin intel) {
        if (this.intel.remove(intel) && intel instanceof BaseIntelPlugin) {
            ((BaseIntelPlugin) intel).reportRemovedIntel();
        }
    }

    /** Every intel entry that is an instance of that class (subclasses included). */
    @Override
    public List<IntelInfoPlugin> getIntel(Class<?> intelClass) {
        List<IntelInfoPlugin> result = new ArrayList<>();
        for (IntelInfoPlugin entry : intel) {
            if (intelClass.isInstance(entry)) {
                result.add(entry);
            }
        }
        return result;
    }

    public List<IntelInfoPlugin> getIntelCopy() {
        return new ArrayList<>(intel);
    }

    public boolean hasIntel(IntelInfoPlugin intel) {
        return this.intel.contains(intel);
    }

    public void sendUpdate(IntelInfoPlugin intel, Object param) {
        updates.add(new Update(intel, param));
    }

    public List<Update> getUpdates() {
        return updates;
    }

    /** Counts down the end-after-delay timers of the intel that is ending, and removes ended intel. */
    public void advance(float days) {
        for (IntelInfoPlugin entry : new ArrayList<>(intel)) {
            if (entry instanceof BaseIntelPlugin) {
                ((BaseIntelPlugin) entry).advanceEnding(days);
                if (((BaseIntelPlugin) entry).isEnded()) {
                    removeIntel(entry);
                }
            }
        }
    }
}
