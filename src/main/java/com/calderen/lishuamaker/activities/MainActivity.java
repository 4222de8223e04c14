/*
 * Hosts the app's four main pages in a pager driven by a tab strip, and asks the server for the
 * latest app version once the screen is built. initUI creates the four fragments, hands them with
 * the title array to the adapter, links the tabs to the pager, then gives each tab a custom
 * icon-and-text view. The tab listener moves the pager and switches the status bar between a white
 * and a black style. version() fetches the latest version, compare() decides through
 * Constant.isNewerVersion, and showDownloadDialog() posts the update dialog through the activity's
 * Handler. Ending the app takes two back presses within two seconds.
 */
package com.calderen.lishuamaker.activities;

import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmenia.library.activity.GDSBaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.hjq.toast.ToastUtils;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.adapters.FragmentViewPagerAdapter;
import com.calderen.lishuamaker.base.Constant;
import com.calderen.lishuamaker.bean.UpdateDo;
import com.calderen.lishuamaker.dialog.UpdateDialog;
import com.calderen.lishuamaker.fragments.IndexFragment;
import com.calderen.lishuamaker.fragments.MineFragment;
import com.calderen.lishuamaker.fragments.ProfitFragment;
import com.calderen.lishuamaker.fragments.TeamFragment;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.PropertiesUtil;
import com.calderen.lishuamaker.utils.StatusBarUtil;
import com.calderen.lishuamaker.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends GDSBaseActivity {


    @BindView(R.id.main_viewpager)
    NoScrollViewPager main_viewpager;           //ViewPager
    @BindView(R.id.main_tabLayout)
    TabLayout main_tabLayout;                   //带下标的tab标签
    /**
     * Pages in tab order; the fragment at index i must line up with title[i] and with the icon and
     * custom view set on tab i below.
     */
    private ArrayList<Fragment> list = new ArrayList<>();
    String title[] = {"首页", "团队", "收益", "我的"};
    private IndexFragment indexFragment;

    private TeamFragment teamFragment;
    private ProfitFragment profitFragment;
    private MineFragment mineFragment;
    private FragmentViewPagerAdapter fragmentViewPagerAdapter;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; it starts at 0, so
     * the first press always shows the hint.
     */
    private long exitTime;
    /**
     * Created with the activity on the main thread, so runnables posted to it also run on the main
     * thread.
     */
    private Handler handler = new Handler();

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);                                                      //绑定框架
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        indexFragment = new IndexFragment();
        teamFragment = new TeamFragment();
        profitFragment = new ProfitFragment();
        mineFragment = new MineFragment();
        list.add(indexFragment);
        list.add(teamFragment);
        list.add(profitFragment);
        list.add(mineFragment);
        // The adapter gets both the fragment list and the title array, so page i takes title[i] as
        // its tab text.
        fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), list, title);
        main_viewpager.setAdapter(fragmentViewPagerAdapter);
        // A limit equal to the page count (4) keeps every fragment alive while switching tabs, so
        // no page is rebuilt when it is shown again.
        main_viewpager.setOffscreenPageLimit(list.size());                           //设置缓存多大
        // Builds the tabs from the adapter's pages; getTabAt(0) to getTabAt(3) below exist only
        // because exactly four pages were added.
        main_tabLayout.setupWithViewPager(main_viewpager);                           //绑定
        main_viewpager.setCanScroll(false);
        main_viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(main_tabLayout));         //设置下滑页面联动tab标签

        // Icons are set first; the custom views that follow carry their own icon and text for the
        // same four tabs.
        main_tabLayout.getTabAt(0).setIcon(R.drawable.index_tag);
        main_tabLayout.getTabAt(1).setIcon(R.drawable.team_tag);
        main_tabLayout.getTabAt(2).setIcon(R.drawable.profit_tag);
        main_tabLayout.getTabAt(3).setIcon(R.drawable.mine_tag);

        main_tabLayout.getTabAt(0).setCustomView(getTabView("首页", R.drawable.index_tag));
        main_tabLayout.getTabAt(1).setCustomView(getTabView("团队", R.drawable.team_tag));
        main_tabLayout.getTabAt(2).setCustomView(getTabView("收益", R.drawable.profit_tag));
        main_tabLayout.getTabAt(3).setCustomView(getTabView("我的", R.drawable.mine_tag));

        /*获取版本*/
        version();

        Log.e("AppVersion3", PropertiesUtil.getInstance().getString("share_url", ""));


        main_tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager to the selected tab's page with smooth scrolling.
                main_viewpager.setCurrentItem(main_tabLayout.getSelectedTabPosition(), true);

                // Tab 3, the last page, gets a black status bar with the light flag off; tabs 0 to
                // 2 get back the white setting initUI starts with.
                if (main_tabLayout.getSelectedTabPosition() == 3) {
                    StatusBarUtil.setStatusBarColor(MainActivity.this, R.color.black);
                    StatusBarUtil.setLightStatusBar(MainActivity.this, false, false);
                } else {
                    StatusBarUtil.setStatusBarColor(MainActivity.this, R.color.white);
                    StatusBarUtil.setLightStatusBar(MainActivity.this, true, false);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void regUIEvent() {

    }

    public View getTabView(String title, int img) {
        // Inflated with no parent, so the view gets its layout only when setCustomView places it
        // in a tab.
        View view = LayoutInflater.from(MainActivity.this.getApplicationContext()).inflate(R.layout.tab_item, null);//这个表示给TabLayout设置Item布局样式
        TextView textview = view.findViewById(R.id.textview);
        textview.setText(title);
        ImageView imageview = view.findViewById(R.id.imageview);
        imageview.setImageResource(img);
        return view;
    }


    /*获取版本*/
    private void version() {
        Map<String, String> map = new HashMap<>();
        // type=1 is the only parameter sent with the version query.
        map.put("type", "1");
        NetData.get("https://api.backend.example/api/version", map, "main", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                // Responses whose tag differs from this request's "main" are ignored.
                if (!tag.equals("main")) return;
                // With no data object nothing happens; otherwise the version, note and url fields
                // fill the UpdateDo that the dialog shows when compare() returns true.
                if (!(json.optJSONObject("data") == null)) {
                    JSONObject data = json.optJSONObject("data");
                    UpdateDo ud = new UpdateDo();
                    ud.setTitle("有新版本更新!");
                    ud.setAndroidversion(data.optString("version"));
                    ud.setContent(data.optString("note"));
                    ud.setAndroid(data.optString("url"));
                    /*如果最新版本大于当前版本*/
                    if (compare(Constant.getAppVersion(MainActivity.this), data.optString("version"))) {
                        Log.e("AppVersion0", data.optString("version"));
                        showDownloadDialog(ud);
                    } else {
                        Log.e("AppVersion1", data.optString("version"));
                    }
                }
            }

            // Failures are dropped without a message, so the user simply sees no update prompt.
            @Override
            public void failed(JSONObject json) {
            }
        });
    }


    /**
     * 比较版本号的大小,最新版本号大于当前版本号时返回true,否则返回false
     *
     * @param version1 当前版本号
     * @param version2 最新版本号
     */
    private boolean compare(String version1, String version2) {
        /*按“.”分段, 逐段按数字比较, 缺少的段按0计*/
        if (Constant.isNewerVersion(version1, version2)) {
            // Returns isNewerVersion's answer unchanged; the two log lines only record both
            // version strings.
            Log.e("AppVersion2", version1 + "\t" + version2);
            return true;
        } else {
            Log.e("AppVersion3", version1 + "\t" + version2);
            return false;
        }
    }


    /**
     * 显示更新对话框
     *
     * @param ud
     */
    private void showDownloadDialog(UpdateDo ud) {
        // The dialog is built and shown inside a runnable on the main-thread handler, and the same
        // handler is passed on to UpdateDialog.
        handler.post(() -> {
            UpdateDialog dialog = new UpdateDialog(this, handler, ud);
            try {
                dialog.showDialog();
            } catch (Exception e) {
                // If showDialog throws, the user gets a toast saying the app is already up to date
                // instead of the dialog.
                ToastUtils.show("目前是最新版本");
            }
        });

    }


    /*点击物理键事件*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: presses at 10000 ms and 11500 ms; the first is far past 2000 ms from exitTime,
        // so it shows the hint and stores 10000, and the second is 1500 ms later, so the process
        // exits; a second press at 12500 ms would be 2500 ms later and only show the hint again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.show("再按一次退出");
                exitTime = System.currentTimeMillis();
            } else {
                System.exit(0);
            }
            // Returning false without calling super keeps the default back handling from closing
            // the activity.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
