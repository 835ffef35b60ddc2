/*
 * Part of the stand-in for the game: the rule command that hands an event to a person's mission hub.
 * "MissionHubEvent <person id> <action> [parameters]" finds the important person of that id (a $key
 * is read from memory), and calls callEvent on the hub kept in the person's memory with the action
 * and its parameters; it answers what the hub answers, or false when there is no such hub.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.missions.hub.BaseMissionHub;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

public class MissionHubEvent extends BaseCommandPlugin {
    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        PersonAPI person = Global.getSector().getImportantPeople().getPerson(params.get(0).getString(memoryMap));
        BaseMissionHub hub = person == null ? null : BaseMissionHub.get(person);
        if (hub == null) {
            return false;
        }
        return hub.callEvent(ruleId, dialog, params.subList(1, params.size()), memoryMap);
    }
}
