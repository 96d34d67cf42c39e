// Stand-in for the server API (org.bukkit): only what the plug-in and the stand-in server call.
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
