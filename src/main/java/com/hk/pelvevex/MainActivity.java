/*
 * Dictionary search screen: the typed word is lowercased and passed to dic.findMatch, the matches
 * appear in a ListView backed by dic.getShowList(), and tapping a row looks up that word's
 * definition and shows it as HTML. The list grows by one item at a time as the user scrolls near
 * its end; the loading and previousTotal fields coordinate this, and startSearch resets them.
 * Theme, font size and auto-speech preferences are read only on API 11 and above. Returning from
 * the settings screen restarts the activity so those preferences take effect.
 */
package com.hk.pelvevex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.hk.valnolio.dic.engtoeng.EngDicSearch;
import com.hk.valnolio.dic.tools.Data;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

public class MainActivity extends Activity {

	private EngDicSearch dic = new EngDicSearch();
	private EditText inputWordEt;
	private ListView wordsListView;
	private TextView explainTv;
	private TextView wordMsgTv;
	private TextView matchMsgTv;
	private SimpleAdapter listAdapter;
	private TextToSpeech speech;
	private boolean voiceAfterSearch = false;
	/**
	 * Static, so the lookup history outlives the activity restart done in onActivityResult; each
	 * word is added at most once.
	 */
	private static LinkedList<String> recordList = new LinkedList<String>();
	private HashMap<String, String> storeDefMap = new HashMap<String, String>();

