// Stand-in for the Bukkit API: a command that a plugin declares.
package org.bukkit.command;

public abstract class Command {
}
