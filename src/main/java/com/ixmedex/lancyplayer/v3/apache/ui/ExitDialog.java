/*
 * A themed dialog that shows the exit layout and gives its OK and cancel buttons the same
 * caller-supplied listener, which can tell them apart by view id. The listener is attached in
 * onCreate, once the layout exists.
 */
package com.ixmedex.lancyplayer.v3.apache.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixmedex.lancyplayer.v3.apache.R;

public class ExitDialog extends Dialog {

	private View.OnClickListener clickListener;
	
	public ExitDialog(Context context, int theme, View.OnClickListener listener) {
		super(context, theme);
		clickListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_exit);
		
		Button okButton = findViewById(R.id.btn_ok);
		Button cancelButton = findViewById(R.id.btn_cancel);
		
		okButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
	}
	
}
