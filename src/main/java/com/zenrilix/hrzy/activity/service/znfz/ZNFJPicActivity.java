package com.zenrilix.hrzy.activity.service.znfz;

import com.zenrilix.hrzy.R;

/** The triage page of ZNFJActivity that shows the body parts as a grid of pictures. */
public class ZNFJPicActivity extends ZNFJListActivity {
	@Override
	protected int layout() {
		return R.layout.service_znfj_pic;
	}
}
