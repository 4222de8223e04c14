/*
 * Shows a loading layout for 1.5 seconds, then opens MainActivity if the stored LOGINSTATE flag is
 * true, or CodeLoginActivity otherwise. It finishes itself in both cases, so back from the next
 * screen does not return here.
 */
package com.calderen.lishuamaker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.utils.PropertiesUtil;

/**
 * 启动页
 */

public class GuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.native_loading);
        // A Handler created without a Looper uses the current thread's looper. onCreate runs on
        // the main thread, so run() executes there too.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //跳转
                //判断是否已经登陆过
                if(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.LOGINSTATE,false)){
                    startActivity(new Intent(GuideActivity.this, MainActivity.class));
                    finish();
                }else {
                    startActivity(new Intent(GuideActivity.this, CodeLoginActivity.class));
                    finish();
                }
            }
        }, 1500);
    }
}
