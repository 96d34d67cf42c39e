// Stand-in for the server API (org.bukkit): only what the plug-in and the stand-in server call.
package org.bukkit;

public final class ChatColor {

	private ChatColor() {
	}

	/**
	 * Turns altColorChar followed by a colour or format code into the section sign and that code;
	 * any other altColorChar stays.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, textToTranslate);
	}
}
