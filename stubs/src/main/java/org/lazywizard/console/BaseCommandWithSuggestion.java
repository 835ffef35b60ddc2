/*
 * Part of the stand-in for the console mod: a console command that suggests arguments while they are typed.
 */
package org.lazywizard.console;

import java.util.List;

public interface BaseCommandWithSuggestion extends BaseCommand {
    List<String> getSuggestions(int parameter, List<String> previous, CommandContext context);
}
