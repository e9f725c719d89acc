/*
 * A Toast that shows its text in the custom_toast layout; makeText mirrors Toast.makeText but
 * returns this type.
 */
package com.zenrira.yixun.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrira.yixun.R;

public class CustomToast extends Toast {
	private Context context;

	public CustomToast(Context context) {
		super(context);
		this.context = context;
	}

	public static CustomToast makeText(Context context, CharSequence text, int duration) {
		CustomToast toast = new CustomToast(context);
		toast.setText(text);
		toast.setDuration(duration);
		return toast;
	}

	@Override
	public void setText(CharSequence text) {
		// Inflated with a null parent, so the root's layout params are not applied; each call
		// builds a new view that replaces the last one.
		View view = LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
		TextView txt = view.findViewById(android.R.id.message);
		// If the layout has no android.R.id.message view, the text is dropped but the view is
		// still installed.
		if (txt != null) {
			txt.setText(text);
		}
		setView(view);
	}
}
