/*
 * Renders each element of the inherited JSON array as one row showing the department, the "cyrq"
 * date, a star rating from "ztpj" and a status label chosen by "pjzt". A row is inflated only when
 * none is supplied for recycling, and BaseViewHolder.get resolves its child views on every bind.
 */
package com.zenrilix.hrzy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.util.BaseViewHolder;

import org.json.JSONArray;

public class MyddcAdapter extends BasicJsonAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    public MyddcAdapter(Context context) {
        super(context);
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View converView, ViewGroup arg2) {
        // Only a null convertView is inflated, and a recycled row is reused as it is, so every
        // field below must be set on each call or values from an earlier position would stay
        // visible.
        if (converView == null) {
            converView = mInflater.inflate(R.layout.mzpjlist_item, null);
        }
        TextView tv_dept_name = BaseViewHolder.get(converView, R.id.tv_dept_name);
        TextView tv_date = BaseViewHolder.get(converView, R.id.tv_date);
        RatingBar tb_score = BaseViewHolder.get(converView, R.id.rb_score);
        TextView tv_state = BaseViewHolder.get(converView, R.id.tv_state);
        JSONArray jsonDate = getData();
        tv_dept_name.setText(jsonDate.optJSONObject(position).optString("department"));
        tv_date.setText(jsonDate.optJSONObject(position).optString("cyrq"));
        // optInt gives 0 for a missing key, so an entry without a score shows no stars.
        tb_score.setRating(jsonDate.optJSONObject(position).optInt("ztpj"));
        // Only exactly 1 shows "已评价" (evaluated); 0, a missing key or any other number shows
        // "未评价".
        if (jsonDate.optJSONObject(position).optInt("pjzt") == 1) {
            tv_state.setText("已评价");
        } else {
            tv_state.setText("未评价");
        }

        return converView;
    }


}
