/*
 * Part of the stand-in for the console mod: the console window. A line "Name args" runs the command
 * class that the merged data/console/commands.csv (command, class, syntax) names for Name, in the
 * context the game is in: combat while a combat engine is set, campaign while the campaign runs
 * outside combat. The result is printed, with the command's syntax after BAD_SYNTAX.
 */
package org.lazywizard.console;

import com.fs.starfarer.api.GameState;
import com.fs.starfarer.api.Global;


import org.json.JSONArray;
import org.json.JSONObject;

public class Console {
    public static final String COMMANDS_PATH = "data/console/commands.csv";

    /** The context read from the game when a command runs. */
    public static class GameContext implements BaseCommand.CommandContext {
        @Override
        public boolean isInCampaign() {
            return !isInCombat() && Global.getCurrentState() == GameState.CAMPAIGN;
        }

        @Override
        public boolean isInCombat() {
            return Global.getCombatEngine() != null;
        }
    }

    /** Runs one console line and prints and gives back its result; null when no command has that name. */
    public static BaseCommand.CommandResult runCommand(String line) {
        String text = line.trim();
        int space = text.indexOf(' ');
        String name = space < 0 ? text : text.substring(0, space);
        String args = space < 0 ? "" : text.substring(space + 1).trim();
        JSONObject row = find(name);
        if (row == null) {
            showMessage("No such command: " + name);
            return null;
        }
        BaseCommand command;
        try {
            command = (BaseCommand) Class.forName(row.getString("class")).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new RuntimeException("Could not create command " + name, ex);
        }
        BaseCommand.CommandResult result = command.runCommand(args, new GameContext());
        showMessage(name + ": " + result);
        if (result == BaseCommand.CommandResult.BAD_SYNTAX) showMessage("Syntax: " + row.optString("syntax"));
        return result;
    }

    private static JSONObject find(String name) {
        JSONArray rows;
        try {
            rows = Global.getSettings().getMergedSpreadsheetDataForMod("command", COMMANDS_PATH, null);
        } catch (Exception ex) {
            throw new RuntimeException("Could not read " + COMMANDS_PATH, ex);
        }
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).optString("command").equals(name)) return rows.getJSONObject(i);
        }
        return null;
    }

    public static void showMessage(String message) {
        System.out.println(message);
    }
}
