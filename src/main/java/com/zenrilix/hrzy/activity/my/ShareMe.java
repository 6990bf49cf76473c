/*
 * Bare activity that only calls the superclass onCreate and sets no layout.
 */
package com.zenrilix.hrzy.activity.my;

import android.app.Activity;
import android.os.Bundle;

public class ShareMe extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

}
