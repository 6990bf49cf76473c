/*
 * Builds a home screen fragment with an auto-advancing image carousel above a grid of nine
 * shortcut icons. On the first view creation it inflates the layout, starts a background fetch of
 * carousel images, fills the icon list and sets up the grid. A successful fetch saves each image
 * address in preferences under "mainimage" plus its index, then rebuilds the carousel. Until such
 * a list exists, the carousel uses cached files for the saved addresses or bundled images. onStart
 * schedules a task that posts to a Handler every three seconds to advance the pager, and onStop
 * shuts that schedule down.
 */
package com.zenrilix.hrzy.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.MyApplication;
import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.common.BaseWebViewActivity;
import com.zenrilix.hrzy.activity.home.bgcx.WdbgActivity;
import com.zenrilix.hrzy.activity.home.jkbk.JkbkActivity;
import com.zenrilix.hrzy.activity.home.jzzn.JzznActivity;
import com.zenrilix.hrzy.activity.home.ks.DeptGridList;
import com.zenrilix.hrzy.activity.home.ksjs.YygkActivity;
import com.zenrilix.hrzy.activity.home.pdjh.PDJHActivity;
import com.zenrilix.hrzy.activity.home.yygh.WyghActivity;
import com.zenrilix.hrzy.activity.service.myd.SuggestionBox;
import com.zenrilix.hrzy.activity.welcome.LoginActivity;
import com.zenrilix.hrzy.activity.zxzx.AdvDeptList;
import com.zenrilix.hrzy.cache.NetImageCache;
import com.zenrilix.hrzy.service.CommonService;
import com.zenrilix.hrzy.sys.AppCfg;
import com.zenrilix.hrzy.sys.Contants;
import com.zenrilix.hrzy.util.DividerGridItemDecoration;
import com.zenrilix.hrzy.util.ToastUtil;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/** 主页 */
public class HomeFragment2 extends Fragment {
    /**
     * Kept across view recreations so the layout, fetch and grid are set up only once per fragment
     * instance.
     */
    private View parentView;
    /**
     * Response from CommonService.getMainImage, written on the background thread in doInBackground
     * and read later on the main thread.
     */
    private JSONObject mainImages;
    /**
     * Set only when the response's "ret" equals "1"; a non-null value makes initViewPager take the
     * network branch.
     */
    private JSONArray imageList;
    private TitleLayoutEx titleEx;
    private ViewPager viewPager;

    /**
     * The three indicator views, indexed by page position in MyPageChangeListener.
     */
    private List<View> dots;
    private List<ImageView> imageViews; // 滑动的图片集合

    private GridView homePageGrid;// 九宫格
    protected Dialog mProgressDlg;
    private Context mContext;
    private boolean isLogin = false;
    /**
     * Shared by the page listener and the handler, so auto-advance continues from whichever page
     * the user last swiped to.
     */
    private int currentItem = 0; // 当前图片的索引号

    /**
     * A new executor is created in each onStart because a shut down executor cannot accept new
     * tasks.
     */
    private ScheduledExecutorService scheduledExecutorService;

    private Map<String, Object> mapDatas;
    private RecyclerView homeRecyclerView;
    private RecyclerViewAdapter mRecyclerViewAdapter;

