/*
 * Turns server endpoints under Contants.DEFAULT_IP into calls that build form name-value pairs,
 * post them through HttpRest.postRestStr, and hand back the raw response string, a parsed
 * JSONObject, or JSON copied into string-keyed maps for the UI. The class keeps no instance state.
 * The shared inputs are the stored token preference, which some methods read themselves while
 * others take a token argument, and list positions, which subjectListTwo and recommendListTwo
 * expect to come from subjectList and recommendList. Failure results differ per method: null, an
 * empty or partly filled list, or a placeholder row.
 */
package com.zenrilix.hrzy.service;

import android.os.Handler;
import android.util.Log;

import com.MyApplication;
import com.zenrilix.hrzy.module.LoginRegisterResult;
import com.zenrilix.hrzy.sys.AppCfg;
import com.zenrilix.hrzy.sys.Contants;
import com.zenrilix.hrzy.util.HttpRest;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance fields, so one instance can serve any number of calls. Each request method
 * returns only after HttpRest.postRestStr has returned the response text and that text has been
 * parsed.
 */
public class HomeService extends BaseService {

	/**
	 * Tag for every Log.e call in this class. Its text is the simple name of RegisterLoginService,
	 * so log lines from these methods appear under that name.
	 */
	private static final String TAG = RegisterLoginService.class
			.getSimpleName();

