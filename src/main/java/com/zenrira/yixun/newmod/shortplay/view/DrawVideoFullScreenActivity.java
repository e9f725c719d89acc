package com.zenrira.yixun.newmod.shortplay.view;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The full-screen short-video page. Nothing opens it; the short-video and drama screens use its
 * name as their log tag.
 */
public class DrawVideoFullScreenActivity extends AppCompatActivity {
}
