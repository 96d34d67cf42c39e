// Stand-in for the server API (org.bukkit): only what the plug-in and the stand-in server call.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

	private boolean copyDefaults;
	private String header;

	public boolean copyDefaults() {
		return copyDefaults;
	}

	/** With true, save also writes every default that has no value. */
	public FileConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	public String header() {
		return header;
	}

	/** Text written as comment lines above the keys. */
	public FileConfigurationOptions header(String value) {
		header = value;
		return this;
	}
}
