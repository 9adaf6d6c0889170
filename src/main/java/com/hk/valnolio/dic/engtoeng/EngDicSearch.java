/*
 * Finds dictionary words that start with typed text and feeds them, in pages, to a list view.
 * findMatch loads the letter's word file through EngFileDic and collects prefix matches into
 * matchedList. initalShowList and then addOneItemToShowList copy those words into showList as maps
 * keyed "cell1". All of this state is static, so every instance shares one search.
 * searchDefinition reads the same cached file and formats the entry as HTML.
 */
package com.hk.valnolio.dic.engtoeng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class EngDicSearch {
	private static final int listViewintialSize = 20;
	private static final int maxMatchedListSize = 2000;
	private static LinkedList<String> letterList;

	private static ArrayList<HashMap<String, String>> showList = new ArrayList<HashMap<String, String>>();
	private static LinkedList<String> matchedList = new LinkedList<String>();
	/**
	 * Index in matchedList of the next word to move into showList.
	 */
	private static int currentIndex = 0;

	public int getCurrentIndex() {
		return currentIndex;
	}

	public ArrayList<HashMap<String, String>> getShowList() {
		return showList;
	}

	public int getShowListSize() {
		return showList.size();
	}

	public LinkedList<String> getMatchedList() {
		return matchedList;
	}

	public int findMatch(String inputWord) throws Exception {
		if (inputWord == null || inputWord.trim().isEmpty())
			return 0;
		showList.clear();
		matchedList.clear();
		String input = inputWord.trim();

		letterList = null;

		currentIndex = 0;
		EngFileDic.load(input);
		// Picks the cached list for the file of the first letter. The scan below stops at the
		// first miss after a run of hits, so it expects matching words to sit together in that
		// list.
		int unicode = EngDB.getFilesName(input.toLowerCase().charAt(0), false);
		letterList = EngFileDic.listMap.get(unicode);
		if (letterList == null || letterList.size() == 0)
			return 0;

		int letterListSize = letterList.size();
		String keyWord;

		boolean currentMatched = false;
		boolean anyMatched = false;
		for (int i = 0; i < letterListSize; i++) {
			keyWord = letterList.get(i);
			if (keyWord.toLowerCase().startsWith(input.toLowerCase())) {
				if(!matchedList.contains(keyWord)){
				matchedList.add(keyWord);
				currentMatched = true;
				anyMatched = currentMatched;
				}
			} else {
				currentMatched = false;
			}
			if ((!currentMatched && anyMatched)
					|| (matchedList.size() > maxMatchedListSize))
				break;// end time
		}
		// The loop stops once 2001 words are collected, so adding the marker gives a size of 2002.
		if (matchedList.size() > maxMatchedListSize)
			matchedList.add("2000+");
		return matchedList.size();
	}

	public String searchDefinition(String word) {
		String input = word.trim();
		int unicode = EngDB.getFilesName(input.toLowerCase().charAt(0), false);
		// Expects the letter's file to be loaded already, as findMatch does.
		String def = EngFileDic.defMap.get(unicode).get(input);
		return Formatter.formatTohtml(
				Formatter.formatWordNetDef(def, input), 5);
	}

	public boolean initalShowList() {
		if (matchedList.size() == 0)
			return false;
		currentIndex = 0;
		// Adds at most 20 words. showList is not cleared here, so this relies on findMatch having
		// emptied it.
		for (int i = 0; i < listViewintialSize; i++) {
			if (currentIndex < matchedList.size()) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("cell1", matchedList.get(currentIndex++));
				showList.add(map);
			}
		}
		return true;
	}

	public void addOneItemToShowList() {
		HashMap<String, String> map = new HashMap<String, String>();
		// Has no bounds check; callers ask hasMoreItemsToAddShowList first.
		map.put("cell1", matchedList.get(currentIndex++));
		showList.add(map);
	}
	
	public int getMatchedListSize(){
		return matchedList.size();
	}
	public int getMaxMatchedListSize(){
		return maxMatchedListSize;
	}

	public boolean hasMoreItemsToAddShowList() {
		return (getCurrentIndex() <= getShowListSize())
				&& (getCurrentIndex() < getMatchedListSize());
	}

	/**
	 * Fills both lists with the records and points currentIndex past them, as all are shown.
	 */
	public void loadRecord(LinkedList<String> recordList) {
		showList.clear();
		matchedList.clear();
		for (int i = 0; i < recordList.size(); i++) {
			String word = recordList.get(i);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("cell1", word);
			showList.add(map);
			matchedList.add(word);
		}
		currentIndex = matchedList.size();
	}

	/**
	 * Runs a search and a definition lookup for a sample word and prints both results.
	 */
	public static void mainx(String[] args) throws Exception {
		String word = "一";
		EngDicSearch dic = new EngDicSearch();
		dic.findMatch(word);
		LinkedList<String> matchedList = dic.getMatchedList();

		for (int i = 0; i < matchedList.size(); i++) {
			System.out.println(matchedList.get(i));
		}
		System.out.println(dic.searchDefinition(word));
	}

}
