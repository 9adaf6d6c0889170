/*
 * Holds a static Activity reference, set by MainActivity's onCreate.
 */
package com.hk.valnolio.dic.tools;

import android.app.Activity;

public class Data {
public static Activity activity ;


}
