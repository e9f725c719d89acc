package com.zenrira.yixun.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrira.yixun.common.Func;

/**
 * The screen an invite link lands on after InstallActivity: it leads into the app's start.
 */
public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Func.goToActivity(this, LoginActivity.class, true);
    }
}
