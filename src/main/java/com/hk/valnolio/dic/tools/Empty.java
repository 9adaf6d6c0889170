/*
 * Declares an empty class with no fields or methods.
 */
package com.hk.valnolio.dic.tools;

public class Empty {

}
