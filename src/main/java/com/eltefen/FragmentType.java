/*
 * Lists the two screens MainActivity can show; each name also serves as its fragment tag.
 */
package com.eltefen;

enum FragmentType {
	Dictionary, Bookmarks;
}
