/*
 * Test screen with a scrolling column of buttons, where each button's id selects its action in
 * onClick; the one button opens the half-screen ad dialog through SingleAPI.
 */
package com.telrelix.gamecenter.sdk.offline;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

public class TestActivity extends Activity implements View.OnClickListener{

	private Context context = null;
	private LinearLayout contentLayout = null;
	
	/**
	 * Shared by every button, giving each one full width and its wrapped height.
	 */
	private LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		buildLayout();
	}

	
	private void buildLayout(){
		ScrollView mScrollView = new ScrollView(context);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		
		// The id passed here must match a case in onClick; 0x01 is the ad button.
		addButton("广告", 0x01);
		
		
		mScrollView.addView(contentLayout);
		setContentView(mScrollView);
	}
	
	private void addButton(String text,int id){
		Button mButton = new Button(context);
		mButton.setText(text);
		// onClick switches on this hand-set id.
		mButton.setId(id);
		mButton.setOnClickListener(this);
		mButton.setLayoutParams(buttonParams);
		contentLayout.addView(mButton);
	}

	@Override
	public void onClick(View v) {
		// An id with no matching case does nothing.
		switch(v.getId()){
		case 0x01:
			SingleAPI.showHalfAdDialog();
			break;
		}
		
	}
}