	/**
	 * @desc 根据医生代码查询预约信息
	 */
	public String getYspbByDoc2(String ysdm) {
		// Returns the response body unparsed, so the caller must read the JSON itself. A null
		// return means the post threw; the exception is only printed.
		String url = Contants.DEFAULT_IP + "/getYspbByDoc2";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		// Reads the stored token from the app preference store on every call, so a token saved
		// after login is picked up without restarting. When none is stored, the fixed fallback
		// string is sent instead.
		String token=AppCfg.getInstatce(
				MyApplication.getInstance().getApplicationContext()).getString("pref_key_token", "nbmzyy");
		BasicNameValuePair token1 = new BasicNameValuePair("token", token);
		BasicNameValuePair ysdm1 = new BasicNameValuePair("ysdm", ysdm);
		params.add(token1);
		params.add(ysdm1);
		String jsonStr = null;
		try {
			// Any exception from the post leaves jsonStr at null, which is what the caller
			// receives.
			jsonStr = HttpRest.postRestStr(url, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonStr;
	}

	/**
	 * @desc 分页获取科室信息列表
	 */
	public String getDpInfoList(String type, String curPage) {
		// Paged lookup that returns the raw JSON string, or null if the post throws. curPage and
		// type go out exactly as the caller passes them.
		String url = Contants.DEFAULT_IP + "/user/getDpInfoList";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		String token=AppCfg.getInstatce(
				MyApplication.getInstance().getApplicationContext()).getString("pref_key_token", "nbmzyy");
		BasicNameValuePair token1 = new BasicNameValuePair("token", token);
		BasicNameValuePair type1 = new BasicNameValuePair("type", type);
		BasicNameValuePair curPage1 = new BasicNameValuePair("curPage", curPage);
		// Page size is fixed at 15 here; only curPage moves through the result, so the server
		// decides whether numbering starts at 0 or 1.
		BasicNameValuePair pageSize1 = new BasicNameValuePair("pageSize", "15");
		params.add(token1);
		params.add(type1);
		params.add(curPage1);
		params.add(pageSize1);
		String jsonStr = null;
		try {
			jsonStr = HttpRest.postRestStr(url, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonStr;
	}

	/**
	 * @desc 根据群组id获取群成员信息
	 */
	public String getGroupMemberList(String hxid) {
		// Returns the raw JSON for one group, or null when the post throws.
		String url = Contants.DEFAULT_IP + "/user/getGroupMemberList";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		String token=AppCfg.getInstatce(
				MyApplication.getInstance().getApplicationContext()).getString("pref_key_token", "nbmzyy");
		BasicNameValuePair token1 = new BasicNameValuePair("token", token);
		// The argument named hxid is sent under the key groupId; the server sees only that key.
		BasicNameValuePair hxid1 = new BasicNameValuePair("groupId", hxid);

		params.add(token1);
		params.add(hxid1);

		String jsonStr = null;
		try {
			jsonStr = HttpRest.postRestStr(url, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonStr;
	}

	/**
	 * 根据一级科室在列表中的位置获取对应的二级科室列表
	 * 
	 * @param position 一级科室的位置
	 * @return 二级科室名称及科室代码
	 */
	public ArrayList<HashMap<String, String>> subjectListTwo(int position) {
		
    	// Re-downloads the full department tree and returns the children of one top-level entry.
    	// Each child becomes a map with departmentName and departmentCode.
    	String url = Contants.DEFAULT_IP + "/getDepartmentAll";
        // The request carries a single pair with an empty name and a null value rather than an
        // empty list. subjectList and both recommend methods send the same pair.
        BasicNameValuePair pair1 = new BasicNameValuePair("", null);
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
      
        params.add(pair1);
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        try {
			String jsonStr = HttpRest.postRestStr(url, params);
			JSONObject obj = new JSONObject(jsonStr);
			// The array sits under data.list. If data is absent, optJSONObject gives null, the
			// chained call throws NullPointerException, and the catch below returns an empty list.
			JSONArray objlist = obj.optJSONObject("data").optJSONArray("list");
			// position indexes the list from getDepartmentAll, so it must come from the
			// same ordering that subjectList produced. The whole tree is fetched again on every
			// call. An out-of-range position throws inside the try and yields an empty list.
			JSONArray objlist1=((JSONObject)objlist.get(position)).optJSONArray("dpList");
            // Missing name or code fields become empty strings through optString, so every map
            // always has both keys.
            for (int i =0; i < objlist1.length(); i++) {
                HashMap<String, String> mp = new HashMap<String, String>();
                JSONObject nameObj = (JSONObject) objlist1.get(i);
                mp.put("departmentName", nameObj.optString("departmentName"));
                mp.put("departmentCode", nameObj.optString("departmentCode"));
                list.add(mp);
            }
			
		} catch (Exception e) {
			// If parsing fails partway through the loop, the entries added so far are still
			// returned, so the list may be shorter than the server's.
			Log.e(TAG, "e", e);
		}
		return list;

	}
	/**
	 * 从服务端获取所有的一级科室信息
	 * 
	 * @return 一级科室名称列表
	 */
	public ArrayList<HashMap<String, String>> subjectList() {
		
    	// Returns one map per top-level department, holding only departmentName. Row i of the
    	// result matches data.list[i]. For example, a tap on the third row passes position 2 to
    	// subjectListTwo, which then reads data.list[2].dpList.
    	String url = Contants.DEFAULT_IP + "/getDepartmentAll";
        BasicNameValuePair pair1 = new BasicNameValuePair("", null);
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
      
        params.add(pair1);
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        try {
			String jsonStr = HttpRest.postRestStr(url, params);
			JSONObject obj = new JSONObject(jsonStr);
			// Same data.list path as subjectListTwo. The two must stay in step or positions will
			// point at different entries.
			JSONArray objlist = obj.optJSONObject("data").optJSONArray("list");
			for (int i = 0; i < objlist.length(); i++) {
				JSONObject object = (JSONObject) objlist.get(i);
				HashMap<String, String> mp = new HashMap<String, String>();
				JSONObject nameObj = (JSONObject) objlist.get(i);
				mp.put("departmentName", nameObj.optString("departmentName"));
				list.add(mp);
			}
			
		} catch (Exception e) {
			Log.e(TAG, "e", e);
		}
		return list;
	}

	/**
	 * 从服务端获取科室医生
	 * 
	 * @param // 科室代码
	 * @return 二维数组 一维存放医生信息， 二维存放 医生名称，职称，医生简介，擅长疾病，医生头像，ID
	 */
	public ArrayList<HashMap<String, String>> administrativeDoctor(
			String dpCode) {
		// Sends the department code as dpCode and returns one map per doctor. Any failure,
		// including an empty server list, gives null rather than an empty list, so callers must
		// check for null.
		String url = Contants.DEFAULT_IP + "/getDoctorByDp";
		BasicNameValuePair pair1 = new BasicNameValuePair("dpCode", dpCode);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(pair1);
		ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
		try {
			String jsonStr = HttpRest.postRestStr(url, params);
			JSONObject obj = new JSONObject(jsonStr);
			// When the list key is absent, optJSONArray gives null and the next call throws
			// NullPointerException, which also ends in the null return.
			JSONArray objList = obj.optJSONArray("list");
			// 列表为空时抛出异常，返回null
			if (objList.get(0).equals("")) {
			}
			// Every field is read with optString, so an absent field becomes an empty string
			// instead of aborting the loop.
			for (int i = 0; i < objList.length(); i++) {
				JSONObject dpObj = (JSONObject) objList.get(i);
				HashMap<String, String> mp = new HashMap<String, String>();
				mp.put("doctorName", dpObj.optString("doctorName"));
				mp.put("doctorTitle", dpObj.optString("doctorTitle"));
				mp.put("doctorDes", dpObj.optString("doctorDes"));

				mp.put("goodDisease", dpObj.optString("goodDisease"));
				mp.put("doctorImage", dpObj.optString("doctorImage"));
				mp.put("id", dpObj.optString("id"));
				arraylist.add(mp);
			}
			return arraylist;
		} catch (Exception e) {
			Log.e(TAG, "e", e);
		}
		try {
			return null;
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		return null;
	}

	/**
	 * 从服务端获取医生信息
	 * 
	 * @param // 医生ID
	 * @return 二维数组 一维存放医生信息， 二维存放 头像，医生名称，职称，个人简介，手机号，科室名称，擅长疾病，门诊时间，医生代码，hyzs，canOrder
	 */
	public ArrayList<HashMap<String, String>> messageDoctor(String id) {
		// Returns a list holding one map with the doctor's details, or an empty list on failure.
		// Several server keys are renamed for the UI: mobile becomes doctorMobile, departmentName
		// becomes doctorDepartment, goodDisease becomes doctorGoodDisease and mzsj becomes
		// doctorMzsj.
		String url = Contants.DEFAULT_IP + "/getDoctor";
		BasicNameValuePair pair1 = new BasicNameValuePair("id", id);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(pair1);
		ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();

		try {
			String jsonStr = HttpRest.postRestStr(url, params);
			JSONObject obj = new JSONObject(jsonStr);
			// If the doctor object is missing, objDoctor is null and the first put throws. The map
			// is added only after all puts, so the result stays empty.
			JSONObject objDoctor = obj.optJSONObject("doctor");
			HashMap<String, String> mp = new HashMap<String, String>();
			mp.put("doctorImage", objDoctor.optString("doctorImage"));
			mp.put("doctorName", objDoctor.optString("doctorName"));
			mp.put("doctorTitle", objDoctor.optString("doctorTitle"));
			mp.put("doctorDes", objDoctor.optString("doctorDes"));
			mp.put("doctorMobile", objDoctor.optString("mobile")); // 拨打电话+mobile
			mp.put("doctorDepartment", objDoctor.optString("departmentName")); // 选定科室+departmentName
			mp.put("doctorGoodDisease", objDoctor.optString("goodDisease")); // 专业特长+goodDisease
			mp.put("doctorMzsj", objDoctor.optString("mzsj"));
			mp.put("doctorCode", objDoctor.optString("doctorCode"));
			mp.put("hyzs", objDoctor.optString("hyzs"));

			// canOrder is copied as text, for example "1" or "", and the caller compares it as a
			// string.
			mp.put("canOrder", objDoctor.optString("canOrder"));
			arraylist.add(mp);
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		return arraylist;
	}

	/**
	 * 从服务端获取科室医生挂号信息
	 * 
	 * @param // 排班ID
	 * @return 二维数组 一维存放医生挂号信息，二维存放 就诊序号，就诊时间，号源ID
	 */
	public ArrayList<HashMap<String, String>> subsribeDoctorNumber(String pbid) {
		// Returns one map per entry of the list, each with jzxh, jzsj and hyid. Any failure leaves
		// an empty or partial list.
		String url = Contants.DEFAULT_IP + "/getHYXX";
		BasicNameValuePair pair1 = new BasicNameValuePair("pbid", pbid);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(pair1);
		ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
		try {
			String jsonStr = HttpRest.postRestStr(url, params);
			JSONObject obj = new JSONObject(jsonStr);
			JSONArray objDoctor = obj.optJSONArray("list");
			for (int i = 0; i < objDoctor.length(); i++) {
				JSONObject list = (JSONObject) objDoctor.get(i);
				HashMap<String, String> mp = new HashMap<String, String>();
				// getString is strict: an entry missing jzxh, jzsj or hyid throws JSONException
				// and stops the loop, so earlier entries are kept and later ones dropped.
				mp.put("jzxh", list.getString("jzxh")); // 就诊序号+jzxh
				mp.put("jzsj", list.getString("jzsj")); // 上诊时间
				mp.put("hyid", list.getString("hyid")); // 预约的ID+hyid
				arraylist.add(mp);
			}
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		return arraylist;
	}

	/**
	 * 从服务端获取执行挂号后信息
	 * 
	 * @param 传入
	 *            token 码唯一标识
	 * @return 服务端返回的JSON字符串，失败时为null
	 */
	public String subsribeDoctorRegistration(String hyid, String token,
			Handler handler) {
		// Posts hyid and the caller's token, then returns the raw response only if it parses as
		// JSON. ret must read as an int and msg must be present. Otherwise the result is null, for
		// example when the body is not JSON or lacks msg.
		HashMap<String, Object> data = new HashMap<String, Object>();
		String url = Contants.DEFAULT_IP + "/execHysd";
		BasicNameValuePair pair2 = new BasicNameValuePair("hyid", hyid);
		BasicNameValuePair pair1 = new BasicNameValuePair("token", token);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(pair2);
		params.add(pair1);
		String jsonStr = null;
		try {
			// This overload also passes the caller's Handler through to HttpRest.
			jsonStr = HttpRest.postRestStr(url, params, handler);
			JSONObject obj = new JSONObject(jsonStr);
			data.put("ret", obj.getInt("ret"));
			data.put("msg", obj.getString("msg"));
		} catch (Exception e2) {
			// Every failure, whether from the post or from the JSON checks, is collapsed into
			// null, and nothing is logged.
			jsonStr = null;
		}
		return jsonStr;
	}

	/**
	 * 从服务端获取执行预约挂号后信息
	 * 
	 * @param 传入
	 *            token 码唯一标识 hyid 挂号id号 brxm 病人姓名 lxdh 预约人电话 brxb 预约人性别 brid 病人id
	 *            dxtz 短信提醒 1开启，0关闭
	 * @return 一维存放预约结果， 二维存放 ret，yymm，msg；失败时为null
	 */
	public ArrayList<HashMap<String, String>> reservation(String token,
			String hyid, String brxm, String lxdh, String brxb, String brid,
			String dxtz, Handler handler) {
		// Books using the given fields and returns a one-element list with ret, yymm and msg, or
		// null on any failure inside the try.
		String url = Contants.DEFAULT_IP + "/execYygh";

		String newxb;
		// brxb is dereferenced before the try, so a null value throws NullPointerException out to
		// the caller. "男" is sent as "1" and "女" as "2"; any other text, such as "1", is sent
		// unchanged.
		if (brxb.equals("男")) {
			newxb = "1";
		} else if (brxb.equals("女")) {
			newxb = "2";
		} else {
			newxb = brxb;
		}

		BasicNameValuePair pair1 = new BasicNameValuePair("token", token);
		BasicNameValuePair pair2 = new BasicNameValuePair("hyid", hyid);
		BasicNameValuePair pair3 = new BasicNameValuePair("brxm", brxm);
		BasicNameValuePair pair4 = new BasicNameValuePair("lxdh", lxdh);
		BasicNameValuePair pair5 = new BasicNameValuePair("brxb", newxb);
		BasicNameValuePair pair6 = new BasicNameValuePair("brid", brid);
		BasicNameValuePair pair7 = new BasicNameValuePair("dxtz", dxtz);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(pair1);
		params.add(pair2);
		params.add(pair3);
		params.add(pair4);
		params.add(pair5);
		params.add(pair6);
		params.add(pair7);
		ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
		try {
			String jsonStr = HttpRest.postRestStr(url, params, handler);
			JSONObject obj = new JSONObject(jsonStr);
			HashMap<String, String> mp = new HashMap<String, String>();
			mp.put("ret", obj.optString("ret"));
			// When ret is "2", yymm is forced to an empty string whatever the server sent. For any
			// other ret, including a missing one read as "", the server's yymm is copied.
			if (obj.optString("ret").equals("2")) {
				mp.put("yymm", "");
			} else {
				mp.put("yymm", obj.optString("yymm"));
			}

			mp.put("msg", obj.optString("msg"));
			arraylist.add(mp);
			return arraylist;
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		try {
			return null;
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		return null;
	}

	/* 以下为预约记录和取消预约 */

	/**
	 * 从服务端获取预约记录信息
	 * 
	 * @param 传入
	 *            token 代表唯一身份 name 病人姓名 password 联系电话 curPage 第几页
	 * @return 预约记录列表
	 */
	public ArrayList<HashMap<String, String>> record(String token,
			String name, String password, int curPage, Handler handler) {
		// Returns one page of records, 10 at a time; curPage is converted from int, so page 3 is
		// sent as "3". Failures give an empty or partial list.
		String url = Contants.DEFAULT_IP + "/getYyxx";
		BasicNameValuePair pair1 = new BasicNameValuePair("token", token);
		BasicNameValuePair pair2 = new BasicNameValuePair("brxm", name);
		// The argument named password goes out under the key lxdh.
		BasicNameValuePair pair3 = new BasicNameValuePair("lxdh", password);
		BasicNameValuePair pair4 = new BasicNameValuePair("pageSize", "10");
		BasicNameValuePair pair5 = new BasicNameValuePair("curPage",
				Integer.toString(curPage));
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(pair1);
		params.add(pair2);
		params.add(pair3);
		params.add(pair4);
		params.add(pair5);
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		try {
			String jsonStr = HttpRest.postRestStr(url, params, handler);
			JSONObject obj = new JSONObject(jsonStr);
			JSONArray objlist = obj.optJSONArray("list");
			for (int i = 0; i < objlist.length(); i++) {
				JSONObject dpObj = (JSONObject) objlist.get(i);
				HashMap<String, String> mp = new HashMap<String, String>();
				// Each field is read with getString, so a record missing any of them throws and
				// ends the loop. Records already added are returned.
				mp.put("ksmc", dpObj.getString("ksmc"));
				mp.put("brxm", dpObj.getString("brxm"));
				mp.put("ysxm", dpObj.getString("ysxm"));
				mp.put("yyrq", dpObj.getString("yyrq"));
				mp.put("zblb", dpObj.getString("zblb"));
				// The number is trimmed and suffixed with "号", so " 12 " is shown as "12号".
				mp.put("jzxh", dpObj.getString("jzxh").toString().trim() + "号");
				// 挂号标志转换为显示文字
				if (dpObj.getString("ghbz").equals("0")) {
					mp.put("ghbz", "已预约");
				} else if (dpObj.getString("ghbz").equals("1")) {
					mp.put("ghbz", "已挂号");
				} else if (dpObj.getString("ghbz").equals("2")) {
					mp.put("ghbz", "失约");
				} else if (dpObj.getString("ghbz").equals("3")) {
					mp.put("ghbz", "已付费");
				} else {
					mp.put("ghbz", "已取消");
				}
				mp.put("ksdz", dpObj.getString("ksdz"));
				// yyxh is kept in each row because SubsribeMessage sends it to identify the
				// booking to cancel.
				mp.put("yyxh", dpObj.getString("yyxh"));
				list.add(mp);
			}
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		return list;
	}

	/**
	 * 从服务端取消预约
	 * 
	 * @param 传入
	 *            token 唯一身份标识 yyxh 取消预约ID号码
	 * @return 一维存放取消结果，二维存放返回状态，返回信息
	 */
	public ArrayList<HashMap<String, String>> SubsribeMessage(String token,
			String yyxh, Handler handler) {
		// Posts the token and yyxh and returns a one-element list with ret, msg and msg2, or an
		// empty list on any failure.
		String url = Contants.DEFAULT_IP + "/execQxyy";
		BasicNameValuePair pair1 = new BasicNameValuePair("token", token);
		BasicNameValuePair pair2 = new BasicNameValuePair("yyxh", yyxh);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(pair1);
		params.add(pair2);
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		try {
			String jsonStr = HttpRest.postRestStr(url, params, handler);
			JSONObject obj = new JSONObject(jsonStr);
			HashMap<String, String> mp = new HashMap<String, String>();
			// All three keys are read with getString, so a response lacking msg2 throws and yields
			// an empty list even if ret and msg are present.
			mp.put("ret", obj.getString("ret"));
			mp.put("msg", obj.getString("msg")); // 代表具体原因+msg
			mp.put("msg2", obj.getString("msg2"));
			list.add(mp);
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		return list;
	}
    
	/**
     * 获取推荐分类列表
     * 
     * @return 分类名称列表
     */
    public ArrayList<HashMap<String, String>> recommendList() {
        // Returns one map per category holding only lbmc. Row i of the result corresponds to
        // list[i] of the response, which recommendListTwo indexes by position.
        String url = Contants.DEFAULT_IP + "/getDpByOrder";
        BasicNameValuePair pair1 = new BasicNameValuePair("", null);

        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(pair1);

        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

        try {
            String jsonStr = HttpRest.postRestStr(url, params);
            JSONObject obj = new JSONObject(jsonStr);
            JSONArray objlist = obj.optJSONArray("list");


                for (int i = 0; i < objlist.length(); i++) {
                HashMap<String, String> mp = new HashMap<String, String>();

            
                // A missing lbmc becomes an empty string, so the row still appears and positions
                // stay aligned with the server list.
                mp.put("lbmc", ((JSONObject) objlist.get(i)).optString("lbmc"));
               
                list.add(mp);
            }
        } catch (Exception e) {
            Log.e(TAG, "e", e);
        }
        return list;
    }
    /**
     * 获取指定推荐分类下的科室列表
     * 
     * @param position
     *        分类在列表中的位置
     * @return 科室名称及科室代码
     */
    public ArrayList<HashMap<String, String>> recommendListTwo(int position) {
        // Fetches the whole category response again and returns the departments nested under one
        // category, as ksmc and ksdm pairs.
        String url = Contants.DEFAULT_IP + "/getDpByOrder";
        BasicNameValuePair pair1 = new BasicNameValuePair("", null);

        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(pair1);

        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

        try {
            String jsonStr = HttpRest.postRestStr(url, params);
            JSONObject obj = new JSONObject(jsonStr);
            JSONArray objlist = obj.optJSONArray("list");
            // An out-of-range position makes get throw JSONException, and the method returns an
            // empty list.
            JSONArray objlist1=((JSONObject)objlist.get(position)).optJSONArray("list");

                for (int i = 0; i < objlist1.length(); i++) {
                HashMap<String, String> mp = new HashMap<String, String>();

                JSONObject nameObj = (JSONObject) objlist1.get(i);
                mp.put("ksmc",  nameObj.optString("ksmc"));
            	mp.put("ksdm",  nameObj.optString("ksdm"));
                list.add(mp);
            }
        } catch (Exception e) {
            Log.e(TAG, "e", e);
        }
        return list;
    }
	/**
	 * @desc 获取我的医生列表
	 */
	public ArrayList<HashMap<String, String>> getDocByMy(String token,
			String type) {
		// Posts only the token and returns one map per doctor. On any failure, including an empty
		// server list, the result is a list with a single placeholder row rather than null.
		String url = Contants.DEFAULT_IP + "/getDocByMy";
		BasicNameValuePair pair1 = new BasicNameValuePair("token", token);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(pair1);
		ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
		try {
			String jsonStr = HttpRest.postRestStr(url, params);
			JSONObject obj = new JSONObject(jsonStr);
			JSONArray objList = obj.optJSONArray("list");
			// 列表为空时抛出异常，进入异常处理
			if (objList.get(0).equals("")) {
			}
			for (int i = 0; i < objList.length(); i++) {
				JSONObject dpObj = (JSONObject) objList.get(i);
				HashMap<String, String> mp = new HashMap<String, String>();
				String des = dpObj.optString("doctorDes");
				String disease = dpObj.optString("goodDisease");
				// When the description is shorter than 5 characters and goodDisease is longer than
				// 5, the description shown is goodDisease. For example, des "" and a 13-character
				// goodDisease gives doctorDes equal to that text. Lengths of exactly 5 on either
				// side leave des unchanged.
				if (des.length() < 5 && disease.length() > 5) {
					des = disease;
				}
				mp.put("doctorDes", des);
				// goodDisease is still stored under its own key even when it was also copied into
				// doctorDes.
				mp.put("goodDisease", dpObj.optString("goodDisease"));
				mp.put("doctorCode", dpObj.optString("doctorCode"));
				mp.put("doctorTitle", dpObj.optString("doctorTitle"));
				mp.put("doctorImage", dpObj.optString("doctorImage"));
				mp.put("doctorName", dpObj.optString("doctorName"));
				mp.put("departmentName", dpObj.optString("departmentName"));
				mp.put("id", dpObj.optString("id"));
				arraylist.add(mp);
			}
			return arraylist;
		} catch (Exception e) {
			// The placeholder has empty strings, a null doctorImage, and no doctorDes, doctorCode
			// or departmentName keys, so get on those keys returns null. Callers see one row
			// instead of none.
			HashMap<String, String> mp = new HashMap<String, String>();
			mp.put("doctorTitle", "");
			mp.put("doctorImage", null);
			mp.put("doctorName", "");
			mp.put("goodDisease", "");
			mp.put("id", "");
			arraylist.add(mp);
			Log.e(TAG, "e", e);
		}
		return arraylist;
	}

	/**
	 * 获取医生首页推荐列表
	 * 
	 * @param token
	 *            科室代码
	 * @param type
	 *            推荐类型
	 * @return 医生首页推荐列表信息
	 */
	public ArrayList<HashMap<String, String>> recommendDoctorList(String token,
			String type) {
		// The value passed as token is sent under the key dpCode, together with type.
		String url = Contants.DEFAULT_IP + "/getDocByType";
		BasicNameValuePair pair1 = new BasicNameValuePair("dpCode", token);
		BasicNameValuePair pair2 = new BasicNameValuePair("type", type);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(pair1);
		params.add(pair2);
		ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
		try {
			String jsonStr = HttpRest.postRestStr(url, params);
			JSONObject obj = new JSONObject(jsonStr);
			JSONArray objList = obj.optJSONArray("list");
			// 列表为空时抛出异常，进入异常处理
			if (objList.get(0).equals("")) {
			}
			for (int i = 0; i < objList.length(); i++) {
				JSONObject dpObj = (JSONObject) objList.get(i);
				HashMap<String, String> mp = new HashMap<String, String>();
				String des = dpObj.optString("doctorDes");
				String disease = dpObj.optString("goodDisease");
				// Same rule as getDocByMy: a description under 5 characters is replaced by a
				// goodDisease over 5 characters.
				if (des.length() < 5 && disease.length() > 5) {
					des = disease;
				}
				mp.put("doctorDes", des);
				mp.put("goodDisease", dpObj.optString("goodDisease"));
				mp.put("doctorCode", dpObj.optString("doctorCode"));
				mp.put("doctorTitle", dpObj.optString("doctorTitle"));
				mp.put("doctorImage", dpObj.optString("doctorImage"));
				mp.put("doctorName", dpObj.optString("doctorName"));
				mp.put("departmentName", dpObj.optString("departmentName"));
				mp.put("id", dpObj.optString("id"));

				arraylist.add(mp);
			}
			return arraylist;
		} catch (Exception e) {
			// Same placeholder row as getDocByMy, returned on any failure, including an empty
			// list.
			HashMap<String, String> mp = new HashMap<String, String>();
			mp.put("doctorTitle", "");
			mp.put("doctorImage", null);
			mp.put("doctorName", "");
			mp.put("goodDisease", "");
			mp.put("id", "");
			arraylist.add(mp);
			Log.e(TAG, "e", e);
		}
		return arraylist;
	}

	/**
	 * 从服务端获取医院医生列表
	 * 
	 * @param // 一级科室的科室代码
	 * @return 二维数组 一维排班的信息，二维排班医生名称，科室代码，科室名称，星期，挂号数量，上班日期，挂号专家代码，挂号专家id
	 */
	public ArrayList<HashMap<String, String>> yyyishenglist(String ksdm) {
		// Returns one map per schedule entry for the given ksdm. Each entry mixes its own fields
		// with fields of a nested doctor object. Any failure, including an empty list, returns
		// null.
		String url = Contants.DEFAULT_IP + "/getDocByDpCode";
		BasicNameValuePair pair1 = new BasicNameValuePair("ksdm", ksdm);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(pair1);
		ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
		try {
			String jsonStr = HttpRest.postRestStr(url, params);
			JSONObject obj = new JSONObject(jsonStr);
			JSONArray objList = obj.optJSONArray("list");
			// 列表为空时抛出异常，返回null
			if (objList.get(0).equals("")) {
			}
			for (int i = 0; i < objList.length(); i++) {
				JSONObject dpObj = (JSONObject) objList.get(i);
				HashMap<String, String> mp = new HashMap<String, String>();
				// The nested doctor object is required. If it is missing, optJSONObject gives
				// null, the chained call throws, and the whole result becomes null.
				String des = dpObj.optJSONObject("doctor").optString(
						"doctorDes");
				String disease = dpObj.optJSONObject("doctor").optString(
						"goodDisease");
				// Same replacement rule as the other doctor lists: under 5 characters of
				// description and over 5 of goodDisease means goodDisease is shown.
				if (des.length() < 5 && disease.length() > 5) {
					des = disease;
				}
				mp.put("doctorDes", des); // 医生描述+doctorDes
				mp.put("ksmc", dpObj.optString("ksmc")); // 医生科室+ksmc
				mp.put("hyks", dpObj.optString("hyks"));
				mp.put("ksdz", dpObj.optString("ksdz")); // 医生地址+ksdz
				mp.put("pbid", dpObj.optString("pbid")); // 排班ID+pbid
				mp.put("week", dpObj.optString("week")); // 星期+week
				mp.put("ysxm", dpObj.optString("ysxm")); // 医生姓名+ysxm
				mp.put("ysxb", dpObj.optString("ysxb"));
				mp.put("ysjb", dpObj.optString("ysjb"));
				mp.put("zblb", dpObj.optString("zblb"));
				mp.put("syhygs", dpObj.optString("syhygs"));
				mp.put("gzrq", dpObj.optString("gzrq"));
				// departmentDes is read from the top-level object, so every row carries the same
				// value. Because getString is used, a response without it fails the whole call.
				mp.put("departmentDes", obj.getString("departmentDes"));
				// id comes from the nested doctor with getString, so an entry whose doctor lacks
				// id also makes the method return null.
				mp.put("id", dpObj.optJSONObject("doctor").getString("id"));
				arraylist.add(mp);
			}
			return arraylist;
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		try {
			return null;
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		return null;
	}

	/**
	 * 根据医生代码从服务端获取医生排班列表
	 * 
	 * @param // 医生代码
	 * @return 二维数组 一维排班的信息，二维排班医生名称，科室代码，科室名称，星期，挂号数量，上班日期，挂号专家代码，挂号专家id
	 */
	public ArrayList<HashMap<String, String>> yyyishenglistByYsdm(String ysdm) {
		// Same endpoint as yyyishenglist, but it sends ysdm instead of ksdm and reads the array
		// under data.list rather than at the top level. Rows have no departmentDes key.
		String url = Contants.DEFAULT_IP + "/getDocByDpCode";
		BasicNameValuePair pair1 = new BasicNameValuePair("ysdm", ysdm);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(pair1);
		ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
		try {
			String jsonStr = HttpRest.postRestStr(url, params);
			JSONObject obj = new JSONObject(jsonStr);
			JSONArray objList = obj.optJSONObject("data").optJSONArray("list");
			// 列表为空时抛出异常，返回null
			if (objList.get(0).equals("")) {
			}
			for (int i = 0; i < objList.length(); i++) {
				JSONObject dpObj = (JSONObject) objList.get(i);
				HashMap<String, String> mp = new HashMap<String, String>();
				String des = dpObj.optJSONObject("doctor").optString(
						"doctorDes");
				String disease = dpObj.optJSONObject("doctor").optString(
						"goodDisease");
				if (des.length() < 5 && disease.length() > 5) {
				}
				mp.put("doctorDes", disease);
				mp.put("ksmc", dpObj.optString("ksmc")); // 医生科室+ksmc
				mp.put("hyks", dpObj.optString("hyks"));
				mp.put("ksdz", dpObj.optString("ksdz")); // 医生地址+ksdz
				mp.put("pbid", dpObj.optString("pbid")); // 排班ID+pbid
				mp.put("week", dpObj.optString("week")); // 星期+week
				mp.put("ysxm", dpObj.optString("ysxm")); // 医生姓名+ysxm
				mp.put("ysxb", dpObj.optString("ysxb"));
				mp.put("ysjb", dpObj.optString("ysjb"));
				mp.put("zblb", dpObj.optString("zblb"));
				mp.put("syhygs", dpObj.optString("syhygs"));
				mp.put("gzrq", dpObj.optString("gzrq"));
				mp.put("id", dpObj.optJSONObject("doctor").getString("id"));
				arraylist.add(mp);
			}
			return arraylist;
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		try {
			return null;
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		return null;
	}

	/**
	 * 根据姓名模糊查询医生列表
	 * 
	 * @param // 姓名
	 * @return 二维数组 一维医生信息，二维医生代码，医生职位，医生头像，医生姓名，医生简介，科室名称
	 */
	public ArrayList<HashMap<String, String>> getDoctorByName(String name) {
		// Sends the name as doctorName and returns one map per match, including hyzs. An empty or
		// missing list, or any parse failure, returns null.
		String url = Contants.DEFAULT_IP + "/getDoctorByName";
		BasicNameValuePair pair = new BasicNameValuePair("doctorName", name);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(pair);
		ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
		try {
			String jsonStr = HttpRest.postRestStr(url, params);
			JSONObject obj = new JSONObject(jsonStr);
			JSONArray objList = obj.optJSONArray("list");
			// 列表为空时抛出异常，返回null
			if (objList.get(0).equals("")) {
			}
			for (int i = 0; i < objList.length(); i++) {
				JSONObject dpObj = (JSONObject) objList.get(i);
				HashMap<String, String> mp = new HashMap<String, String>();

				mp.put("doctorCode", dpObj.optString("doctorCode")); // 医生代码+doctorCode
				mp.put("doctorTitle", dpObj.optString("doctorTitle")); // 医生职位+doctorTitle
				mp.put("doctorImage", dpObj.optString("doctorImage")); // 医生头像+doctorImage
				mp.put("doctorName", dpObj.optString("doctorName")); // 医生名称+doctorName
				String doctorDes = dpObj.optString("doctorDes");
				String goodDisease = dpObj.optString("goodDisease");
				// Same short-description replacement as the other doctor lists.
				if (doctorDes.length() < 5 && goodDisease.length() > 5) {
					doctorDes = goodDisease;
				}
				mp.put("doctorDes", doctorDes); // 医生描述+doctorDes
				mp.put("departmentName", dpObj.optString("departmentName")); // 科室名称+departmentName
				mp.put("id", dpObj.optString("id"));
				mp.put("hyzs", dpObj.optString("hyzs"));
				arraylist.add(mp);
			}
			return arraylist;
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		try {
			return null;
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		return null;
	}

	/**
	 * 根据姓名模糊查询医生列表
	 * 
	 * @param // 姓名
	 * @return 二维数组 一维医生信息，二维医生代码，医生职位，医生头像，医生姓名，医生简介，科室名称
	 */
	public ArrayList<HashMap<String, String>> getDocByName(String name) {
		// Sends the name as ysxm to a different endpoint than getDoctorByName and returns the same
		// fields plus goodDisease.
		String url = Contants.DEFAULT_IP + "/getDocByName";
		BasicNameValuePair pair = new BasicNameValuePair("ysxm", name);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(pair);
		ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
		try {
			String jsonStr = HttpRest.postRestStr(url, params);
			JSONObject obj = new JSONObject(jsonStr);
			JSONArray objList = obj.optJSONArray("list");
			// 列表为空时抛出异常，返回null
			if (objList.get(0).equals("")) {
			}
			for (int i = 0; i < objList.length(); i++) {
				JSONObject dpObj = (JSONObject) objList.get(i);
				// Entries whose hyzs is empty or absent are skipped. If every entry is skipped,
				// the result is an empty list, not null; an empty server list still gives null.
				if (dpObj.optString("hyzs").equals("")) {
					continue;
				}
				HashMap<String, String> mp = new HashMap<String, String>();

				mp.put("doctorCode", dpObj.optString("doctorCode")); // 医生代码+doctorCode
				mp.put("doctorTitle", dpObj.optString("doctorTitle")); // 医生职位+doctorTitle
				mp.put("doctorImage", dpObj.optString("doctorImage")); // 医生头像+doctorImage
				mp.put("doctorName", dpObj.optString("doctorName")); // 医生名称+doctorName
				String doctorDes = dpObj.optString("doctorDes");
				String goodDisease = dpObj.optString("goodDisease");
				if (doctorDes.length() < 5 && goodDisease.length() > 5) {
					doctorDes = goodDisease;
				}
				mp.put("doctorDes", doctorDes); // 医生描述+doctorDes
				mp.put("goodDisease", goodDisease);
				mp.put("departmentName", dpObj.optString("departmentName")); // 科室名称+departmentName
				mp.put("id", dpObj.optString("id"));
				mp.put("hyzs", dpObj.optString("hyzs"));
				arraylist.add(mp);
			}
			return arraylist;
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		try {
			return null;
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		return null;
	}

	/**
	 * 根据关键字筛选疾病列表
	 * 
	 * @param key 疾病名称关键字
	 * @return 二维数组 疾病ID，疾病名称
	 */
	public ArrayList<HashMap<String, String>> getJbByPy(String key) {
		// Sends no parameters, downloads the full disease list, and filters it on the device by
		// substring match on jbmc.
		String url = Contants.DEFAULT_IP + "/getJbByPy";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
		try {
			String jsonStr = HttpRest.postRestStr(url, params);
			JSONObject obj = new JSONObject(jsonStr);
			JSONArray objList = obj.optJSONArray("list");
			for (int i = 0; i < objList.length(); i++) {
				JSONObject dpObj = (JSONObject) objList.get(i);
				// An empty key matches every entry because indexOf("") is 0. A key of "itis" keeps
				// "arthritis" but not "asthma". A null key makes indexOf throw
				// NullPointerException, and the method returns null.
				if (dpObj.optString("jbmc").indexOf(key) != -1) {
					HashMap<String, String> mp = new HashMap<String, String>();
					mp.put("jbid", dpObj.optString("jbid"));
					mp.put("jbmc", dpObj.optString("jbmc"));
					arraylist.add(mp);
				}
			}
			return arraylist;
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		try {
			return null;
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		return null;
	}

	/**
	 * @desc 获取常见疾病
	 * @param curPage
	 * @param pageSize
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getCjjb(String curPage,
			String pageSize) {
		// Paged disease list. curPage and pageSize are sent as given.
		String url = Contants.DEFAULT_IP + "/getCjjb";
		BasicNameValuePair pair1 = new BasicNameValuePair("curPage", curPage);
		BasicNameValuePair pair2 = new BasicNameValuePair("pageSize", pageSize);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(pair1);
		params.add(pair2);
		ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
		try {
			String jsonStr = HttpRest.postRestStr(url, params);
			JSONObject obj = new JSONObject(jsonStr);
			JSONArray objList = obj.optJSONArray("list");
			// 列表为空时抛出异常
			if (objList.get(0).equals("")) {
			}
			for (int i = 0; i < objList.length(); i++) {
				JSONObject dpObj = (JSONObject) objList.get(i);
				HashMap<String, String> mp = new HashMap<String, String>();
				mp.put("jbid", dpObj.optString("jbid"));
				mp.put("jbmc", dpObj.optString("jbmc"));
				arraylist.add(mp);
			}
			// Unlike most list methods, failure here, including an empty server list, returns the
			// empty list, not null.
			return arraylist;
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		return arraylist;
	}

	/**
	 * @desc 获取疾病信息
	 * @param jbid
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getCjjbMsg(String jbid) {
		// Returns a one-element list holding one map of text fields, each prefixed with a tab for
		// display. Failure gives an empty list.
		String url = Contants.DEFAULT_IP + "/getJb";
		BasicNameValuePair pair = new BasicNameValuePair("jbid", jbid);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(pair);
		ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
		try {
			String jsonStr = HttpRest.postRestStr(url, params);
			JSONObject obj = new JSONObject(jsonStr);
			JSONObject dpObj = obj.optJSONObject("diseaseInfo");
			HashMap<String, String> mp = new HashMap<String, String>();

			// "<p>" becomes two spaces and the literal text <\/p> is removed. For example
			// "<p>A<\/p>" becomes a tab, two spaces and "A".
			mp.put("gs", "\t"
					+ dpObj.optString("gs").replace("<p>", "  ")
							.replace("<\\/p>", ""));
			mp.put("ksmc", dpObj.optString("ksmc"));
			// The four characters backslash, r, backslash, n are replaced by a newline and a tab;
			// real CR or LF characters are left alone. So "a\r\nb" in that escaped form becomes
			// tab, "a", newline, tab, "b".
			mp.put("byms",
					"\t" + dpObj.optString("byms").replace("\\r\\n", "\n\t"));
			mp.put("zzms",
					"\t" + dpObj.optString("zzms").replace("\\r\\n", "\n\t"));
			mp.put("jc", "\t" + dpObj.optString("jc").replace("\\r\\n", "\n\t"));
			mp.put("zdjb",
					"\t" + dpObj.optString("zdjb").replace("\\r\\n", "\n\t"));
			mp.put("yf", "\t" + dpObj.optString("yf").replace("\\r\\n", "\n\t"));
			mp.put("bfz", "\t" + dpObj.optString("bfz").replace("\\r\\n", "\n\t"));
			arraylist.add(mp);
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		return arraylist;
	}

	/**
	 * @desc 根据部位查询疾病
	 * @param bw
	 * @param curPage
	 * @param pageSize
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getJbByBw(String bw,
			String curPage, String pageSize) {
		// Filters by bw with paging. As in getCjjb, failure or an empty server list returns an
		// empty list rather than null.
		String url = Contants.DEFAULT_IP + "/getJbByBw";
		BasicNameValuePair pair1 = new BasicNameValuePair("bw", bw);
		BasicNameValuePair pair2 = new BasicNameValuePair("curPage", curPage);
		BasicNameValuePair pair3 = new BasicNameValuePair("pageSize", pageSize);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(pair1);
		params.add(pair2);
		params.add(pair3);
		ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
		try {
			String jsonStr = HttpRest.postRestStr(url, params);
			JSONObject obj = new JSONObject(jsonStr);
			JSONArray objList = obj.optJSONArray("list");
			// 列表为空时抛出异常
			if (objList.get(0).equals("")) {
			}
			for (int i = 0; i < objList.length(); i++) {
				JSONObject dpObj = (JSONObject) objList.get(i);
				HashMap<String, String> mp = new HashMap<String, String>();
				mp.put("jbid", dpObj.optString("jbid"));
				mp.put("jbmc", dpObj.optString("jbmc"));
				arraylist.add(mp);
			}
			return arraylist;
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		return arraylist;
	}

	/**
	 * @desc 根据拼音排序获取疾病列表
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getJbByPy() {
		// Same endpoint as the key-filtered getJbByPy but returns every entry unfiltered, or null
		// on failure.
		String url = Contants.DEFAULT_IP + "/getJbByPy";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
		try {
			String jsonStr = HttpRest.postRestStr(url, params);
			JSONObject obj = new JSONObject(jsonStr);
			JSONArray objList = obj.optJSONArray("list");
			for (int i = 0; i < objList.length(); i++) {
				JSONObject dpObj = (JSONObject) objList.get(i);
				HashMap<String, String> mp = new HashMap<String, String>();
				mp.put("jbid", dpObj.optString("jbid"));
				mp.put("jbmc", dpObj.optString("jbmc"));
				arraylist.add(mp);
			}
			return arraylist;
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		try {
			return null;
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		return null;
	}

	/**
	 * @desc获取特色科室
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getTsks() {
		// Returns department code and name pairs, or null if the post or parsing fails.
		String url = Contants.DEFAULT_IP + "/getTsks";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
		try {
			String jsonStr = HttpRest.postRestStr(url, params);
			JSONObject obj = new JSONObject(jsonStr);
			JSONArray objList = obj.optJSONArray("list");
			for (int i = 0; i < objList.length(); i++) {
				JSONObject dpObj = (JSONObject) objList.get(i);
				HashMap<String, String> mp = new HashMap<String, String>();
				mp.put("departmentCode", dpObj.optString("departmentCode"));
				mp.put("departmentName", dpObj.optString("departmentName"));
				arraylist.add(mp);
			}
			return arraylist;
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		try {
			return null;
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		return null;
	}

	/**
	 * @desc 通过科室名称获取科室代码
	 * @return
	 */
	public String getDepartmentByName(String name) {
		// Returns the ksdm value for the given name. Both a missing ksdm and a failed call give an
		// empty string, so callers cannot tell them apart.
		String url = Contants.DEFAULT_IP + "/getDepartmentByName";

		BasicNameValuePair pair = new BasicNameValuePair("name", name);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(pair);
		ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
		try {
			String jsonStr = HttpRest.postRestStr(url, params);
			JSONObject obj = new JSONObject(jsonStr);

			return obj.optString("ksdm");
		} catch (Exception e) {
			Log.e(TAG, "e", e);
		}
		return "";
	}

	/**
	 * @desc 获取电子发票
	 * @return
	 */
	public ArrayList<Object> getDzfx(String brid, String token, Handler handler) {
		// Returns one map per record with a nested list of detail rows under zfmxs. Any failure
		// anywhere replaces the whole result with null.
		String url = Contants.DEFAULT_IP + "/getDzfx";
		BasicNameValuePair pair1 = new BasicNameValuePair("brid", brid);
		BasicNameValuePair pair2 = new BasicNameValuePair("token", token);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(pair1);
		params.add(pair2);
		HashMap<String, Object> mp = new HashMap<String, Object>();
		ArrayList<Object> data = new ArrayList<Object>();
		try {
			String jsonStr = HttpRest.postRestStr(url, params, handler);
			JSONObject obj = new JSONObject(jsonStr);
			JSONArray objlist = obj.optJSONArray("dzfx");
			for (int i = 0; i < objlist.length(); i++) {
				JSONObject dpObj = (JSONObject) objlist.get(i);
				mp = new HashMap<String, Object>();
				mp.put("id", dpObj.optString("id"));
				mp.put("cjrq", dpObj.optString("cjrq"));
				// zfzt is stored as an Integer, not a String. optInt gives 0 when the field is
				// missing or not numeric.
				mp.put("zfzt", dpObj.optInt("zfzt"));
				// Department and doctor are joined as "ksmc(ysxm)", so "A" and "B" become "A(B)";
				// missing parts leave just "()" around the other.
				mp.put("ksys", dpObj.optString("ksmc") + "("
						+ dpObj.optString("ysxm") + ")");
				mp.put("zfje", dpObj.optString("zfje"));
				// msg, fph and ret are taken from the top-level response, so every record carries
				// the same values.
				mp.put("msg", obj.optString("msg"));
				mp.put("fph", obj.optString("fph"));
				mp.put("ret", obj.optString("ret"));
				ArrayList<HashMap<String, Object>> dataMp = new ArrayList<HashMap<String, Object>>();
				// zfmxs is required. If a record lacks it, objArray is null, length() throws, and
				// the method returns null.
				JSONArray objArray = dpObj.optJSONArray("zfmxs");
				for (int j = 0; j < objArray.length(); j++) {
					HashMap<String, Object> objMp = new HashMap<String, Object>();
					JSONObject dpObjMp = (JSONObject) objArray.get(j);
					objMp.put("zfmxId", dpObjMp.optString("id"));
					objMp.put("zfmxJe", dpObjMp.optString("je"));
					objMp.put("zfmxMxmc", dpObjMp.optString("mxmc"));

					// Each detail row also copies its parent's id and zfje, so a detail row can be
					// handled without looking up its record.
					objMp.put("id", dpObj.optString("id"));
					objMp.put("zfje", dpObj.optString("zfje"));
					dataMp.add(objMp);
				}
				mp.put("zfmxs", dataMp);
				data.add(mp);
			}
		} catch (Exception e2) {
			data = null;
		}
		return data;
	}

	/**
	 * @desc 获取门诊缴费记录
	 * @return
	 */

	public ArrayList<Object> getZfjl(String brid, String token, Handler handler) {
		// Same shape as getDzfx but always asks for page 1 with up to 30 records. Rows beyond 30
		// are never requested.
		String url = Contants.DEFAULT_IP + "/getZfjl";
		BasicNameValuePair pair1 = new BasicNameValuePair("brid", brid);
		BasicNameValuePair pair2 = new BasicNameValuePair("token", token);
		BasicNameValuePair pair3 = new BasicNameValuePair("curPage", "1");
		BasicNameValuePair pair4 = new BasicNameValuePair("pageSize", "30");
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(pair1);
		params.add(pair2);
		params.add(pair3);
		params.add(pair4);
		HashMap<String, Object> mp = new HashMap<String, Object>();
		ArrayList<Object> data = new ArrayList<Object>();
		try {
			String jsonStr = HttpRest.postRestStr(url, params, handler);
			JSONObject obj = new JSONObject(jsonStr);
			JSONArray objlist = obj.optJSONArray("list");
			for (int i = 0; i < objlist.length(); i++) {
				JSONObject dpObj = (JSONObject) objlist.get(i);
				mp = new HashMap<String, Object>();
				mp.put("id", dpObj.optString("id"));
				mp.put("cjrq", dpObj.optString("cjrq"));
				mp.put("zfzt", dpObj.optInt("zfzt"));
				mp.put("ksys", dpObj.optString("ksmc") + "("
						+ dpObj.optString("ysxm") + ")");
				mp.put("zfje", dpObj.optString("zfje"));
				// Here fph is read from each record, whereas getDzfx copies the top-level fph into
				// every record.
				mp.put("fph", dpObj.optString("fph"));
				mp.put("msg", obj.optString("msg"));
				mp.put("ret", obj.optString("ret"));
				JSONArray objArray = dpObj.optJSONArray("zfmxs");
				ArrayList<HashMap<String, Object>> dataMp = new ArrayList<HashMap<String, Object>>();
				for (int j = 0; j < objArray.length(); j++) {
					HashMap<String, Object> objMp = new HashMap<String, Object>();
					JSONObject dpObjMp = (JSONObject) objArray.get(j);
					objMp.put("zfmxId", dpObjMp.optString("id"));
					objMp.put("zfmxJe", dpObjMp.optString("je"));
					objMp.put("zfmxMxmc", dpObjMp.optString("mxmc"));

					objMp.put("id", dpObj.optString("id"));
					objMp.put("zfje", dpObj.optString("zfje"));
					dataMp.add(objMp);
				}
				mp.put("zfmxs", dataMp);
				data.add(mp);
			}
		} catch (Exception e2) {
			data = null;
		}
		return data;
	}

	/**
	 * @desc 获取电子发票
	 * @return
	 */
	public String checkDzfx(String ddh, Handler handler) {
		// Returns the raw response, or null if the post throws. The exception is swallowed without
		// logging. The token comes from the stored preference, and zflb is always "1".
		String url = Contants.DEFAULT_IP + "/checkDzfx";
		BasicNameValuePair pair1 = new BasicNameValuePair("ddId", ddh);
		BasicNameValuePair pair3 = new BasicNameValuePair("token",
				AppCfg.getInstatce(
						MyApplication.getInstance().getApplicationContext())
						.getString("pref_key_token", "nbmzyy"));
		BasicNameValuePair pair2 = new BasicNameValuePair("zflb", "1");
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(pair1);
		params.add(pair3);
		params.add(pair2);
		String jsonStr = null;
		try {
			jsonStr = HttpRest.postRestStr(url, params, handler);
		} catch (Exception e2) {
		}
		return jsonStr;
	}

	/**
	 * Returns the raw response, or null on failure. The order id goes out as lowercase ddid, while
	 * checkDzfx and checkZfjg send ddId, so the key names must match each endpoint as written.
	 */
	public String QxDzfx(String ddh, Handler handler) {
		String url = Contants.DEFAULT_IP + "/qxDd";
		BasicNameValuePair pair1 = new BasicNameValuePair("ddid", ddh);
		BasicNameValuePair pair3 = new BasicNameValuePair("token",
				AppCfg.getInstatce(
						MyApplication.getInstance().getApplicationContext())
						.getString("pref_key_token", "nbmzyy"));
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(pair1);
		params.add(pair3);
		String jsonStr = null;
		try {
			jsonStr = HttpRest.postRestStr(url, params, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonStr;
	}

	/**
	 * @desc 查询缴账结果信息
	 * @return
	 */
	public String checkZfjg(String ddh, Handler handler) {
		// Raw response or null. Failures are swallowed without logging, and the token comes from
		// the stored preference.
		String url = Contants.DEFAULT_IP + "/checkZfjg";
		BasicNameValuePair pair1 = new BasicNameValuePair("ddId", ddh);
		BasicNameValuePair pair3 = new BasicNameValuePair("token",
				AppCfg.getInstatce(
						MyApplication.getInstance().getApplicationContext())
						.getString("pref_key_token", "nbmzyy"));
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(pair1);
		params.add(pair3);
		String jsonStr = null;
		try {
			jsonStr = HttpRest.postRestStr(url, params, handler);
		} catch (Exception e2) {
		}
		return jsonStr;
	}

	/**
	 * @desc 按位置查询
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getNavigationByArea(String area,
			Handler handler) {
		// Returns area and address pairs, or null on failure.
		String url = Contants.DEFAULT_IP + "/getNavigationByArea";
		BasicNameValuePair pair = new BasicNameValuePair("area", area);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(pair);
		ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
		try {
			String jsonStr = HttpRest.postRestStr(url, params, handler);
			JSONObject obj = new JSONObject(jsonStr);
			JSONArray objList = obj.optJSONArray("list");
			for (int i = 0; i < objList.length(); i++) {
				JSONObject dpObj = (JSONObject) objList.get(i);
				HashMap<String, String> mp = new HashMap<String, String>();
				mp.put("area", dpObj.optString("area"));
				// The address is buildNo and floor joined with no separator, so "B1" and "3F" give
				// "B13F".
				mp.put("dz",
						dpObj.optString("buildNo") + dpObj.optString("floor"));
				arraylist.add(mp);
			}
			return arraylist;
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		try {
			return null;
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		return null;
	}

	/**
	 * @desc 获取验证码
	 */
	public HashMap<String, String> getCode(String phone) {
		// Returns a map with msg and msgcode, or null if the response is not valid JSON.
		String url = Contants.DEFAULT_IP + "/addsmscode";
		BasicNameValuePair pair1 = new BasicNameValuePair("mobile", phone);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(pair1);
		String jsonStr = null;
		// The post sits outside the try and only JSONException is caught, so any other exception
		// from it reaches the caller.
		jsonStr = HttpRest.postRestStr(url, params);
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			if (jsonObject != null) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("msg", jsonObject.optString("msg"));
				map.put("msgcode", jsonObject.optString("msgcode"));
				return map;
			}
		} catch (JSONException e) {
			Log.e(TAG, Log.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * @desc 查询体检报告
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getTjBgListJzr(String xm,
			String sjhm, String curPage, String pageSize) {
		// Looks up reports by xm and sjhm with paging. Returns one map per report, or null on any
		// failure.
		String url = Contants.DEFAULT_IP + "/getTjBgList";
		BasicNameValuePair pair1 = new BasicNameValuePair("xm", xm);
		BasicNameValuePair pair2 = new BasicNameValuePair("sjhm", sjhm);
		BasicNameValuePair pair3 = new BasicNameValuePair("curPage", curPage);
		BasicNameValuePair pair4 = new BasicNameValuePair("pageSize", pageSize);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(pair1);
		params.add(pair2);
		params.add(pair3);
		params.add(pair4);
		ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
		try {
			String jsonStr = HttpRest.postRestStr(url, params);
			JSONObject obj = new JSONObject(jsonStr);
			JSONArray objList = obj.optJSONArray("list");
			for (int i = 0; i < objList.length(); i++) {
				JSONObject dpObj = (JSONObject) objList.get(i);
				HashMap<String, String> mp = new HashMap<String, String>();
				// The date gets the suffix "体检报告", so a bgrq of "X" is shown as "X体检报告".
				mp.put("bgrq", dpObj.optString("bgrq") + "体检报告");

				mp.put("tjbh", dpObj.optString("tjbh"));
				arraylist.add(mp);
			}
			return arraylist;
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		try {
			return null;
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		return null;
	}

	/**
	 * @desc 查询体检报告
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getTjBgListSfz(String sfzh,
			String sjhm, String code, String curPage, String pageSize) {
		// Same endpoint and result shape as getTjBgListJzr, but queried by sfzh, sjhm and code.
		String url = Contants.DEFAULT_IP + "/getTjBgList";
		BasicNameValuePair pair1 = new BasicNameValuePair("sfzh", sfzh);
		BasicNameValuePair pair2 = new BasicNameValuePair("sjhm", sjhm);
		BasicNameValuePair pair3 = new BasicNameValuePair("code", code);
		BasicNameValuePair pair4 = new BasicNameValuePair("curPage", curPage);
		BasicNameValuePair pair5 = new BasicNameValuePair("pageSize", pageSize);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(pair1);
		params.add(pair2);
		params.add(pair3);
		params.add(pair4);
		params.add(pair5);
		ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
		try {
			String jsonStr = HttpRest.postRestStr(url, params);
			JSONObject obj = new JSONObject(jsonStr);
			JSONArray objList = obj.optJSONArray("list");
			for (int i = 0; i < objList.length(); i++) {
				JSONObject dpObj = (JSONObject) objList.get(i);
				HashMap<String, String> mp = new HashMap<String, String>();
				mp.put("bgrq", dpObj.optString("bgrq") + "体检报告");

				mp.put("tjbh", dpObj.optString("tjbh"));
				arraylist.add(mp);
			}
			return arraylist;
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		try {
			return null;
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		return null;
	}

	/**
	 * @desc 查询体检报告
	 * @return
	 */
	public HashMap<String, String> getTjBgListJzrYz(String xm, String sjhm,
			String curPage, String pageSize) {
		// Sends the same parameters as getTjBgListJzr but keeps only msg and ret, the response
		// status, instead of the list. Returns null on failure.
		String url = Contants.DEFAULT_IP + "/getTjBgList";
		BasicNameValuePair pair1 = new BasicNameValuePair("xm", xm);
		BasicNameValuePair pair2 = new BasicNameValuePair("sjhm", sjhm);
		BasicNameValuePair pair3 = new BasicNameValuePair("curPage", curPage);
		BasicNameValuePair pair4 = new BasicNameValuePair("pageSize", pageSize);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(pair1);
		params.add(pair2);
		params.add(pair3);
		params.add(pair4);
		try {
			String jsonStr = HttpRest.postRestStr(url, params);
			JSONObject obj = new JSONObject(jsonStr);
			HashMap<String, String> arraylist = new HashMap<String, String>();
			arraylist.put("msg", obj.optString("msg"));
			arraylist.put("ret", obj.optString("ret"));
			return arraylist;
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		return null;
	}

	/**
	 * @desc 查询体检报告
	 * @return
	 */
	public HashMap<String, String> getTjBgListTjbhYz(String tjbh, String sjhm,
			String code, String curPage, String pageSize) {
		// Status-only counterpart of getTjBgListTjbh. It sends the same five parameters and
		// returns msg and ret, or null.
		String url = Contants.DEFAULT_IP + "/getTjBgList";
		BasicNameValuePair pair1 = new BasicNameValuePair("tjbh", tjbh);
		BasicNameValuePair pair2 = new BasicNameValuePair("sjhm", sjhm);
		BasicNameValuePair pair3 = new BasicNameValuePair("code", code);
		BasicNameValuePair pair4 = new BasicNameValuePair("curPage", curPage);
		BasicNameValuePair pair5 = new BasicNameValuePair("pageSize", pageSize);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(pair1);
		params.add(pair2);
		params.add(pair3);
		params.add(pair4);
		params.add(pair5);
		try {
			String jsonStr = HttpRest.postRestStr(url, params);
			JSONObject obj = new JSONObject(jsonStr);
			HashMap<String, String> arraylist = new HashMap<String, String>();
			arraylist.put("msg", obj.optString("msg"));
			arraylist.put("ret", obj.optString("ret"));
			return arraylist;
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		return null;
	}

	/**
	 * @desc 查询体检报告
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getTjBgListTjbh(String tjbh,
			String sjhm, String code, String curPage, String pageSize) {
		// Queries by tjbh, sjhm and code and returns the report list in the same shape as
		// getTjBgListJzr, or null on failure.
		String url = Contants.DEFAULT_IP + "/getTjBgList";
		BasicNameValuePair pair1 = new BasicNameValuePair("tjbh", tjbh);
		BasicNameValuePair pair2 = new BasicNameValuePair("sjhm", sjhm);
		BasicNameValuePair pair3 = new BasicNameValuePair("code", code);
		BasicNameValuePair pair4 = new BasicNameValuePair("curPage", curPage);
		BasicNameValuePair pair5 = new BasicNameValuePair("pageSize", pageSize);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(pair1);
		params.add(pair2);
		params.add(pair3);
		params.add(pair4);
		params.add(pair5);
		ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
		try {
			String jsonStr = HttpRest.postRestStr(url, params);
			JSONObject obj = new JSONObject(jsonStr);
			JSONArray objList = obj.optJSONArray("list");
			for (int i = 0; i < objList.length(); i++) {
				JSONObject dpObj = (JSONObject) objList.get(i);
				HashMap<String, String> mp = new HashMap<String, String>();
				mp.put("bgrq", dpObj.optString("bgrq") + "体检报告");

				mp.put("tjbh", dpObj.optString("tjbh"));
				arraylist.add(mp);
			}
			return arraylist;
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		try {
			return null;
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		return null;
	}

	/**
	 * @desc 获取体检总检记录
	 */
	public JSONObject getTjZjjl(String tjbh) {
		// Returns the parsed response object, or null if the post or parsing fails.
		String url = Contants.DEFAULT_IP + "/user/getTjZjjl";
		BasicNameValuePair pair1 = new BasicNameValuePair("tjbh", tjbh);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(pair1);

		JSONObject obj = null;
		String jsonStr = null;
		try {
			jsonStr = HttpRest.postRestStr(url, params);
			obj = new JSONObject(jsonStr);
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		return obj;
	}

	/**
	 * @desc 获取体检报告详情
	 */
	public JSONObject getTjBgxq(String tjbh) {
		// Returns the parsed response object, or null on failure.
		String url = Contants.DEFAULT_IP + "/user/getTjBgxq";
		BasicNameValuePair pair1 = new BasicNameValuePair("tjbh", tjbh);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(pair1);
		ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
		String jsonStr = null;
		JSONObject obj = null;
		try {
			jsonStr = HttpRest.postRestStr(url, params);
			obj = new JSONObject(jsonStr);
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		return obj;
	}

	/**
	 * @desc 获取体检预约记录
	 */
	public JSONObject getTjYyjlList(String curPage, String pageSize,
			String token) {
		HashMap<String, String> data = new HashMap<String, String>();
		String url = Contants.DEFAULT_IP + "/getTjYyjlList";
		BasicNameValuePair pair2 = new BasicNameValuePair("curPage", curPage);
		BasicNameValuePair pair3 = new BasicNameValuePair("pageSize", pageSize);
		BasicNameValuePair pair4 = new BasicNameValuePair("token", token);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(pair2);
		params.add(pair3);
		params.add(pair4);
		String jsonStr = null;
		JSONObject obj = null;
		// The post sits outside the try, so only a JSON parse error is absorbed into a null
		// result. Any other exception from the post reaches the caller.
		jsonStr = HttpRest.postRestStr(url, params);
		try {
			obj = new JSONObject(jsonStr);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * @desc 获取体检预约记录详情
	 */
	public JSONObject getTjYyjl(String id, String token) {
		HashMap<String, String> data = new HashMap<String, String>();
		String url = Contants.DEFAULT_IP + "/getTjYyjl";
		BasicNameValuePair pair2 = new BasicNameValuePair("yyId", id);
		BasicNameValuePair pair4 = new BasicNameValuePair("token", token);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(pair2);
		params.add(pair4);
		String jsonStr = null;
		JSONObject obj = null;
		// As in getTjYyjlList, only JSONException is caught; errors from the post propagate.
		jsonStr = HttpRest.postRestStr(url, params);
		try {
			obj = new JSONObject(jsonStr);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * @desc 取消体检预约记录
	 */
	public JSONObject execQxtj(String yyId, String token) {
		HashMap<String, String> data = new HashMap<String, String>();
		String url = Contants.DEFAULT_IP + "/execQxtj";
		BasicNameValuePair pair2 = new BasicNameValuePair("yyId", yyId);
		BasicNameValuePair pair4 = new BasicNameValuePair("token", token);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(pair2);
		params.add(pair4);
		String jsonStr = null;
		JSONObject obj = null;
		// As in the two methods above, only JSONException is caught; errors from the post
		// propagate.
		jsonStr = HttpRest.postRestStr(url, params);
		try {
			obj = new JSONObject(jsonStr);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * @desc 按编号查询
	 * @return
	 */
	public String getNavigationByNo(String No, Handler handler) {
		// Returns the raw response for the given number, sent under the key No, or null if the
		// post throws.
		String url = Contants.DEFAULT_IP + "/getNavigationByNo";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("No", No));

		String jsonStr = null;
		try {
			jsonStr = HttpRest.postRestStr(url, params, handler);
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		try {
			return jsonStr;
		} catch (Exception e2) {
			Log.e(TAG, "e", e2);
		}
		return jsonStr;
	}

	@Override
	protected LoginRegisterResult getBaseModel(JSONObject obj) {
		// Builds a LoginRegisterResult that carries only the token from the given JSON. A missing
		// token becomes an empty string through optString, and a null argument returns null.
		if (obj != null) {
			try {
				LoginRegisterResult loginResult = new LoginRegisterResult();
				loginResult.setToken(obj.optString("token"));
				return loginResult;
			} catch (Exception e) {
				Log.e(TAG, Log.getStackTraceString(e));
			}
		}
		return null;
	}
}
