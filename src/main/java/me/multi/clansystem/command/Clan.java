/*
 * Handles the clan chat command for players, sending help pages and plugin info and running clan
 * actions such as create, invite, accept, deny, leave, kick, delete, base, stats, spy, reload and
 * world list edits. Input is dispatched first by argument count and then by the first argument,
 * and each action checks a permission node, then the clan state, and answers each failed check
 * with its own configured message. Clan data is read and changed through ClanSystem and ClanLevel,
 * while message texts, size limits, the pending-invite map and the spy collection come from the
 * Main instance. The invite map links invite, accept and deny: an invite puts an entry keyed by
 * the invited player with the inviter as value, and accept or deny reads that entry and removes
 * it. The world subcommand edits the damage world list in Settings.cfg and saves it to disk, and
 * kick resolves names to UUID strings through JoinEvent.cfg.
 */
package me.multi.clansystem.command;

import java.io.IOException;
import java.util.List;

import me.multi.clansystem.events.JoinEvent;
import me.multi.clansystem.main.Main;
import me.multi.clansystem.util.ClanLevel;
import me.multi.clansystem.util.ClanSystem;
import me.multi.clansystem.util.Language;
import me.multi.clansystem.util.Settings;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Clan implements CommandExecutor
{
	/**
	 * Always returns true, so Bukkit never prints the command's usage text. Argument counts other
	 * than 0 to 3, unknown subcommands, and senders that are not players, such as the console,
	 * get nothing.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(!(sender instanceof Player))
		{
			return true;
		}
		Player p = (Player) sender;
		// Only the command named clan is handled; any other command routed here skips every branch
		// and reaches the final return true.
		if(cmd.getName().equalsIgnoreCase("clan"))
		{
			// A bare /clan shows the same first help page as /clan 1, so both branches must be
			// kept in step when the page changes.
			if(args.length == 0)
			{
				p.sendMessage("");
				p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().SIDE_1);
				p.sendMessage(Main.getInstance().PREFIX + "§a- /clan info §7>> §aMultiClan information");
				p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().INFO_MESSAGE_1);
				p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().INFO_MESSAGE_2);
				p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().INFO_MESSAGE_3);
				p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().INFO_MESSAGE_4);
				p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().INFO_MESSAGE_5);
				p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().INFO_MESSAGE_6);
				p.sendMessage("");
			} else if(args.length == 1)
			{
				if(args[0].equalsIgnoreCase("1"))
				{
					p.sendMessage("");
					p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().SIDE_1);
					p.sendMessage(Main.getInstance().PREFIX + "§a- /clan info §7>> §aMultiClan information");
					p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().INFO_MESSAGE_1);
					p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().INFO_MESSAGE_2);
					p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().INFO_MESSAGE_3);
					p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().INFO_MESSAGE_4);
					p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().INFO_MESSAGE_5);
					p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().INFO_MESSAGE_6);
					p.sendMessage("");
				} else if(args[0].equalsIgnoreCase("2"))
				{
					p.sendMessage("");
					p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().SIDE_2);
					p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().INFO_MESSAGE_7);
					p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().INFO_MESSAGE_8);
					p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().INFO_MESSAGE_9);
					p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().INFO_MESSAGE_11);
					p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().INFO_MESSAGE_12);
					p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().INFO_MESSAGE_10);
					p.sendMessage("");
				} else if(args[0].equalsIgnoreCase("admin"))
				{
					// The admin page goes only to holders of the admin node; others get the
					// generic no-permission text.
					if(p.hasPermission("MultiClan.admin"))
					{
						p.sendMessage("");
						p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().INFO_MESSAGE_ADMIN_1);
						p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().INFO_MESSAGE_ADMIN_2);
						p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().INFO_MESSAGE_ADMIN_3);
						p.sendMessage("");
					} else
					{
						p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().PLAYER_NO_PERMISSION);
					}
				} else if(args[0].equalsIgnoreCase("info"))
				{
					p.sendMessage("");
					p.sendMessage("§a§nMultiClan");
					p.sendMessage("");
					p.sendMessage("§aAuthor: §7" + "ClanDev");
					p.sendMessage("§aVersion: §7" + "1.6");
					p.sendMessage("§aDownload: §7http://plugins.example/multiclan/");
					p.sendMessage("");
				}else if(args[0].equalsIgnoreCase("delete"))
				{
					if(p.hasPermission("MultiClan.delete"))
					{
						if(ClanSystem.isInClan(p))
						{
							// Only the leader may delete; a plain member gets NO_PERMISSION rather
							// than PLAYER_NO_PERMISSION, which is kept for missing permission
							// nodes.
							if(ClanSystem.isLeiter(p))
							{
								// The message is sent before deleteClan so that getClan(p) can
								// still fill the %c% placeholder with the clan's name.
								p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().DELETE_CLAN_LEADER.replace("%c%", ClanSystem.getClan(p)));
								ClanSystem.deleteClan(ClanSystem.getClan(p));
							} else
							{
								p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().NO_PERMISSION);
							}
						} else
						{
							p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().IS_NOT_IN_CLAN);
						}
					} else
					{
						p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().PLAYER_NO_PERMISSION);
					}
				} else if(args[0].equalsIgnoreCase("accept"))
				{
					if(p.hasPermission("MultiClan.accept"))
					{
						if(!ClanSystem.isInClan(p))
						{
							if(ClanSystem.getPlayers(ClanSystem.getClan(p)).size() < Main.getInstance().MAX_MEMBERS)
							{
								// Accepting needs an entry from a prior /clan invite; without one
								// the player is told they were not invited.
								if(Main.getInstance().invite.containsKey(p))
								{
									Player inviter = Main.getInstance().invite.get(p);
									String clan = ClanSystem.getClan(inviter);
									// The inviter may have left his clan, or it was deleted,
									// since the invite.
									if(clan == null)
									{
										p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().CLAN_NOT_EXIST);
									} else if(ClanSystem.getPlayers(clan).size() < Main.getInstance().MAX_MEMBERS)
									{
											// The inviter is passed along with the new member so
											// ClanSystem can place the player in the inviter's
											// clan.
											ClanSystem.setMember(inviter, p);
											// The entry is dropped only after a successful join,
											// so a failed accept leaves the invite pending for a
											// later try.
											Main.getInstance().invite.remove(p);
											// This runs after setMember, so every online player
											// whose clan equals the inviter's clan is told,
											// including the new member if the membership is
											// already recorded.
											for(Player player : Bukkit.getOnlinePlayers())
											{
												if(ClanSystem.getClan(inviter).equals(ClanSystem.getClan(player)))
												{
													player.sendMessage(Main.getInstance().PREFIX + Main.getInstance().JOIN_CLAN.replace("%p%", p.getName()));
												}
											}
									    // Returning here skips the shared final return; the result
									    // is the same true.
									    return true;
									} else
									{
										p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().MAX_MEMBERS_MESSAGE);
									}
								} else
								{
									p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().NOT_INVITED);
								}
							} else
							{
								p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().MAX_MEMBERS_MESSAGE);
							}
						} else
						{
							p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().IS_IN_CLAN);
						}
					} else
					{
						p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().PLAYER_NO_PERMISSION);
					}
				} else if(args[0].equalsIgnoreCase("deny"))
				{
					if(p.hasPermission("MultiClan.deny"))
					{
						if(!ClanSystem.isInClan(p))
						{
							// Deny also needs a pending invite; the denying player is told first,
							// then the inviter is notified.
							if(Main.getInstance().invite.containsKey(p))
							{
								p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().DENY_CLAN);
								if(Main.getInstance().invite.get(p) != null)
								{
									Main.getInstance().invite.get(p).sendMessage(Main.getInstance().PREFIX + Main.getInstance().DENY_PLAYER.replace("%p%", p.getName()));
									Main.getInstance().invite.remove(p);
								}
							} else
							{
								p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().NOT_INVITED);
							}
						} else
						{
							p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().IS_IN_CLAN);
						}
					} else
					{
						p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().PLAYER_NO_PERMISSION);
					}
				} else if(args[0].equalsIgnoreCase("leave"))
				{
					if(p.hasPermission("MultiClan.leave"))
					{
						if(ClanSystem.isInClan(p))
						{
							// A leader cannot leave and is told so with IS_LEADER; only
							// non-leaders reach the broadcast.
							if(!ClanSystem.isLeiter(p))
							{
								for(Player player : Bukkit.getOnlinePlayers())
								{
									// The sender is excluded by UUID because they get their own
									// copy of the message below, and the clan names are compared
									// ignoring case.
									if(ClanSystem.getClan(p).equalsIgnoreCase(ClanSystem.getClan(player)) && (!p.getUniqueId().equals(player.getUniqueId())))
									{
										player.sendMessage(Main.getInstance().PREFIX + Main.getInstance().LEAVE_CLAN.replace("%p%", p.getName()));
									}
								}
								p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().LEAVE_CLAN.replace("%p%", p.getName()));
								// Removal comes last, because the loop above needs getClan(p) to
								// still return the sender's clan to find the other members.
								ClanSystem.removeMember(p);
							    return true;
							} else
							{
								p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().IS_LEADER);
							}
						} else
						{
							p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().IS_NOT_IN_CLAN);
						}
					} else
					{
						p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().PLAYER_NO_PERMISSION);
					}
				} else if(args[0].equalsIgnoreCase("setbase"))
				{
					if(p.hasPermission("MultiClan.setbase"))
					{
						if(ClanSystem.isInClan(p))
						{
							// Only the leader may set the base, while any member may use /clan
							// base to teleport to it.
							if(ClanSystem.isLeiter(p))
							{
								ClanSystem.setClanBase(p);
								p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().SET_CLANBASE);
							} else
							{
								p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().NO_PERMISSION);
							}
						} else
						{
							p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().IS_NOT_IN_CLAN);
						}
					} else
					{
						p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().PLAYER_NO_PERMISSION);
					}
				} else if(args[0].equalsIgnoreCase("base"))
				{
					if(p.hasPermission("MultiClan.base"))
					{
						if(ClanSystem.isInClan(p))
						{
							// Teleporting needs a stored base for the sender's clan; otherwise
							// CLANBASE_NOT_EXISTS is sent and nothing moves.
							if(ClanSystem.isClanBaseExists(p))
							{
								ClanSystem.teleportToClanBase(p);
								p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().TP_CLANBASE);
							} else
							{
								p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().CLANBASE_NOT_EXISTS);
							}
						} else
						{
							p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().IS_NOT_IN_CLAN);
						}
					} else
					{
						p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().PLAYER_NO_PERMISSION);
					}
				} else if(args[0].equalsIgnoreCase("stats"))
				{
					if(p.hasPermission("MultiClan.stats"))
					{
						if(ClanSystem.isInClan(p))
						{
							p.sendMessage("");
							// The own-clan stats read kills and deaths through the player, while
							// the two-argument form further down reads them by clan name.
							p.sendMessage(Main.getInstance().CLAN_NAME.replace("%clan%", ClanSystem.getClan(p)));
							p.sendMessage("");
							p.sendMessage(Main.getInstance().KILLS.replace("%kills%", String.valueOf(ClanSystem.getKills(p))));
							p.sendMessage(Main.getInstance().DEATHS.replace("%tode%", String.valueOf(ClanSystem.getTode(p))));
							p.sendMessage(Main.getInstance().SIZE.replace("%size%", String.valueOf(ClanSystem.getPlayers(ClanSystem.getClan(p)).size())));
							// The level comes from ClanLevel for the clan name, not from
							// ClanSystem.
							p.sendMessage(Main.getInstance().LEVEL.replace("%level%", String.valueOf(ClanLevel.getClanLevel(ClanSystem.getClan(p)))));
							p.sendMessage("");
						} else
						{
							p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().IS_NOT_IN_CLAN);
						}
					} else
					{
						p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().PLAYER_NO_PERMISSION);
					}
				} else if(args[0].equalsIgnoreCase("reload"))
				{
					if(p.hasPermission("MultiClan.reload"))
					{
						// The confirmation is sent before the reload, so it uses the message text
						// loaded before this command.
						p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().RELOAD);
						// The language config is set first and then read back, and the message
						// fields are read again from it.
						Language.setConfig();
						Language.readConfig();
					} else
					{
						p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().PLAYER_NO_PERMISSION);
					}
				} else if(args[0].equalsIgnoreCase("spy"))
				{
					if(p.hasPermission("MultiClan.spy"))
					{
						// Each call flips the sender's spy state: present means remove and
						// SPY_OFF, absent means add and SPY_ON.
						if(Main.getInstance().spy.contains(p))
						{
							Main.getInstance().spy.remove(p);
							p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().SPY_OFF);
						} else
						{
							Main.getInstance().spy.add(p);
							p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().SPY_ON);
						}
					} else
					{
						p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().PLAYER_NO_PERMISSION);
					}
				}
			} else if(args.length == 2)
			{
				if(args[0].equalsIgnoreCase("stats"))
				{
					if(p.hasPermission("MultiClan.stats"))
					{
						// notexist is negated here, so stats are shown only for a clan name that
						// exists.
						if(!ClanSystem.notexist(args[1]))
						{
							p.sendMessage("");
							p.sendMessage(Main.getInstance().CLAN_NAME.replace("%clan%", args[1]));
							p.sendMessage("");
							p.sendMessage(Main.getInstance().KILLS.replace("%kills%", String.valueOf(ClanSystem.getKillsClan(args[1]))));
							p.sendMessage(Main.getInstance().DEATHS.replace("%tode%", String.valueOf(ClanSystem.getTodeClan(args[1]))));
							p.sendMessage(Main.getInstance().SIZE.replace("%size%", String.valueOf(ClanSystem.getPlayers(args[1]).size())));
							p.sendMessage(Main.getInstance().LEVEL.replace("%level%", String.valueOf(ClanLevel.getClanLevel(args[1]))));
							p.sendMessage("");
						} else
						{
							p.sendMessage(Main.getInstance().CLAN_NOT_EXIST);
						}
					} else
					{
						p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().PLAYER_NO_PERMISSION);
					}
				}
				// These are separate if blocks rather than else-if, but the first-argument values
				// differ, so at most one matches.
				if(args[0].equalsIgnoreCase("create"))
				{
					if(p.hasPermission("MultiClan.Create"))
					{
						if(!ClanSystem.isInClan(p))
						{
							if(ClanSystem.notexist(args[1]))
							{
								// Length must be at most MAX_TAG; with MAX_TAG 10, a 10-character
								// name passes and an 11-character name fails.
								if(args[1].length() <Main.getInstance().MAX_TAG + 1)
								{
									// Length must be at least MIN_TAG; with MIN_TAG 3, "abc"
									// passes and "ab" gets CLANNAME_TO_SHORT.
									if(args[1].length() > Main.getInstance().MIN_TAG -1)
									{
										if(ClanSystem.isValid(args[1]))
										{
											ClanSystem.createClan(args[1], p);
											// The name in the message is read back with getClan(p)
											// after createClan rather than taken from args[1].
											p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().CREATE_CLAN.replace("%c%", ClanSystem.getClan(p)));
										} else
										{
											p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().NOT_VALID);
										}
									} else
									{
										p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().CLANNAME_TO_SHORT);
									}
								} else
								{
									p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().CLANNAME_TO_LONG);
								}
							} else
							{
								p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().CLAN_EXIST);
							}
						} else
						{
							p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().IS_IN_CLAN);
						}
					} else
					{
						p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().PLAYER_NO_PERMISSION);
					}
				}
				if(args[0].equalsIgnoreCase("invite"))
				{
					// The target is looked up among online players by name, so an offline or
					// unknown name gives null and the OFFLINE message.
					Player target = Bukkit.getPlayer(args[1]);
					if(p.hasPermission("MultiClan.Invite"))
					{
						if(target != null)
						{
							// Inviting yourself is refused; the check compares the two Player
							// references directly.
							if((target != p))
							{
								if(ClanSystem.isInClan(p))
								{
									if(!ClanSystem.isInClan(target))
									{
										// A player holds at most one pending invite, so a second
										// inviter is refused with ALREADY_INVITED until accept or
										// deny clears the entry.
										if(!Main.getInstance().invite.containsKey(target))
										{
											// The map is keyed by the invited player with the
											// inviter as value, which is the shape accept and deny
											// read back.
											Main.getInstance().invite.put(target, p);
											p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().INVITE_MESSAGE.replace("%p%", target.getName()));
											target.sendMessage("");
											target.sendMessage(Main.getInstance().PREFIX + Main.getInstance().INVITED_MESSAGE_1.replace("%c%", ClanSystem.getClan(p)));
											target.sendMessage(Main.getInstance().PREFIX + Main.getInstance().INVITED_MESSAGE_2);
											target.sendMessage(Main.getInstance().PREFIX + Main.getInstance().INVITED_MESSAGE_3);
											target.sendMessage("");
										} else
										{
											p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().ALREADY_INVITED);
										}
									} else
									{
										p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().OTHER_IS_IN_CLAN);
									}
								} else
								{
									p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().IS_NOT_IN_CLAN);
								}
							} else
							{
								p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().SAME_PLAYER);
							}
						} else
						{
							p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().OFFLINE);
						}
					} else
					{
						p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().PLAYER_NO_PERMISSION);
					}
				} 
				if(args[0].equalsIgnoreCase("kick"))
				{
					if(p.hasPermission("MultiClan.kick"))
					{
						if(ClanSystem.isInClan(p))
						{
							if(ClanSystem.isLeiter(p))
							{
								// Names are lowercased because JoinEvent.cfg is looked up under a
								// lowercase Name key, which gives the player's UUID string, so
								// offline members can be kicked too.
								String name = args[1].toLowerCase();
								String uuid = JoinEvent.cfg.getString("Name." + name);
								// The online Player is only used to tell the kicked player; it is
								// null when they are offline, and the kick still goes ahead.
								Player target = Bukkit.getPlayer(args[1]);
								if(uuid != null)
								{
									// The leader's own UUID is refused with SAME_PLAYER, so a
									// leader cannot kick themself.
									if(!uuid.equals(p.getUniqueId().toString()))
									{									 
										List<String> members = ClanSystem.getPlayers(ClanSystem.getClan(p));
										// The member list holds UUID strings, so it is matched
										// against the UUID from the name lookup, not against the
										// typed name.
										if(members.contains(uuid))
										{
											// This overload takes the leader and the target UUID,
											// so the leader's clan decides which clan the member
											// is removed from.
											ClanSystem.removeMember(p, uuid);
											
											if(target!= null)
											{
												target.sendMessage(Main.getInstance().PREFIX + Main.getInstance().KICKED_PLAYER);
											}
											
											// The broadcast runs after removal and uses the
											// leader's clan, and it shows the lowercased name, not
											// the name as typed.
											for(Player player : Bukkit.getOnlinePlayers())
											{
												if(ClanSystem.getClan(p).equals(ClanSystem.getClan(player)))
												{
													player.sendMessage(Main.getInstance().PREFIX + Main.getInstance().KICK_CLAN.replace("%p%", name));
												}
											}
											
											return true;
										} else
										{
											p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().PLAYER_NOT_IN_CLAN);
										}
									} else
									{
										p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().SAME_PLAYER);
									}
								} else
								{
									p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().NOT_ON_SERVER);
								}
							} else
							{
								p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().NO_PERMISSION);
							}
						} else
						{
							p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().IS_NOT_IN_CLAN);
						}
					} else
					{
						p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().PLAYER_NO_PERMISSION);
					}
				}
			} else if(args.length == 3)
			{
				// World edits take three arguments, a verb and a world name; the name is stored as
				// typed and not checked against loaded worlds.
				if(args[0].equalsIgnoreCase("world"))
				{
					if(args[1].equalsIgnoreCase("add"))
					{
						String world = args[2];
						if(p.hasPermission("MultiClan.world"))
						{
							List<String> worlds = Settings.cfg.getStringList("Clan.damage.worlds");
							// The list is a plain List, so adding a world that is already listed
							// stores it a second time.
							worlds.add(world);
							Settings.cfg.set("Clan.damage.worlds", worlds);
							p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().ADD_WORLD.replace("%w%", world));
						} else
						{
							p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().PLAYER_NO_PERMISSION);
						}
					}
					
					if(args[1].equalsIgnoreCase("remove"))
					{
						String world = args[2];
						if(p.hasPermission("MultiClan.world"))
						{
							List<String> worlds = Settings.cfg.getStringList("Clan.damage.worlds");
							// List.remove takes out only the first matching entry, and the match
							// is case-sensitive; a missing name leaves the list unchanged.
							worlds.remove(world);
							Settings.cfg.set("Clan.damage.worlds", worlds);
							p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().REMOVE_WORLD.replace("%w%", world));
						} else
						{
							p.sendMessage(Main.getInstance().PREFIX + Main.getInstance().PLAYER_NO_PERMISSION);
						}
					}
					
					// The save runs for any world subcommand, even when the verb is neither add
					// nor remove or the permission is missing, and it writes the current in-memory
					// config.
					try 
					{
						Settings.cfg.save(Settings.getConfigurationFile());
					} catch (IOException e)
					{
						// A failed save only prints the stack trace; the player still has the add
						// or remove confirmation.
						e.printStackTrace();
					} 
				}
			}
		}
		// Every path ends by returning true, including unknown subcommands, so Bukkit never shows
		// the usage text.
		return true;
	}
}
