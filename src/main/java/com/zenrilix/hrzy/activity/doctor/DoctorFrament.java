/*
 * First doctor tab: inflates its layout once and reuses it on later onCreateView calls after
 * detaching it from its old parent. It fills three text views with the host DoctorActivity's ysjj,
 * scjb and mzsj. The activity builds the pager only after parsing the doctor record, so these
 * fields are already set when this runs.
 */
package com.zenrilix.hrzy.activity.doctor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrilix.hrzy.R;

public class DoctorFrament extends Fragment {
	private View parentView;
	private TextView tv_ysjj, tv_sczl, tv_zzsj;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (parentView != null) {
			ViewGroup parent = (ViewGroup) parentView.getParent();
			if (parent != null) {
				parent.removeView(parentView);
			}
		} else {
			parentView = inflater.inflate(R.layout.doctor_fragment, container, false);
		}
		tv_ysjj = (TextView) parentView.findViewById(R.id.tv_ysjj);
		tv_sczl = (TextView) parentView.findViewById(R.id.tv_sczl);
		tv_zzsj = (TextView) parentView.findViewById(R.id.tv_zzsj);
		// Read again on every view creation, so the text follows the activity's current fields.
		tv_ysjj.setText(((DoctorActivity) getActivity()).ysjj);
		tv_sczl.setText(((DoctorActivity) getActivity()).scjb);
		tv_zzsj.setText(((DoctorActivity) getActivity()).mzsj);
		return parentView;
	}
}
