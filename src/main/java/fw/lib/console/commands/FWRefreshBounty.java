/*
 * Campaign-only console command that takes a mission id and an optional count. It removes up to
 * that count of the mission from both the accepted and the completed lists of the FWBountyTracker.
 * While the first argument is typed, mission ids from BountyDataImporter are offered as
 * suggestions.
 */
package fw.lib.console.commands;

import fw.lib.campaign.academy.BountyDataImporter;
import fw.lib.campaign.academy.FWBountyTracker;

import java.util.ArrayList;
import java.util.List;

import org.lazywizard.console.BaseCommand;
import org.lazywizard.console.BaseCommandWithSuggestion;
import org.lazywizard.console.Console;

public class FWRefreshBounty implements BaseCommandWithSuggestion {
    @Override
    public CommandResult runCommand(String args, CommandContext context) {
        if (!context.isInCampaign()) {
            Console.showMessage("Error: This command is campaign-only.");
            return CommandResult.WRONG_CONTEXT;
        }

        if (args.isEmpty()) return CommandResult.BAD_SYNTAX;
        String[] tokens = args.split(" ");

        String missionId = tokens[0];
        int count = 1;
        // The count defaults to 1; parseInt throws on a non-numeric second token instead of giving
        // BAD_SYNTAX.
        if(tokens.length > 1) count = Integer.parseInt(tokens[1]);

        FWBountyTracker tracker = FWBountyTracker.getTracker();
        // With no tracker the command reports WRONG_CONTEXT, the same result as being outside the
        // campaign.
        if(tracker == null) return CommandResult.WRONG_CONTEXT;

        // Both removals run with the same id and count, whichever list actually holds the mission.
        tracker.removeAcceptedMission(missionId, count, true);
        tracker.removeCompleteMission(missionId, count, true);

        return CommandResult.SUCCESS;
    }

    @Override
    public List<String> getSuggestions(int parameter, List<String> previous, CommandContext context) {
        if (parameter != 0) return new ArrayList<>(); //nothing to suggest if we are on 2nd param or later

        return BountyDataImporter.getMissionsCopy().stream().map(it->it.id).toList();
    }
}
