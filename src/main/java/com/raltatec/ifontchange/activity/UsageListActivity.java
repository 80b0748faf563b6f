/*
 * Lists usage guides for each system. Tapping the MIUI, Samsung or EMUI item opens the usage
 * detail screen with the matching bundled HTML asset URL. The dialog item shows a tip dialog, and
 * the title acts as back. The activity itself handles all five clicks by view id. The screen that
 * opened it is read from an intent extra, and only a back press after an opening from the menu
 * plays the dialog-style close transition.
 */
package com.raltatec.ifontchange.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.util.ActivityUtils;
import com.raltatec.ifontchange.view.CustomDialog;
import com.raltatec.ifontchange.view.QuitDialogContentView;

public class UsageListActivity extends BaseSwipeBackActivity implements View.OnClickListener{

	private View miuiItem, samsungItem, emuiItem, dialogItem;
	private TextView titleView;
	private String fromSource;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usage_list_activity);
		
		miuiItem = findViewById(R.id.miui_character_usage_item);
		samsungItem = findViewById(R.id.samsung_character_usage_item);
		emuiItem = findViewById(R.id.emui_character_usage_item);
		dialogItem = findViewById(R.id.dialog_character_usage_item);
		titleView = (TextView) findViewById(R.id.title_textview);
		titleView.setText(R.string.character_usage);
		// The launching intent must carry extras, because getExtras() is dereferenced directly. A
		// missing key just leaves fromSource null, which then fails the From_Menu check in
		// onBackPressed.
		fromSource = getIntent().getExtras().getString("com.raltatec.ifontchange.extral_usage_from");
		
		titleView.setOnClickListener(this);
		miuiItem.setOnClickListener(this);
		samsungItem.setOnClickListener(this);
		emuiItem.setOnClickListener(this);
		dialogItem.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String assetHtml = null;
		switch (v.getId()) {
		case R.id.title_textview:
			UsageListActivity.this.onBackPressed();
			break;
		case R.id.miui_character_usage_item:
			assetHtml = "file:///android_asset/usage_miui.html";
			openUsageDetail(assetHtml);
			break;
		case R.id.samsung_character_usage_item:
			assetHtml = "file:///android_asset/usage_samsung.html";
			openUsageDetail(assetHtml);
			break;
		case R.id.emui_character_usage_item:
			assetHtml = "file:///android_asset/usage_emui.html";
			openUsageDetail(assetHtml);
			break;
		case R.id.dialog_character_usage_item:
			// The tip text comes from a string resource and is wrapped in the view used for the
			// dialog's body.
			QuitDialogContentView contentView = new QuitDialogContentView(UsageListActivity.this
					, getString(R.string.str_desc_usage_dialog_tip));
			CustomDialog dialog = new CustomDialog(UsageListActivity.this, 0, 0
					, R.string.str_usage_dialog_title, R.string.str_usage_dialog_sub_title
					, contentView, true, true, true);
			// The listener's single-button click only dismisses the dialog, so this item shows
			// information and changes nothing.
			dialog.setOnButtonClickListener(new UsageListDialogListener(this,dialog));
			dialog.show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Passes the URL under the localhtml key, the same key UsageDetailActivity reads in onCreate
	 * to load the page.
	 */
	private void openUsageDetail(String path){
		Intent detailIntent = new Intent(UsageListActivity.this, UsageDetailActivity.class);
		Bundle detailBundle = new Bundle();
		detailBundle.putString("localhtml", path);
		detailIntent.putExtras(detailBundle);
		this.startActivity(detailIntent);
	}
	
	@Override
	public boolean isNavigationBarPaddingBottom() {
		return false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
		if (TextUtils.equals("From_Menu", fromSource)) {
			ActivityUtils.closeDialogAcitvityTrans(UsageListActivity.this);
		}
	}
	
	
}