	/**
	 * True while waiting for the list to grow after a request. The scroll listener clears it once
	 * totalItemCount passes previousTotal.
	 */
	private boolean loading = true; // 监听ListView的上拉下拉
	private int previousTotal = 0;
	private String currentWord = ""; // 当前的查询
	private String currentDef = ""; // 当前查询的中文
	private boolean newVersion = true ;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		// HONEYCOMB is API 11; the settings screen and preference reads are gated on this flag.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
		newVersion = true ;
		}else{
		newVersion = false ;
		}
		
		// Must run before setContentView, because a theme only affects views inflated after it is
		// set.
		setTheme();
		setContentView(R.layout.activity_main);
		// Publishes this activity through a static field for other code to reach.
		Data.activity = this ;
		// 初始实例
		inputWordEt = (EditText) findViewById(R.id.inputWordEt);
		wordsListView = (ListView) findViewById(R.id.wordsListView);
		explainTv = (TextView) findViewById(R.id.explainTv);
		wordMsgTv = (TextView) findViewById(R.id.wordMsgTv);
		matchMsgTv = (TextView) findViewById(R.id.matchMsgTv);

		
		loadSetting();

		inputWordEt.setOnEditorActionListener(new EditorAction());

		// The adapter holds the dic's list itself, which is changed in place, so each change is
		// followed by notifyDataSetChanged.
		listAdapter = new SimpleAdapter(this, dic.getShowList(),
				R.layout.rows, new String[] { "cell1" },
				new int[] { R.id.cell1 });
		wordsListView.setAdapter(listAdapter);
		wordsListView.setOnScrollListener(new EndlessScrollListener());

		speech = new TextToSpeech(getApplicationContext(),
				new TextToSpeech.OnInitListener() {
					public void onInit(int status) {
						// The language is set only when engine initialisation did not fail.
						if (status != TextToSpeech.ERROR) {
							speech.setLanguage(Locale.US);
						}
					}
				});

	}

	@Override
	protected void onDestroy() {
		speech.shutdown();
		super.onDestroy();
	}

	public void clearOnClick(View view) {
		inputWordEt.setText("");
		explainTv.setText("");
		matchMsgTv.setText("");
		wordMsgTv.setText("");
		// Clearing in place keeps the list the adapter holds valid.
		dic.getShowList().clear();
		listAdapter.notifyDataSetChanged();
	}

	public void searchOnClick(View view) {
		if (!inputWordEt.getText().toString().trim().equals("")) {

			startSearch();
			hideKeyboard();

		}

	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				0);
	}

	// 发音
	public void speechOnClick(View view) {
		speak();
	}

	private void speak() {

		String toSpeak = currentDef;
		if (!(currentWord == null || currentWord.equals(""))) {
			// '{' is the character right after 'z', so a word starting with any ASCII letter or
			// digit is spoken itself. For example, "apple" starts with 'a' below '{' and is spoken
			// as "apple"; a word starting with a CJK character is above it, so the definition text
			// is spoken instead.
			if (currentWord.toLowerCase().charAt(0) < '{') // 小于 26英文字母的ASCii
															// , 即不是中文
															// 假如查的是英文才发英文音
				toSpeak = currentWord;
		}

		if (toSpeak != null)
			speech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);

	}

	// 执行查询
	private void startSearch() {
		try {
			// Resets the scroll state so the listener waits for the new result list before adding
			// items.
			loading = true;
			previousTotal = 0;
			String inputWord = inputWordEt.getText().toString().trim()
					.toLowerCase(); // 全大写或少数字大写，都设置为小写
			int numOfMatch = dic.findMatch(inputWord);

			if (numOfMatch > 0) { // 有数
				dic.initalShowList();

				String msg = numOfMatch + " matched";
				// Going past the cap means results were cut off, so the count is shown as "max+".
				if (numOfMatch > dic.getMaxMatchedListSize()) {
					msg = dic.getMaxMatchedListSize() + "+ matched"; // 说明匹配的数超过
																		// 设定值
																		// ，有一部分没显示
				}

				matchMsgTv.setText(msg);

			} else {
				matchMsgTv.setText("0 matched");
			}

			listAdapter.notifyDataSetChanged();
			wordsListView.setSelection(0); // 滑到最上端
		} catch (Exception e) {
			e.printStackTrace();
			matchMsgTv.setText(e.toString());
			listAdapter.notifyDataSetChanged();
		}
	}

	public void settingOnClick(View v) {
		if(newVersion){
		Intent intent = new Intent();
		intent.setClassName(this, DicPreference.class.getName());
		startActivityForResult(intent, 1);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Request code 1 matches the settings launch; resultCode is ignored, and restarting reruns
		// setTheme and loadSetting.
		if (requestCode == 1) {
			Intent refresh = new Intent(this, MainActivity.class);
			startActivity(refresh);
			this.finish();
		}
	}

	public void searchDefinitionOnClick(View v) throws Exception {

		// Rows are TextViews whose text is the word, so the clicked view gives the word to look
		// up.
		String word = ((TextView) v).getText().toString().trim();
		currentWord = word;
		wordMsgTv.setText(word);

		String chDefinition = dic.searchDefinition(word);
		currentDef = chDefinition;
		if (voiceAfterSearch) // 查完就发音
			speak();
		explainTv.setText(Html.fromHtml(chDefinition));

		if(!recordList.contains(word))
		recordList.add(word);
	}

	// 加载设置
	private void loadSetting() {

		if(newVersion){
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The font size is stored as a string, so it is parsed here; the default "0" keeps the
		// layout's size.
		int fontSize = Integer
				.valueOf(prefs.getString("fontSize", "0"));
		voiceAfterSearch = prefs.getBoolean("voiceAfterSearch", false);

		if (fontSize != 0) // 0 就是默认
			explainTv.setTextSize(fontSize);
		}
	}

	// 设置主题
	private void setTheme() {
	
		if(newVersion){
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		boolean whiteTheme = prefs.getBoolean("whiteTheme", false);

		if (whiteTheme)
			setTheme(android.R.style.Theme_Light_NoTitleBar);
		else
			setTheme(android.R.style.Theme_Black_NoTitleBar);
		}
	}

	class EditorAction implements TextView.OnEditorActionListener {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Same as the Search button, so empty input is ignored.
			searchOnClick(v);

			// Returning true marks the editor action as handled.
			return true;
		}
	}

	public void recordOnClick(View v) {
	// Hands the history list to the dic, then refreshes the list view to show the result.
	dic.loadRecord(MainActivity.recordList);	
	listAdapter.notifyDataSetChanged();
	}



	public class EndlessScrollListener implements AbsListView.OnScrollListener {
		/**
		 * Number of rows from the end at which one more item is added.
		 */
		private int visibleThreshold = 5;
		@Override
		public void onScroll(AbsListView aview, int firstVisibleItemIndex,
				int visibleItemCount, int totalItemCount) {
			if (dic.hasMoreItemsToAddShowList()) {
				
				if (loading) {
					if (totalItemCount > previousTotal) {
						previousTotal = totalItemCount;
						loading = false;
					}
				}
				// Example: with 20 rows, 8 visible and previousTotal already 20, an item is added
				// once the first visible index reaches 7 (20-8=12 ≤ 7+5).
				if (!loading
						&& (totalItemCount-visibleItemCount) <= (firstVisibleItemIndex + visibleThreshold)) {

					dic.addOneItemToShowList();
					listAdapter.notifyDataSetChanged();
					loading = true;
				}
			}
		}
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
	}

}
