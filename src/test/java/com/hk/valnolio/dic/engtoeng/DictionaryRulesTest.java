/*
 * Plain JUnit tests of the dictionary engine without Android: code mapping in EngDB, definition
 * text and HTML from Formatter, and prefix matching and paging in EngDicSearch. The search tests
 * put their own word lists into the static EngFileDic.listMap, under the code of the words' first
 * character, and EngDicSearch reads them from there.
 */
package com.hk.valnolio.dic.engtoeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.LinkedList;
import java.util.List;

import org.junit.Test;

public class DictionaryRulesTest {

	@Test
	public void filesNameKeepsLettersAndScansTheTablesForOtherCodes() {
		// A letter keeps its own code, 97 for 'a', and 123 gives 0; for 20000 the flag changes the
		// result from 19979 to 19968.
		assertEquals(97, EngDB.getFilesName('a', false));
		assertEquals(0, EngDB.getFilesName(123, false));
		assertEquals(19979, EngDB.getFilesName(20000, false));
		assertEquals(19968, EngDB.getFilesName(20000, true));
	}

	@Test
	public void formatterNumbersSensesAndColoursTheParts() {
		// Without '|' there is one sense and no "(1)" number; a space follows each comma and
		// semicolon, and '@' becomes the word.
		assertEquals("a, b; c cat", Formatter.formatWordNetDef("a,b;c @", "cat"));
		String def = Formatter.formatWordNetDef("n. [cat] a pet; \"the @ sat\"|v. [cat] to @", "cat");
		// '|' splits the senses, which are numbered and joined by a blank line; the existing space
		// after ";" becomes two spaces.
		assertEquals("(1) n. [cat] a pet;  \"the cat sat\"\n\n(2) v. [cat] to cat", def);

		String html = Formatter.formatTohtml(def, 5);
		assertTrue(html, html.startsWith("<h5><font color='green'>(1)</font><i> n. </i>"));
		assertTrue(html.contains("<font color='red'>[cat]</font> a pet;  <font color='blue'>\"the cat sat\"</font>"));
		assertTrue(html.contains("</h5>\n\n<h5><font color='green'>(2)</font><i> v. </i>"));
		assertTrue(html.endsWith(" to cat</h5>"));
		// Entities are unescaped, and the text is wrapped in an h tag of the given size, here h3.
		assertEquals("<h3><b></h3>", Formatter.formatTohtml("&lt;b&gt;", 3));
	}

	@Test
	public void findMatchKeepsTheFirstRunOnceAndLeavesResultsOnEmptyInput() throws Exception {
		// The map is static, so this list stays visible to every EngDicSearch created later in the
		// run.
		EngFileDic.listMap.put((int) '#', new LinkedList<String>(List.of("#a", "#a", "#ab", "#b", "#ac")));
		EngDicSearch dic = new EngDicSearch();
		// "#A" matches regardless of case, the second "#a" is dropped, and matching stops at "#b",
		// so "#ac" is not counted.
		assertEquals(2, dic.findMatch("#A"));
		assertEquals(List.of("#a", "#ab"), dic.getMatchedList());
		// A blank query returns 0 and keeps the earlier results.
		assertEquals(0, dic.findMatch(" "));
		assertEquals(List.of("#a", "#ab"), dic.getMatchedList());
	}

	@Test
	public void matchesPastTheCapEndWithTheMarkerAndAllRowsCanBeAdded() throws Exception {
		LinkedList<String> words = new LinkedList<String>();
		for (int i = 0; i < 2100; i++)
			words.add(String.format("$%04d", i));
		EngFileDic.listMap.put((int) '$', words);
		EngDicSearch dic = new EngDicSearch();
		// All 2100 words match, but the list holds 2002 entries and ends with the "2000+" marker.
		assertEquals(2002, dic.findMatch("$"));
		assertEquals("2000+", dic.getMatchedList().getLast());

		// The show list starts with 20 rows and grows by one per call until it holds all 2002
		// entries, marker included.
		dic.initalShowList();
		assertEquals(20, dic.getShowListSize());
		while (dic.hasMoreItemsToAddShowList())
			dic.addOneItemToShowList();
		assertEquals(2002, dic.getShowListSize());
		assertFalse(dic.hasMoreItemsToAddShowList());
	}
}
