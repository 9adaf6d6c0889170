/*
 * Loads a dictionary text file from the assets once per file number and caches it in two static
 * maps. listMap keeps the words in file order, and defMap maps each word to its definition text.
 * Both are filled only after the whole file is read, so a failed read caches nothing and the next
 * call retries.
 */
package com.hk.valnolio.dic.engtoeng;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.LinkedList;

public class EngFileDic {
	public static HashMap<Integer, HashMap<String, String>> defMap = new HashMap<Integer, HashMap<String, String>>();
	public static HashMap<Integer, LinkedList<String>> listMap = new HashMap<Integer, LinkedList<String>>();

	public static boolean load(String input) throws Exception {
		if (input == null || input.isEmpty())
			return false;
		int filenameNum = EngDB.getFilesName(input.charAt(0), false);
		if (filenameNum == 0)
			return false;

		if (listMap.containsKey(filenameNum))
			return true;
		String filename = "wordnet-dic/" + filenameNum + ".txt";

		InputStreamReader reader = CustomFileReader
				.getUTF8Reader(filename);
		BufferedReader br = CustomFileReader.getUTF8BufferedReader(reader);

		try {
			String line = br.readLine();

			String word, def;
			HashMap<String, String> wordMap = new HashMap<String, String>();
			LinkedList<String> wordList = new LinkedList<String>();
			// Each line holds the word in the first 13 columns, then its definition
			while (line != null) {

				if (!line.isEmpty()) {
					// A nonempty line shorter than 13 characters makes substring throw.
					word = line.substring(0, 13);
					word = word.trim();
					def = line.substring(13);
					wordList.add(word);
					// A repeated word stays twice in the list, while the map keeps its last
					// definition.
					wordMap.put(word, def);
				}

				line = br.readLine();
			}
			listMap.put(filenameNum, wordList);
			defMap.put(filenameNum, wordMap);
		} finally {
			br.close();
		}
		return true;
	}
}
