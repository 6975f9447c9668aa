/*
 * Reports whether the app runs under the dictionary package name, ignoring case; AdHost loads no
 * ads then.
 */
package com.eltefen;

import android.content.Context;

public class PackageChecker {
	
	public static boolean isDictionaryPackage(Context context) {
		return context.getPackageName().equalsIgnoreCase("example.rusuzb.dictionary");
	}
	
}