    /**
     * One map per grid cell holding an "iconImg" drawable id; index i here matches
     * classList.get(i) in the click handler.
     */
    private List<Map<String, Object>> listDatas = new ArrayList<Map<String, Object>>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained view is reused, but it must first be detached from its old parent, because a
        // view can have only one parent and adding it while still attached throws
        // IllegalStateException.
        if (parentView != null) {
            mContext = parentView.getContext();
            ViewGroup parent = (ViewGroup) parentView.getParent();
            if (parent != null) {
                parent.removeView(parentView);
            }
        } else {
            // First creation path: runs only while parentView is null, so the fetch and the nine
            // grid entries are not repeated on later recreations.
            parentView = inflater.inflate(R.layout.fragment_home2, container, false);
            mContext = parentView.getContext();
            titleEx = (TitleLayoutEx) parentView.findViewById(R.id.layout_head);
            titleEx.setTitle("示例诊所");
            // Runs asynchronously; its onPostExecute calls initViewPager again once results
            // arrive, so the carousel is first built from fallbacks and then replaced.
            new GetMainImageTask().execute();
            initData();
            initRecyclerView();
        }
        String token = AppCfg.getInstatce(mContext).getString("pref_key_token", "");
        // A stored token longer than 5 characters counts as logged in; onResume checks it again.
        if (token != null && token.length() > 5)
            isLogin = true;
        // Runs on every view creation; after a successful fetch imageList is non-null, so later
        // rebuilds use the fetched list.
        initViewPager();
        return parentView;
    }

    /**
     * Three columns, so the nine entries from initData fill three rows of three.
     */
    private void initRecyclerView() {
        //1、拿到RecyclerView
        homeRecyclerView = (RecyclerView) parentView.findViewById(R.id.home_recyclerview);
        //2、设置LayoutManager，可以控制布局内的关系
        //可以设置横向或者竖向布局
        GridLayoutManager mgr = new GridLayoutManager(mContext, 3);
        homeRecyclerView.setLayoutManager(mgr);

        //设置适配器
        mRecyclerViewAdapter = new RecyclerViewAdapter();
        homeRecyclerView.setAdapter(mRecyclerViewAdapter);

        //设置分割线
        homeRecyclerView.addItemDecoration(new DividerGridItemDecoration(mContext));
    }

    @SuppressLint("NewApi")
    private void initData() {
        // Appends nine maps in a fixed order; the order defines which grid position opens which
        // screen.
        mapDatas = new HashMap<String, Object>();
        mapDatas.put("iconImg", R.drawable.home11);
        listDatas.add(mapDatas);
        mapDatas = new HashMap<String, Object>();
        mapDatas.put("iconImg", R.drawable.home12);
        listDatas.add(mapDatas);
        mapDatas = new HashMap<String, Object>();
        mapDatas.put("iconImg", R.drawable.home13);
        listDatas.add(mapDatas);
        mapDatas = new HashMap<String, Object>();
        mapDatas.put("iconImg", R.drawable.home14);
        listDatas.add(mapDatas);
        mapDatas = new HashMap<String, Object>();
        mapDatas.put("iconImg", R.drawable.home15);
        listDatas.add(mapDatas);
        mapDatas = new HashMap<String, Object>();
        mapDatas.put("iconImg", R.drawable.home17);
        listDatas.add(mapDatas);
        mapDatas = new HashMap<String, Object>();
        mapDatas.put("iconImg", R.drawable.home18);
        listDatas.add(mapDatas);
        mapDatas = new HashMap<String, Object>();
        mapDatas.put("iconImg", R.drawable.home19);
        listDatas.add(mapDatas);
        mapDatas = new HashMap<String, Object>();
        mapDatas.put("iconImg", R.drawable.home19_1);
        listDatas.add(mapDatas);

    }

    /**
     * Each call makes a fresh imageViews list and a new adapter, so a second call after the fetch
     * replaces every page.
     */
    private void initViewPager() {
        imageViews = new ArrayList<ImageView>();
        TextView tvNvlink = (TextView)parentView.findViewById(R.id.tv_nvlink);
        tvNvlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, YygkActivity.class);
                startActivity(intent);
            }
        });
        // Network branch: each entry's "image" address is loaded asynchronously into its view,
        // which shows default_image until then.
        if (imageList != null) {
            JSONArray array = mainImages.optJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                ImageView imageView = new ImageView(parentView.getContext());
                JSONObject json = array.optJSONObject(i);
                NetImageCache.getInstance().setAsynImage(json.optString("image"), imageView, R.drawable.default_image);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageViews.add(imageView);
            }
            // There are always exactly three dots. MyAdapter.getCount() shows at most three pages,
            // and fewer when imageViews holds fewer views.
            dots = new ArrayList<View>();
            dots.add(parentView.findViewById(R.id.v_dot0));
            dots.add(parentView.findViewById(R.id.v_dot1));
            dots.add(parentView.findViewById(R.id.v_dot2));
            viewPager = (ViewPager) parentView.findViewById(R.id.vp);
            viewPager.setAdapter(new MyAdapter());// 设置填充ViewPager页面的适配器
            // 设置一个监听器，当ViewPager中的页面改变时调用
            viewPager.setOnPageChangeListener(new MyPageChangeListener());
        } else {
            // Fallback branch: always builds exactly three views, one for each of the first three
            // saved addresses.
            try {
                imageViews = new ArrayList<ImageView>();
                // The stored value is appended to the DEFAULT_IMAGE_IP prefix; a missing key gives
                // an empty value and leaves only the prefix.
                String im1 = Contants.DEFAULT_IMAGE_IP
                        + AppCfg.getInstatce(MyApplication.getInstance().getApplicationContext()).getString("mainimage0",
                        "");
                String im2 = Contants.DEFAULT_IMAGE_IP
                        + AppCfg.getInstatce(MyApplication.getInstance().getApplicationContext()).getString("mainimage1",
                        "");
                String im3 = Contants.DEFAULT_IMAGE_IP
                        + AppCfg.getInstatce(MyApplication.getInstance().getApplicationContext()).getString("mainimage2",
                        "");
                // A combined string longer than 10 characters loads the locally cached file for
                // that address; otherwise the bundled wheel_1 image is shown.
                if (im1.length() > 10) {
                    ImageView imageView = new ImageView(parentView.getContext());
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    String filepath = NetImageCache.getInstance().getImgByUrl(im1);
                    // BitmapFactory.decodeFile returns null when the file cannot be decoded, which
                    // leaves the view without an image.
                    Bitmap bt = BitmapFactory.decodeFile(filepath);
                    imageView.setImageBitmap(bt);
                    imageViews.add(imageView);
                } else {
                    ImageView imageView = new ImageView(parentView.getContext());
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageResource(R.drawable.wheel_1);
                    imageViews.add(imageView);
                }

                // Same test as above for the second slot, falling back to wheel_2.
                if (im2.length() > 10) {
                    ImageView imageView = new ImageView(parentView.getContext());
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    String filepath = NetImageCache.getInstance().getImgByUrl(im2);
                    Bitmap bt = BitmapFactory.decodeFile(filepath);
                    imageView.setImageBitmap(bt);
                    imageViews.add(imageView);
                } else {
                    ImageView imageView = new ImageView(parentView.getContext());
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageResource(R.drawable.wheel_2);
                    imageViews.add(imageView);
                }

                // Same test for the third slot, falling back to wheel_3.
                if (im3.length() > 10) {
                    ImageView imageView = new ImageView(parentView.getContext());
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    String filepath = NetImageCache.getInstance().getImgByUrl(im3);
                    Bitmap bt = BitmapFactory.decodeFile(filepath);
                    imageView.setImageBitmap(bt);
                    imageViews.add(imageView);
                } else {
                    ImageView imageView = new ImageView(parentView.getContext());
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageResource(R.drawable.wheel_3);
                    imageViews.add(imageView);
                }

                dots = new ArrayList<View>();
                dots.add(parentView.findViewById(R.id.v_dot0));
                dots.add(parentView.findViewById(R.id.v_dot1));
                dots.add(parentView.findViewById(R.id.v_dot2));
                viewPager = (ViewPager) parentView.findViewById(R.id.vp);
                viewPager.setAdapter(new MyAdapter());// 设置填充ViewPager页面的适配器
                // 设置一个监听器，当ViewPager中的页面改变时调用
                viewPager.setOnPageChangeListener(new MyPageChangeListener());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Double-brace initialisation creates an anonymous ArrayList subclass; entries 0 to 8 line up
     * with grid positions, and positions 7 and 8 are handled by dedicated branches in the click
     * handler instead of by these classes.
     */
    private List<Class<?>> classList = new ArrayList<Class<?>>() {
        {
            add(WyghActivity.class);
            add(PDJHActivity.class);
            add(AdvDeptList.class);
            add(DeptGridList.class);
            add(WdbgActivity.class);
            add(JkbkActivity.class);
            add(JzznActivity.class);
            add(SuggestionBox.class);
            add(SuggestionBox.class);
        }
    };

    // titlelayout:加载该标题布局时需要给布局内的部分视图赋初值
    private int[] titleExView = {R.id.img_left, R.id.img_right, R.id.tv_left, R.id.tv_right};

    /** 加载首页轮播图片，并缓存图片地址 */
    private class GetMainImageTask extends AsyncTask<String, String, String> {
        /**
         * One service instance per task; each execute() needs a new task because an AsyncTask can
         * run only once.
         */
        CommonService service = new CommonService();

        @Override
        protected String doInBackground(String... params) {
            // Only stores the response in the field; the returned null is passed to onPostExecute
            // and not used there.
            mainImages = service.getMainImage();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("mainImages", mainImages.toString());
            // On "ret" equal to "1", entries are saved as mainimage0, mainimage1 and so on; with
            // three entries that gives mainimage0 to mainimage2, exactly the keys the fallback
            // branch reads.
            if (mainImages.optString("ret").equals("1")) {
                imageList = mainImages.optJSONArray("list");
                for (int i = 0; i < imageList.length(); i++) {
                    JSONObject json = imageList.optJSONObject(i);
                    AppCfg.getInstatce(MyApplication.getInstance().getApplicationContext())
                            .setValue("mainimage" + i, json.optString("image"));
                }
                // Runs on the main thread, so the pager can be rebuilt directly with the fetched
                // list.
                initViewPager();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    @Override
    public void onResume() {
        // Rereads the token on every resume, so returning from LoginActivity after a grid click
        // updates isLogin before the next click.
        String token = AppCfg.getInstatce(parentView.getContext()).getString("pref_key_token", "");
        isLogin = token != null && token.length() > 5;
        super.onResume();
    }

    // 填充ViewPager页面的适配器
    private class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // At most three pages to match the three dots, and never more than imageViews holds.
            return Math.min(3, imageViews.size());
        }

        /**
         * The view itself is returned as the page key, which is why isViewFromObject compares by
         * identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(imageViews.get(position));
            return imageViews.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }
    }

    /** 当ViewPager中页面的状态发生改变时调用 */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * The dot highlighted last; it starts at 0 to match the pager's first page.
         */
        private int oldPosition = 0;

        @Override
        public void onPageSelected(int position) {
            // Stores the page in the shared index, clears the previous dot and highlights the new
            // one; with three pages, moving from 2 to 0 clears dot 2 and highlights dot 0.
            currentItem = position;
            dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
            dots.get(position).setBackgroundResource(R.drawable.dot_focused);
            oldPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
    }

    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {

        // 创建holder，点击事件在holder中设置
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_gridview_item, parent, false);
            return new MyViewHolder(view);
        }

        // 设置holder中的图标
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // The drawable id was stored as an Integer object, so it is turned back into an int
            // through its string form.
            holder.iv.setImageResource(Integer.parseInt(listDatas.get(position).get("iconImg").toString()));
        }

        @Override
        public int getItemCount() {
            return listDatas.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView iv;

            /**
             * Installs the click listener once per holder; getPosition is read at click time, so a
             * recycled holder opens the screen for its current position.
             */
            public MyViewHolder(View view) {
                super(view);
                iv = (ImageView) view.findViewById(R.id.iv_gv_item);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null entry in classList shows the under-construction toast instead of
                        // opening a screen.
                        if (classList.get(getPosition()) != null) {
                            // Positions 4 and 8 require login; without it LoginActivity opens with
                            // request code 1 and the click ends there, and onResume rechecks the
                            // token on return.
                            if (getPosition() == 4 || getPosition() == 8) { // 门诊缴费、院内导航需登录使用
                                if (!isLogin) {
                                    Intent intent = new Intent(mContext, LoginActivity.class);
                                    startActivityForResult(intent, 1);
                                    return;
                                }
                            }
                            // Position 7 passes a title and type "1" to SuggestionBox.
                            if (getPosition() == 7) { // 意见箱
                                Intent intent = new Intent(mContext, SuggestionBox.class);
                                intent.putExtra("title", "意见箱");
                                intent.putExtra("type", "1");
                                startActivity(intent);
                            } else if (getPosition() == 8) { // 院内导航
                                Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                                intent.putExtra("url", Contants.DEFAULT_IP + "/wx/getNAList");
                                intent.putExtra("title", "院内导航");
                                startActivity(intent);
                            } else {
                                // Every other position opens its classList entry without extras.
                                Intent itt = new Intent(mContext, classList.get(getPosition()));
                                startActivity(itt);
                                v.setPressed(true);
                            }
                        } else
                            ToastUtil.showShortMessage(mContext, "正在建设中...");
                    }
                });
            }
        }
    }

    /** 轮播切换任务 */
    private class ScrollTask implements Runnable {
        @Override
        public void run() {
            // Runs on the executor thread and only posts an empty message, so the pager is changed
            // on the main thread where the Handler was created.
            synchronized (viewPager) {
                handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
            }
        }
    }

    @Override
    public void onStart() {
        // 当Fragment显示出来后，每3秒切换一次图片显示
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // First tick after one second, then one every three seconds while the fragment is started.
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 3, TimeUnit.SECONDS);
        super.onStart();
    }

    @Override
    public void onStop() {
        // 当Fragment不可见的时候停止切换
        scheduledExecutorService.shutdown();
        super.onStop();
    }

    // 异步更换图片
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Returning early on an empty list also keeps the modulo below from dividing by zero.
            if (imageViews.isEmpty()) {
                return;
            }
            // Wraps around the views: with three views the sequence is 0, 1, 2, 0; setCurrentItem
            // then triggers onPageSelected, which moves the highlighted dot.
            currentItem = (currentItem + 1) % imageViews.size();
            viewPager.setCurrentItem(currentItem);
        }
    };
}
