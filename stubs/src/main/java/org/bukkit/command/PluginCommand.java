// Stand-in for the server API (org.bukkit): only what the plug-in and the stand-in server call.
package org.bukkit.command;

/**
 * A command that a plug-in declares in its plugin.yml; the server hands each use of it to the
 * executor.
 */
public final class PluginCommand extends Command {

	private CommandExecutor executor;

	public PluginCommand(String name) {
		super(name);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor != null && executor.onCommand(sender, this, label, args);
	}
}
