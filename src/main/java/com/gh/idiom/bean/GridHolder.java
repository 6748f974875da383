/*
 * Caches the word TextView of one WordAdapter cell for view reuse.
 */
package com.gh.idiom.bean;

import android.widget.TextView;

public class GridHolder {
	
	public TextView mWord;
	
}
