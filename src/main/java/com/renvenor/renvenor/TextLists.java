/*
 * Holds two raw lists, texts and codes, created empty.
 */
package com.renvenor.renvenor;

import java.util.ArrayList;

public class TextLists {
	public ArrayList texts;
	public ArrayList codes;

	public TextLists() {
		texts = new ArrayList();
		codes = new ArrayList();
	}
}
