/*
 * Opens a named file from the application's assets, found through the activity held in Data, and
 * wraps it in readers. The UTF8 variants do the same as the plain ones, and callers close the
 * returned reader.
 */
package com.hk.valnolio.dic.engtoeng;

import android.content.res.AssetManager;
import android.content.res.Resources;

import com.hk.valnolio.dic.tools.Data;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CustomFileReader {

	public static InputStreamReader getReader(String filename)throws Exception{
		Resources resources=Data.activity.getResources();
		AssetManager assetManager = resources.getAssets();
		InputStream inStream=assetManager.open(filename);
		return new InputStreamReader(inStream);
	}
	
	public static BufferedReader getBufferedReader(InputStreamReader reader){
		return new BufferedReader(reader);
	}
	
	/**
	 * Delegates to getReader, so it decodes with the same charset.
	 */
	public static InputStreamReader getUTF8Reader(String filename)throws Exception{
		return getReader(filename);
	}
	
	public static BufferedReader getUTF8BufferedReader(InputStreamReader reader){
		return new BufferedReader(reader);
	}
	
}
