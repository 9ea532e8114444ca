package com.yuntongxun.plugin.common.ui.tools;

import androidx.appcompat.widget.SearchView;

/**
 * Receives the text of the search field that a screen adds to its toolbar.
 */
public abstract class SearchViewHelper implements SearchView.OnQueryTextListener {
}
