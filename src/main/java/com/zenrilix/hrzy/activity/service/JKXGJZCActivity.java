/*
 * One screen serves four self-tests, chosen by the "title" extra. onCreate and result() branch on
 * the title the same way, and any title not matched falls to the due-date test. onCreate sets the
 * hints and hides the inputs a test does not use. The submit button sends result()'s text to
 * ZCJGActivity as "jg", or shows a toast when the result is null.
 */
package com.zenrilix.hrzy.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.util.ToastUtil;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A self-test of the health tools, chosen by the "title" extra: BMI, smoking, hepatitis B markers or
 * due date. Its result opens in ZCJGActivity.
 */
public class JKXGJZCActivity extends BaseActivity {
	private String title;
	private EditText etValue1;
	private EditText etValue2;
	private CheckBox[] markers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_jkxgjzc);
		title = getIntent().getStringExtra("title");
		TitleLayoutEx titleEx = (TitleLayoutEx) findViewById(R.id.jkxgj_head);
		titleEx.setTitle(title);
		titleEx.setBack();
		titleEx.setHome();
		etValue1 = (EditText) findViewById(R.id.et_value1);
		etValue2 = (EditText) findViewById(R.id.et_value2);
		markers = new CheckBox[] { (CheckBox) findViewById(R.id.cb_hbsag), (CheckBox) findViewById(R.id.cb_hbsab),
				(CheckBox) findViewById(R.id.cb_hbeag), (CheckBox) findViewById(R.id.cb_hbeab),
				(CheckBox) findViewById(R.id.cb_hbcab) };
		TextView tip = (TextView) findViewById(R.id.tv_tip);
		if ("BMI自测".equals(title)) {
			tip.setText("请输入身高和体重");
			etValue1.setHint("身高(厘米)");
			etValue2.setHint("体重(公斤)");
		} else if ("吸烟自测".equals(title)) {
			tip.setText("请输入每天吸烟支数和烟龄");
			etValue1.setHint("每天吸烟(支)");
			etValue2.setHint("烟龄(年)");
		} else if ("乙肝自测".equals(title)) {
			tip.setText("请勾选化验单上呈阳性的项目");
			etValue1.setVisibility(View.GONE);
			etValue2.setVisibility(View.GONE);
			findViewById(R.id.ll_markers).setVisibility(View.VISIBLE);
		} else {
			tip.setText("请输入末次月经的第一天");
			etValue1.setHint("日期,如 2026-01-31");
			etValue2.setVisibility(View.GONE);
		}
		((Button) findViewById(R.id.bt_submit)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String result = result();
				if (result == null) {
					ToastUtil.showShortMessage(JKXGJZCActivity.this, "请正确填写后再测试");
					return;
				}
				Intent intent = new Intent(JKXGJZCActivity.this, ZCJGActivity.class);
				intent.putExtra("jg", result);
				startActivity(intent);
			}
		});
	}

	/** The test's result, or null when the input does not fit. */
	private String result() {
		try {
			if ("BMI自测".equals(title)) {
				// Height is entered in centimetres and turned into metres. For example, 170 and 65
				// give 65 / (1.7 × 1.7) ≈ 22.5, which falls in the 18.5–24 band.
				double height = Double.parseDouble(etValue1.getText().toString()) / 100;
				double weight = Double.parseDouble(etValue2.getText().toString());
				double bmi = weight / (height * height);
				String level = bmi < 18.5 ? "偏瘦" : bmi < 24 ? "正常" : bmi < 28 ? "超重" : "肥胖";
				return String.format(Locale.CHINA, "您的BMI为%.1f,体重%s", bmi, level);
			} else if ("吸烟自测".equals(title)) {
				// The index is cigarettes per day times years of smoking. For example, 20 a day
				// for 15 years gives 300, which falls in the 200–400 band.
				int index = Integer.parseInt(etValue1.getText().toString()) * Integer.parseInt(etValue2.getText().toString());
				String level = index < 200 ? "轻度吸烟" : index < 400 ? "中度吸烟" : "重度吸烟,是肺癌的高危人群";
				return "您的吸烟指数为" + index + "," + level + ",建议尽早戒烟";
			} else if ("乙肝自测".equals(title)) {
				return hepatitisB();
			} else {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
				// Non-lenient parsing turns an impossible date, such as a 13th month, into a
				// ParseException instead of rolling it over.
				format.setLenient(false);
				Calendar due = Calendar.getInstance();
				due.setTime(format.parse(etValue1.getText().toString().trim()));
				// The due date is 280 days after the entered day. For example, day 31 of a
				// non-leap year becomes day 311.
				due.add(Calendar.DAY_OF_YEAR, 280);
				return "您的预产期为" + format.format(due.getTime());
			}
		} catch (NumberFormatException e) {
			return null;
		} catch (ParseException e) {
			return null;
		}
	}

	private String hepatitisB() {
		// Builds a five-character pattern, one '1' or '0' per checkbox in the order of markers.
		// For example, ticking only the first, third and fifth gives "10101".
		StringBuilder pattern = new StringBuilder();
		for (CheckBox marker : markers) {
			pattern.append(marker.isChecked() ? '1' : '0');
		}
		String p = pattern.toString();
		if ("10101".equals(p)) {
			return "大三阳:乙肝病毒复制活跃,传染性强,请尽快就医";
		} else if ("10011".equals(p)) {
			return "小三阳:乙肝病毒感染,传染性较弱,请定期复查";
		} else if ("01000".equals(p)) {
			return "已有乙肝表面抗体,对乙肝病毒有免疫力";
		} else if ("00000".equals(p)) {
			return "五项均为阴性,没有乙肝病毒感染,建议接种乙肝疫苗";
		} else if (p.charAt(0) == '1') {
			return "乙肝表面抗原阳性,存在乙肝病毒感染,请咨询医生";
		}
		return "曾感染乙肝病毒或处于恢复期,请咨询医生";
	}
}
