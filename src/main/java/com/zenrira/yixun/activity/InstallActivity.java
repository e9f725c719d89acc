/*
 * Entry point for links with an inviteCode query parameter: when present, it is saved under the
 * key inviteCode in the private appData preferences. TestActivity is then started and this
 * activity finishes, so it does not stay on the back stack.
 */
package com.zenrira.yixun.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrira.yixun.R;

public class InstallActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_install);
		Intent intent = getIntent();
		Uri data = intent.getData();
		if (data != null) {
			String inviteCode = data.getQueryParameter("inviteCode");
			if (inviteCode != null) {
				SharedPreferences sharedPreferences = getSharedPreferences("appData", MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("inviteCode", inviteCode);
				// apply updates the in-memory preferences at once and writes to disk in the
				// background, so the next screen can read the code right away.
				editor.apply();
			}
		}
		Intent mainIntent = new Intent(InstallActivity.this, TestActivity.class);
		startActivity(mainIntent);
		finish();
	}
}
