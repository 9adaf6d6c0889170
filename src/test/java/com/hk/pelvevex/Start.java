/*
 * Runs MainActivity under Robolectric from a command-line word list and prints, for each search,
 * the match count, the rows, and the first row's word and definition. Its static helpers are
 * shared with MainActivityTest. search types into the input field, clicks Search and idles the
 * main looper, so work posted by the click is done before any view is read. button and rows find
 * views by label and read list items.
 */
package com.hk.pelvevex;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: Robolectric hosts MainActivity. Run as
 * mvn -q test -Dtest=Start -Dwords=apple,zebra
 * Each word is typed and searched; the first match is then opened. It prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		TextView input = activity.findViewById(R.id.inputWordEt);
		ListView list = activity.findViewById(R.id.wordsListView);
		shadowOf(activity).setCurrentFocus(input);
		// With no words property, the default empty string splits into one empty word, which the
		// check below skips, so only the final screen line prints.
		for (String word : System.getProperty("words", "").split(",")) {
			if (word.trim().isEmpty())
				continue;
			search(activity, word);
			System.out.println("search \"" + word + "\": " + text(activity, R.id.matchMsgTv));
			for (String row : rows(list))
				System.out.println("  " + row);
			// A tap needs a laid-out row: getChildCount counts rows on screen, while getCount
			// counts every adapter item.
			if (list.getChildCount() > 0) {
				list.getChildAt(0).performClick();
				System.out.println("word: " + text(activity, R.id.wordMsgTv));
				System.out.println("definition:\n" + text(activity, R.id.explainTv));
			}
		}
		System.out.println("screen: word \"" + text(activity, R.id.wordMsgTv) + "\", matches \""
				+ text(activity, R.id.matchMsgTv) + "\", definition \"" + text(activity, R.id.explainTv)
				+ "\", rows " + list.getCount());
	}

	static void search(MainActivity activity, String word) {
		((TextView) activity.findViewById(R.id.inputWordEt)).setText(word);
		button(activity, "Search").performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * findViewsWithText collects views whose text contains the label, ignoring case, and the first
	 * one found is returned; if none is found, get(0) throws IndexOutOfBoundsException.
	 */
	static View button(MainActivity activity, String label) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		return found.get(0);
	}

	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++)
			rows.add((String) ((Map<?, ?>) list.getItemAtPosition(i)).get("cell1"));
		return rows;
	}

	private static String text(MainActivity activity, int id) {
		// Trimmed, unlike the text helper in MainActivityTest, so the printed values carry no
		// surrounding whitespace.
		return ((TextView) activity.findViewById(id)).getText().toString().trim();
	}
}
