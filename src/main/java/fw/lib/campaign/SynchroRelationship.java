/*
 * Keeps registered faction pairs allied and makes the first faction of each pair copy the second
 * faction's standing with every other faction. add and remove edit a static list of pairs. Each
 * frame, even while paused, advance works on a copy of that list, sets faction1's relation to
 * faction2 at 1.0, then copies faction2's relationship with every third faction onto faction1.
 * Pairs are ordered: faction2 leads and faction1 follows.
 */
package fw.lib.campaign;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.util.DoNotObfuscate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SynchroRelationship implements EveryFrameScript, DoNotObfuscate {
    private static final List<RelationPair> FACTION_PAIRS = new ArrayList<>();

    @Override
    public boolean isDone() {
        return false;
    }

    @Override
    public boolean runWhilePaused() {
        return true;
    }

    @Override
    public void advance(float amount) {
        for (RelationPair pair : getFactionPairsCopy()) {
            // 保持两个势力彼此的关系都是1
            pair.maintainRelationship();
            pair.syncRelationshipToAllFactions();
        }
    }

    /**
     * Duplicates are detected through RelationPair.equals. Order matters, so (a, b) and (b, a) are
     * separate pairs.
     */
    public static void add(String faction1, String faction2) {
        RelationPair pair = new RelationPair(faction1, faction2);
        if (!FACTION_PAIRS.contains(pair)) {
            FACTION_PAIRS.add(pair);
        }
    }

    public static void remove(String faction1, String faction2) {
        FACTION_PAIRS.remove(new RelationPair(faction1, faction2));
    }

    public static List<RelationPair> getFactionPairsCopy() {
        return new ArrayList<>(FACTION_PAIRS);
    }

    public static class RelationPair {
        public String faction1;
        public String faction2;
        public Map<String, Float> repSaveToFaction2 = new HashMap<>();

        public RelationPair(String faction1, String faction2) {
            this.faction1 = faction1;
            this.faction2 = faction2;
        }

        /**
         * Equality uses only the two ids, so remove can match a stored pair with a newly built
         * one.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof RelationPair pair) {
                return this.faction1.equals(pair.faction1) && this.faction2.equals(pair.faction2);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return Objects.hash(faction1, faction2);
        }

        public void maintainRelationship() {
            // Runs every frame, so any change to this relation made elsewhere is reset to 1.0 on
            // the next frame.
            Global.getSector().getFaction(faction1).setRelationship(faction2, 1.0f);
        }

        public void syncRelationship(String targetFactionId) {
            FactionAPI f1 = Global.getSector().getFaction(faction1);
            FactionAPI f2 = Global.getSector().getFaction(faction2);

            float repToFaction2 = f2.getRelationship(targetFactionId);
            // Example: if faction2 stands at -0.5 with a third faction, faction1 is set to -0.5
            // with it, whatever faction1 had before.
            f1.setRelationship(targetFactionId, repToFaction2);
        }

        public void syncRelationshipToAllFactions() {
            for (FactionAPI targetFaction : Global.getSector().getAllFactions()) {
                // Both pair members are excluded, so syncing never overwrites the relation that
                // maintainRelationship has just set.
                if (!targetFaction.getId().equals(faction1) && !targetFaction.getId().equals(faction2)) {
                    syncRelationship(targetFaction.getId());
                }
            }
        }
    }
}
