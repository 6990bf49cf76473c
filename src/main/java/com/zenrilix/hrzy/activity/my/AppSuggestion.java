/*
 * Shows the suggestion_box layout and adds no behaviour beyond what BaseActivity provides.
 */
package com.zenrilix.hrzy.activity.my;

import android.os.Bundle;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;

public class AppSuggestion extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggestion_box);
    }
}
