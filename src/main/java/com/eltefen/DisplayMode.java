/*
 * Lists two display modes, text and html.
 */
package com.eltefen;

public enum DisplayMode {
	text, html;
	
}
