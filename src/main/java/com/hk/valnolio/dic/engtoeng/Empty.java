/*
 * Declares a public class with no fields or methods.
 */
package com.hk.valnolio.dic.engtoeng;

public class Empty {

	
}
