/*
 * Holds a fragment class name and its arguments for one page.
 */
package com.eltefen.ui;

import android.os.Bundle;

final class PageInfo {
    String className;
    Bundle args;

    private PageInfo() {}
}
