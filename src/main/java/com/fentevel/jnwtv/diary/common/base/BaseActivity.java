/*
 * Common parent of the app's activities; it adds nothing to AppCompatActivity.
 */
package com.fentevel.jnwtv.diary.common.base;

import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
}
