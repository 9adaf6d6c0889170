/*
 * Robolectric tests of MainActivity press its buttons, type into the input field, tap list rows
 * and change settings, then read the views after each action. Each test starts the activity
 * through open() and uses the static helpers in Start to search, find buttons by label and read
 * list rows. Shared preferences are written directly, before a start or between starts, to change
 * what the activity does. Speech is checked through the TextToSpeech shadow.
 */
package com.hk.pelvevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;

	private void open() {
		activity = Robolectric.setupActivity(MainActivity.class);
		// Robolectric does not move focus to the field as a user's tap would, so focus is set by
		// hand and the activity has a current focus view.
		shadowOf(activity).setCurrentFocus(activity.findViewById(R.id.inputWordEt));
	}

	private TextView view(int id) {
		return activity.findViewById(id);
	}

	private String text(int id) {
		return view(id).getText().toString();
	}

	private void search(String word) {
		Start.search(activity, word);
	}

	private List<String> rows() {
		return Start.rows(activity.findViewById(R.id.wordsListView));
	}

	private void scrollToEnd() {
		ListView list = activity.findViewById(R.id.wordsListView);
		// Each pass jumps to whatever row is last now and idles the looper. Appended rows move the
		// end, so the next pass reaches the new end, and the fixed count ends the loop even if
		// nothing is added.
		for (int i = 0; i < 40; i++) {
			list.setSelection(list.getCount() - 1);
			ShadowLooper.idleMainLooper();
		}
	}

	/**
	 * getChildAt(0) is the first visible row, which is the top match only while the list is at its
	 * start, as it is right after a search.
	 */
	private void tapFirstRow() {
		((ListView) activity.findViewById(R.id.wordsListView)).getChildAt(0).performClick();
	}

	/**
	 * Gives null when the latest TextToSpeech instance has spoken nothing.
	 */
	private String spoken() {
		return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
	}

	@Test
	public void opensWithItsViewsAndFiveButtons() {
		open();
		for (String label : new String[] { "Search", "Clear", "Speak", "History", "Settings" })
			assertEquals(label, ((TextView) Start.button(activity, label)).getText().toString());
		assertTrue(view(R.id.inputWordEt).isShown());
		assertTrue(activity.findViewById(R.id.wordsListView).isShown());
		assertEquals("", text(R.id.explainTv));
		assertEquals("", text(R.id.matchMsgTv));
	}

	@Test
	public void settingsAreSavedAndAppliedAfterTheRestart() {
		open();
		Start.button(activity, "Settings").performClick();
		// The settings screen is started for a result with request code 1, and receiving that
		// result below is what restarts the activity.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(DicPreference.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(1, started.requestCode);

		DicPreference settings = Robolectric.buildActivity(DicPreference.class, started.intent).setup().get();
		PreferenceScreen screen = settings.getPreferenceScreen();
		assertEquals(3, screen.getPreferenceCount());
		for (String key : new String[] { "whiteTheme", "fontSize", "voiceAfterSearch" })
			assertTrue(key, screen.findPreference(key) != null);

		// Written straight to the default preferences, as the settings screen would save them; the
		// font size is kept as a string.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("fontSize", "24").putBoolean("whiteTheme", true).commit();
		// A RESULT_OK reply makes the activity finish and start itself again, and the new instance
		// reads the changed values.
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertTrue(activity.isFinishing());
		Intent restart = shadowOf(activity).getNextStartedActivity();
		activity = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
		assertEquals(24f, view(R.id.explainTv).getTextSize(), 0.01f);
		assertEquals(android.R.style.Theme_Light_NoTitleBar, activity.getThemeResId());
	}

	@Test
	public void searchButtonListsPrefixMatchesAndIgnoresEmptyInput() {
		open();
		search("App");
		assertEquals("5 matched", text(R.id.matchMsgTv));
		assertEquals(List.of("app", "applause", "apple", "apply", "appoint"), rows());
		// Blank input finds nothing, so the earlier five matches and rows stay.
		search("  ");
		assertEquals("5 matched", text(R.id.matchMsgTv));
		assertEquals(5, rows().size());
	}

	@Test
	public void editorActionSearches() {
		open();
		view(R.id.inputWordEt).setText("zeb");
		view(R.id.inputWordEt).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("1 matched", text(R.id.matchMsgTv));
		assertEquals(List.of("zebra"), rows());
	}

	@Test
	public void scrollingToTheEndAddsRowsUntilAllMatchesShow() {
		open();
		search("a");
		// Only 20 of the 33 matches are shown at first; the rest arrive as the list is scrolled to
		// its end.
		assertEquals("33 matched", text(R.id.matchMsgTv));
		assertEquals(20, rows().size());
		scrollToEnd();
		assertEquals(33, rows().size());
		assertEquals("awake", rows().get(32));
	}

	@Test
	public void tappingARowShowsTheDefinitionAndSpeaksWhenSetTo() {
		// Written before open() so the activity starts with speech after a search turned on.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("voiceAfterSearch", true).commit();
		open();
		search("apple");
		tapFirstRow();
		assertEquals("apple", text(R.id.wordMsgTv));
		assertTrue(text(R.id.explainTv), text(R.id.explainTv).startsWith(
				"(1) n. [apple] a round fruit with red or green skin; \"an apple a day\""));
		assertTrue(text(R.id.explainTv).contains("(2) n. [apple tree] the tree that bears apples"));
		assertEquals("apple", spoken());
	}

	@Test
	public void speakButtonSpeaksTheCurrentWord() {
		open();
		search("dog");
		tapFirstRow();
		// Without that setting, tapping a row speaks nothing; only Speak does.
		assertNull(spoken());
		Start.button(activity, "Speak").performClick();
		assertEquals("dog", spoken());
	}

	@Test
	public void clearEmptiesFieldMessagesDefinitionAndList() {
		open();
		search("app");
		tapFirstRow();
		Start.button(activity, "Clear").performClick();
		for (int id : new int[] { R.id.inputWordEt, R.id.wordMsgTv, R.id.matchMsgTv, R.id.explainTv })
			assertEquals("", text(id));
		assertTrue(rows().isEmpty());
	}

	@Test
	public void historyListsEachDefinedWordOnceAndScrollingAddsNoRowToIt() throws Exception {
		open();
		// The same word is defined twice to show that history does not repeat it.
		for (int i = 0; i < 2; i++) {
			search("zebra");
			tapFirstRow();
		}
		search("king");
		tapFirstRow();
		Start.button(activity, "History").performClick();
		List<String> rows = rows();
		assertEquals(1, rows.stream().filter("zebra"::equals).count());
		assertTrue(rows.contains("king"));

		search("a");
		scrollToEnd();
		// Each of the 33 words is defined through the click handler directly, with a new TextView
		// that carries only the word, so history grows past 20 entries.
		for (String word : rows()) {
			TextView row = new TextView(activity);
			row.setText(word);
			activity.searchDefinitionOnClick(row);
		}
		search("a");
		Start.button(activity, "History").performClick();
		List<String> history = rows();
		// History is longer than the 20 rows a search first shows, so any rows appended on
		// scrolling would change the list.
		assertTrue(history.size() > 20);
		scrollToEnd();
		assertEquals(history, rows());
	}
}
