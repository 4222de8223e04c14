package com.selmenia.library.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selmenia.library.toolkit.UIKit;

public abstract class BaseFragment extends Fragment {
    public FragmentActivity activity;

    public Context context;
    public static final String EXTRA_CONTAINER_ID = "extra_container_id";
    protected View currentView;
    public View rootView;
    protected LayoutInflater inflater;
    protected String TAG;

    public BaseFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Lets a visible hint that arrives after the view is created trigger loadThings; hints
        // before this point are ignored.
        isPrepared = true;
        return inflater.inflate(setContentView(), container, false);
    }

    protected void pushFragment(int containerId, Fragment fragment) {
        // Adds on top of whatever the container holds, without a back stack entry.
        getFragmentManager().beginTransaction().add(containerId, fragment).commit();
    }

    protected void pushFragment(BaseFragment fragment) {
        // getArguments() must be non-null here; with no container id or one of 0 or below, nothing
        // is pushed.
        if (getArguments().getInt(EXTRA_CONTAINER_ID, 0) > 0) {
            pushFragment(getArguments().getInt(EXTRA_CONTAINER_ID), fragment);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.context = getActivity().getApplicationContext();
        activity = getActivity();
        // rootView must be set before loadThings, because initUI lookups through viewId read
        // rootView.
        rootView = getView();
        // Log helpers called before this point pass a null tag.
        TAG = this.getClass().getSimpleName();
        // Fragments flagged "viewpager" in their arguments load here only when their visible hint
        // came before the view, else on their first visible hint; without arguments or the flag
        // they load here.
        if (getArguments() == null || !(getArguments().getBoolean("viewpager", false))) {//是否同时加载
            loadThings(false);
        } else if (getUserVisibleHint()) {
            loadThings(true);
        }
    }


    protected boolean isPrepared;
    protected boolean isLoad;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            // 实现懒加载
            loadThings(getUserVisibleHint());
        }
    }

    /**
     * With lazy false (from onActivityCreated) the three setup steps always run; with lazy true
     * (from a visible hint) they run only once the view exists and nothing has loaded yet.
     */
    private void loadThings(boolean lazy) {
        if (lazy) {
            //准备就绪,且没有加载过内容
            if (!isPrepared || isLoad) {
                return;
            }
        }
        onCreateBefore();
        initUI();
        regUIEvent();
        isLoad = true;
    }

    /**
     * To initialize all UI components
     */
    public abstract void initUI();

    /**
     * To register all UI event listener.
     * Register some UI event listeners for button-clicking events, etc...
     */
    public abstract void regUIEvent();

    /**
     * Call before set UI. We can define some flags here, etc...
     */
    public void onCreateBefore() {
    }

    /**
     * Returns the layout resource to inflate for this fragment.
     *
     * @return the layout resource id
     */
    public abstract int setContentView();

    public void eLogs(String log) {
        UIKit.eLog(TAG, log);
    }

    public void iLogs(String log) {
        UIKit.iLog(TAG, log);
    }


    public void wLogs(String log) {
        UIKit.wLog(TAG, log);
    }

    public void dLogs(String log) {
        UIKit.dLog(TAG, log);
    }

    /**
     * Selects the target of the chained setters below; each of them does nothing when no view is
     * selected or the type does not match.
     */
    public final BaseFragment id(View view) {
        currentView = view;
        return this;
    }

    public final BaseFragment id(int id) {
        return id(viewId(id));
    }

    public final BaseFragment tag(Object tag) {
        if (null != currentView) {
            currentView.setTag(tag);
        }
        return this;
    }

    public final BaseFragment tag(int key, Object tag) {
        if (null != currentView) {
            currentView.setTag(key, tag);
        }
        return this;
    }

    public final Object tag() {
        if (null != currentView) {
            return currentView.getTag();
        }
        return null;
    }

    public final Object tag(int key) {
        if (null != currentView) {
            return currentView.getTag(key);
        }
        return null;
    }

    public final boolean check() {
        if (null != currentView && currentView instanceof CompoundButton) {
            return ((CompoundButton) currentView).isChecked();
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public <T extends Fragment> T fragmentId(int id) {
        // Searches child fragments, whereas fragmentTag searches this fragment's own manager; a
        // wrong T fails with ClassCastException at the caller.
        return (T) getChildFragmentManager().findFragmentById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends Fragment> T fragmentTag(String tag) {
        return (T) getFragmentManager().findFragmentByTag(tag);
    }

    public final BaseFragment text(String text) {
        if (null != currentView && currentView instanceof TextView) {
            ((TextView) currentView).setText(text);
        }
        return this;
    }

    public final BaseFragment textHTML(String text) {
        if (null != currentView && currentView instanceof TextView) {

            ((TextView) currentView).setText(Html.fromHtml(text));
        }
        return this;
    }

    public final BaseFragment alpha(float value) {
        if (null != currentView) {
            currentView.setAlpha(value);
        }
        return this;
    }

    public final BaseFragment click(View.OnClickListener handler) {
        if (null != currentView) {


            currentView.setOnClickListener(handler);
        }
        return this;
    }

    public final BaseFragment text(int resId) {
        return text(string(resId));
    }


    public final BaseFragment textColor(int resId) {
        if (null != currentView) {
            if (currentView instanceof TextView) {
                ((TextView) currentView).setTextColor(color(resId));
            } else if (currentView instanceof Button) {
                ((Button) currentView).setTextColor(color(resId));

            }

        }
        return this;
    }

    /**
     * Set image resource to ImageView.
     *
     * @param resId res of image.
     * @return this fragment, to support chained calling.
     */
    public final BaseFragment image(int resId) {
        if (null != currentView && currentView instanceof ImageView) {
            ((ImageView) currentView).setImageResource(resId);
        }
        return this;
    }

    public final BaseFragment gone() {
        if (null != currentView) {
            currentView.setVisibility(View.GONE);
        }
        return this;
    }

    public final BaseFragment visible() {
        if (null != currentView) {
            currentView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Make view invisible.
     *
     * @return this fragment, to support chained calling.
     */
    public final BaseFragment invisible() {
        if (null != currentView) {
            currentView.setVisibility(View.INVISIBLE);
        }
        return this;
    }

    public void push(Class<? extends Activity> cls) {
        push(cls, "");
    }

    public void push(Class<? extends Activity> cls, String title) {
        push(new Intent(context, cls), title);
    }


    public void push(Intent intent, String title) {
        // Always adds a title extra, an empty string when none is given.
        startActivity(intent.putExtra(Intent.EXTRA_TITLE, title));
    }

    protected void getResult(Intent intent, String title, int requestCode) {
        startActivityForResult(intent.putExtra(Intent.EXTRA_TITLE, title), requestCode);
    }

    protected void getResult(Intent intent, int requestCode) {
        getResult(intent, "", requestCode);
    }

    protected Intent buildIntent(Class<? extends Activity> cls) {
        return new Intent(context, cls);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Chained setters after this are no-ops until id() selects a new view.
        currentView = null;
        // A new view is set up again, on its visible hint or in onActivityCreated.
        isPrepared = false;
        isLoad = false;
    }

    /**
     * Returns the string value for given string resource id. Returns empty
     * String "" if given resource id is 0.
     *
     * @param resId the string resource id.
     * @return the string value of given resource id.
     */
    public String string(int resId) {
        try {
            return getResources().getString(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // Reached when the id is not found, including id 0.
        return "";
    }

    /**
     * Returns the color value for given color resource id.
     *
     * @param resId the color resource id.
     * @return the color value of resource id.
     */

    public int color(int resId) {
        try {
            return getResources().getColor(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // A missing color looks the same as a real white.
        return Color.WHITE;
    }

    protected void toastShort(String message) {
        UIKit.toastShort(message);
    }

    protected void finish() {
        getActivity().finish();
    }

    protected void toastLong(String message) {
        UIKit.toastLong(message);
    }

    public String etString(EditText editText) {
        if (null == editText) {
            return "";
        }
        return editText.getText().toString().trim();
    }

    public Object service(String serviceName) {
        return context.getSystemService(serviceName);
    }

    public <T extends View> T viewId(int id) {
        // Returns null for ids outside this fragment's layout; callers must check.
        return rootView.findViewById(id);
    }


    /**
     * 全屏显示
     */
    protected void fullScreen() {
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 无标题显示
     */
    protected void noTitle() {
        // Android only accepts this before the activity's content is set, so it must run early
        // enough.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected View include(int res) {
        return include(res, null);
    }

    protected View include(int res, ViewGroup parent) {
        return include(res, parent, false);
    }

    protected View include(int res, ViewGroup parent, boolean attachToRoot) {
        // Uses the inflater kept from onCreateView, so it can be called only after that.
        return inflater.inflate(res, parent, attachToRoot);
    }

    /**
     * 获取编辑框中的值
     *
     * @param id EditText id
     * @return value
     */
    public String getEditText(int id) {

        View v = viewId(id);
        if (null != v && v instanceof EditText) {
            return getEditText((EditText) v);
        }
        return "";
    }

    /**
     * 获取编辑框中的值
     *
     * @param v 输入编辑框
     * @return value
     */
    public String getEditText(EditText v) {
        if (null != v) {
            return v.getText().toString().trim();
        }
        return "";
    }
}
