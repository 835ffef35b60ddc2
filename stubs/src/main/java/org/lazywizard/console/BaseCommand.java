/*
 * Part of the stand-in for the console mod: a console command.
 */
package org.lazywizard.console;

public interface BaseCommand {
    enum CommandResult {
        SUCCESS,
        BAD_SYNTAX,
        WRONG_CONTEXT
    }

    interface CommandContext {
        boolean isInCampaign();

        boolean isInCombat();
    }

    CommandResult runCommand(String args, CommandContext context);
}
