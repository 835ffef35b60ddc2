/*
 * Mission hub for one bounty contact: it lists that person's offerable missions in a dialog and
 * handles the rule actions that accept and end them. Rules call callEvent with an action name, and
 * callEvent dispatches to listing, accepting or ending. Each offered mission's text and options
 * come from rules named after the mission id, not from this class. Accepting builds the mission's
 * intel, shows it and records the id in the bounty tracker.
 */
package fw.lib.campaign.academy;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.OptionPanelAPI;
import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.campaign.VisualPanelAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.DevMenuOptions;
import com.fs.starfarer.api.impl.campaign.missions.hub.BaseMissionHub;
import com.fs.starfarer.api.impl.campaign.rulecmd.FireBest;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

public class FWMissionHub extends BaseMissionHub {

    /**
     * Supplies the person, the mission list and the open-option text; the superclass receives only
     * the person.
     */
    private final BountyDataImporter.FWBountyPerson bperson;

    public FWMissionHub(BountyDataImporter.FWBountyPerson bperson) {
        super(bperson.person);
        this.bperson = bperson;
    }

    /**
     * Rebuilds a cleared option panel by firing the rules <id>_btg and <id>_options for each
     * mission that passes canShow. A missing rule prints a warning line instead of failing. The
     * close-option rule fires even when there is no option panel.
     */
    public void listMissions(InteractionDialogAPI dialog, Map<String, MemoryAPI> memoryMap, boolean withBlurbs) {

        if (dialog == null) {
            return;
        }

        OptionPanelAPI option = dialog.getOptionPanel();
        TextPanelAPI text = dialog.getTextPanel();
        VisualPanelAPI visual = dialog.getVisualPanel();

        if (visual != null) {
            visual.removeMapMarkerFromPersonInfo();
        }

        if (option != null) {
            option.clearOptions();
            for (FWMissionData bounty : bperson.getBounties()) {
                if (bounty.canShow()) {
                    if (!FireBest.fire(null, dialog, memoryMap, bounty.id + "_btg true")) {
                        text.addPara("Special mission " + bounty.id + " not found.", Misc.getNegativeHighlightColor());
                    }
                    if (!FireBest.fire(null, dialog, memoryMap, bounty.id + "_options true")) {
                        text.addPara("Special mission " + bounty.id + " not found.", Misc.getNegativeHighlightColor());
                    }
                }
            }
        }

        FireBest.fire(null, dialog, memoryMap, "AddMHCloseOption true");

        if (Global.getSettings().isDevMode()) {
            DevMenuOptions.addOptions(dialog);
        }
    }

    public String getOpenOptionText() {
        return bperson.interactionText;
    }

    protected float getUpdateInterval() {
        return 1f;
    }

    public PersonAPI getPerson() {
        return bperson.person;
    }

    @Override
    public boolean callEvent(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        String action = params.get(0).getString(memoryMap);

        if (action.equals("setMHOptionText")) {
            // Stores the number of available bounties and the option text in the person's memory
            // for rules to read.
            person.getMemoryWithoutUpdate().set("$mh_count", bperson.getAvailableBounties().size());
            person.getMemoryWithoutUpdate().set("$mh_openOptionText", getOpenOptionText(), 0f);
        } else if (action.equals("prepare")) {
            prepare(dialog, memoryMap);
        } else if (action.equals("listMissions")) {
            listMissions(dialog, memoryMap, true);
        } else if (action.equals("accept")) {
            String missionId = params.get(1).getString(memoryMap);
            accept(dialog, memoryMap, missionId);
        } else if (action.equals("return") || action.equals("decline") || action.equals("cancel")) {
            listMissions(dialog, memoryMap, false);
        }else if (action.equals("endMission")) {
            String missionId = params.get(1).getString(memoryMap);
            endMission(missionId);
        } else if (action.equals("doCleanup")) {
            doCleanup(dialog, memoryMap);
        } else {
            throw new RuntimeException("Unhandled action [" + action + "] in "
                    + getClass().getSimpleName() + " for rule [" + ruleId + "], params:[" + params + "]");
        }

        return true;
    }

    public void accept(InteractionDialogAPI dialog, Map<String, MemoryAPI> memoryMap, String missionId) {
        acceptMission(dialog, memoryMap, missionId);
    }

    /**
     * Static, so it can be called without a hub instance. A mission of type bounty always uses
     * BountyMission; any other type builds its intel from the mission's plugin path. The intel is
     * shown before the id is recorded as accepted, so a failure while building or showing the
     * intel leaves the tracker unchanged.
     */
    public static void acceptMission(InteractionDialogAPI dialog, Map<String, MemoryAPI> memoryMap, String missionId) {
        FWMissionData missionStage = BountyDataImporter.getStageById(missionId);
        String contactorFactionId = missionStage.getContactorFactionId();
        FWMissionIntel missionIntel;
        switch (missionStage.type) {
            case "bounty": {
                missionIntel = new BountyMission();
                missionIntel.init(missionId, contactorFactionId);
                break;
            }
            default: {
                missionIntel = missionStage.initIntelPlugin(contactorFactionId);
                break;
            }
        }
        missionIntel.show(dialog.getTextPanel());
        FWBountyTracker.getTracker().addAcceptedMission(missionId);
    }

    public void prepare(InteractionDialogAPI dialog, Map<String, MemoryAPI> memoryMap) {
    }

    public void doCleanup(InteractionDialogAPI dialog, Map<String, MemoryAPI> memoryMap) {
    }

    public void endMission(String missionId){
        FWBountyTracker.getTracker().endMission(missionId);
    }
}
