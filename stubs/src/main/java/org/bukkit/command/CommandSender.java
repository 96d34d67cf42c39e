// Stand-in for the server API (org.bukkit): only what the plug-in and the stand-in server call.
package org.bukkit.command;

public interface CommandSender {

	String getName();

	void sendMessage(String message);

	boolean hasPermission(String name);
}
