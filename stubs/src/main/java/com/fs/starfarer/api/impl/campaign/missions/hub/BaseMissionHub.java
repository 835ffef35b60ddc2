/*
 * Part of the stand-in for the game: the base class of a contact's mission hub.
 */
package com.fs.starfarer.api.impl.campaign.missions.hub;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.util.Misc;
import java.util.List;
import java.util.Map;

public class BaseMissionHub {
    public static final String NUM_BONUS_MISSIONS = "$numBonusMissions";
    /** The person's memory key that holds the hub. */
    public static final String HUB_KEY = "$missionHub";

    protected PersonAPI person;

    public BaseMissionHub(PersonAPI person) {
        this.person = person;
    }

    public static void set(PersonAPI person, BaseMissionHub hub) {
        person.getMemoryWithoutUpdate().set(HUB_KEY, hub);
    }

    public static BaseMissionHub get(PersonAPI person) {
        return (BaseMissionHub) person.getMemoryWithoutUpdate().get(HUB_KEY);
    }

    public boolean callEvent(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        return false;
    }
}
