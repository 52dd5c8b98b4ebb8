// Stand-in for the Bukkit API (see ../shared/standin.md): color codes.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {
    /** The char followed by 0-9, a-f, k-o or r, in either case, becomes '§' and that letter in lower case. */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return Pattern.compile(Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-or])", Pattern.CASE_INSENSITIVE)
                .matcher(text).replaceAll(m -> "§" + m.group(1).toLowerCase());
    }
}
