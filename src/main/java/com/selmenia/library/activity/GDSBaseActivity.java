package com.selmenia.library.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens, the activity sibling of BaseFragment: onCreate sets the layout from
 * getLayout(), sets context, then runs initUI() and regUIEvent().
 */
public abstract class GDSBaseActivity extends AppCompatActivity {

    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The content view is set before initUI, whose view bindings search the window.
        setContentView(getLayout());
        initUI();
        regUIEvent();
    }

    /**
     * Returns the layout resource of this screen.
     */
    public abstract int getLayout();

    /**
     * To initialize all UI components
     */
    public abstract void initUI();

    /**
     * To register all UI event listeners.
     */
    public abstract void regUIEvent();

    /**
     * Starts the given screen; this one stays.
     */
    public void activity(Class<? extends Activity> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Starts the given intent as it is; this screen stays.
     */
    public void activity(Intent intent) {
        startActivity(intent);
    }
}
