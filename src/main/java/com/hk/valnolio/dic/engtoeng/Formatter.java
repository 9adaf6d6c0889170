/*
 * Turns a raw definition into numbered senses and then into HTML with colored markup.
 * formatWordNetDef runs first, and its "(n)" numbers and blank lines drive the tagging in
 * formatTohtml.
 */
package com.hk.valnolio.dic.engtoeng;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Formatter {

	public static String formatWordNetDef(String def, String word) {
		def = def.replace("@", word).replace(",", ", ").replace(";", "; ");
		if (!def.contains("|"))
			return def;
		String newDef = "";
		// For example "a|b" becomes "(1) a\n\n(2) b".
		String[] lines = def.split("\\|");
		for (int i = 0; i < lines.length; i++)
			newDef += ("(" + (i + 1) + ") " + lines[i] + "\n\n");
		return newDef.trim();
	}

	public static String formatTohtml(String def, int size) {
		int i;
		def = def.replace("&lt;", "<").replace("&gt;", ">");
		// start italize
		if (def.contains("(1)")) {
			// Italic tags go in before the green font wrap below, so each number ends as the font
			// span followed by <i>. Only senses 1 to 39 get tags.
			for (i = 1; i < 40; i++) {
				String toReplace = "(" + i + ")";
				String replaceTo = toReplace + "<i>";
				def = def.replace(toReplace, replaceTo);
			}
			def = def.replace("[", "</i>[");
		}

		// start font:
		for (i = 1; i < 40; i++) {
			String toReplace = "(" + i + ")";
			String replaceTo = "<font color='green'>(" + i + ")</font>";
			def = def.replace(toReplace, replaceTo);
		}
		Pattern pattern = Pattern
				.compile("\"[^\"]+\"");
		Matcher matcher = pattern.matcher(def);
		while (matcher.find()) {
			String matchedSt = matcher.group();
			// The matcher scans the text as it was before any replacement. Since replace changes
			// every copy of a quote at once, this check skips the repeats.
			if (!def.contains("<font color='blue'>" + matchedSt))
				def = def.replace(matchedSt, "<font color='blue'>" + matchedSt
						+ "</font>");
		}

		def = def.replace("[", "<font color='red'>[").replace("]", "]</font>");
		// With size 5, each blank line closes one h5 block and opens the next.
		def = def.replace("\n\n", "</h" + size + ">\n\n<h" + size + ">");
		def = "<h" + size + ">" + def + "</h" + size + ">";
		return def;
	}
}
