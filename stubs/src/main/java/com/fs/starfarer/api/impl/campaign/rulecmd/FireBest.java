/*
 * Part of the stand-in for the game: the rule command that runs the best matching rule for a trigger.
 * The rules are the rows of the merged data/campaign/rules.csv (id, trigger, conditions, script, text,
 * options). A row matches when its trigger is the first word of the parameters and each of its
 * condition lines, run as a rule command, answers true; of the matching rows the one with the most
 * conditions runs (the first in the file among equals): its text goes to the dialog's text panel,
 * each script line runs as a rule command, and each options line "id:text" is added as an option.
 * A rule command line is a class name in this package followed by its parameters, split at spaces,
 * with "double quotes" keeping spaces inside one parameter.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.campaign.InteractionDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FireBest {
    public static final String RULES_PATH = "data/campaign/rules.csv";

    /** Runs the best row for the trigger; false when no row matches. A null memory map is the dialog's. */
    public static boolean fire(String ruleId, InteractionDialogAPI dialog, Map<String, MemoryAPI> memoryMap, String params) {
        String trigger = params.trim().split("\\s+")[0];
        if (memoryMap == null && dialog instanceof InteractionDialog) {
            memoryMap = ((InteractionDialog) dialog).getMemoryMap();
        }
        JSONObject best = null;
        int bestConditions = -1;
        JSONArray rows = rules();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (!row.optString("trigger").trim().equals(trigger)) continue;
            List<String> conditions = lines(row.optString("conditions"));
            if (conditions.size() <= bestConditions) continue;
            boolean passed = true;
            for (String condition : conditions) {
                if (!run(row.getString("id"), dialog, memoryMap, condition)) {
                    passed = false;
                    break;
                }
            }
            if (passed) {
                best = row;
                bestConditions = conditions.size();
            }
        }
        if (best == null) return false;
        if (dialog != null && !best.optString("text").trim().isEmpty()) {
            dialog.getTextPanel().addPara(best.optString("text").trim());
        }
        for (String line : lines(best.optString("script"))) {
            run(best.getString("id"), dialog, memoryMap, line);
        }
        for (String option : lines(best.optString("options"))) {
            int colon = option.indexOf(':');
            if (dialog != null) dialog.getOptionPanel().addOption(option.substring(colon + 1).trim(), option.substring(0, colon).trim());
        }
        return true;
    }

    /** Runs one rule command line and gives back its answer. */
    public static boolean run(String ruleId, InteractionDialogAPI dialog, Map<String, MemoryAPI> memoryMap, String line) {
        List<Misc.Token> params = tokens(line);
        String name = params.remove(0).toString();
        BaseCommandPlugin command;
        try {
            command = (BaseCommandPlugin) Class.forName(FireBest.class.getPackage().getName() + "." + name)
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new RuntimeException("No rule command " + name + " for rule [" + ruleId + "]", ex);
        }
        return command.execute(ruleId, dialog, params, memoryMap);
    }

    private static JSONArray rules() {
        try {
            return Global.getSettings().getMergedSpreadsheetDataForMod("id", RULES_PATH, null);
        } catch (Exception ex) {
            throw new RuntimeException("Could not read " + RULES_PATH, ex);
        }
    }

    private static List<String> lines(String cell) {
        List<String> lines = new ArrayList<>();
        for (String line : cell.split("\n")) {
            if (!line.trim().isEmpty()) lines.add(line.trim());
        }
        return lines;
    }

    private static List<Misc.Token> tokens(String line) {
        List<Misc.Token> tokens = new ArrayList<>();
        StringBuilder token = new StringBuilder();
        boolean quoted = false;
        boolean started = false;
        for (char c : line.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
                started = true;
            } else if (Character.isWhitespace(c) && !quoted) {
                if (started) tokens.add(new Misc.Token(token.toString()));
                token.setLength(0);
                started = false;
            } else {
                token.append(c);
                started = true;
            }
        }
        if (started) tokens.add(new Misc.Token(token.toString()));
        return tokens;
    }
}
