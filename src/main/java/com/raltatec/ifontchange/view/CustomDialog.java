/*
 * Dialog with an optional title, a content area, and either one button or a left/right pair, built
 * from resource ids or from a supplied view. The constructors only store settings; onCreate
 * inflates view_custom_dialog, finds the views and applies those settings, so methods that touch
 * buttons or containers need onCreate to have run. Clicks on the buttons set up in onCreate go
 * through onClick to a CustomDialog$OnButtonClickListener, which must be set before any click. The
 * statusTo methods later switch the button mode, replace the content and give the buttons their
 * own click listeners.
 */
package com.raltatec.ifontchange.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltatec.ifontchange.R;

public class CustomDialog extends Dialog implements View.OnClickListener {

	private Button leftButton;
	private int leftButtonTextRes;
	private int rightButtonTextRes;
	private int singleButtonTextRes;
	private Button rightButton;
	private Button singleButton;
	private Context context;

	private RelativeLayout titleContainer;
	private RelativeLayout contentContainer;
	private int contentRes;
	private LinearLayout singleButtonContainer;
	private LinearLayout doubleButtonContainer;
	private int titleTextRes;
	private TextView titleText;
	private boolean titleVisible;
	private CustomDialog$OnButtonClickListener buttonClickListener;
	private boolean singleButtonMode;
	private View contentView;

	/**
	 * Keeps the default dialog theme and leaves every resource id 0, the title hidden and content
	 * null, so onCreate shows a pair of buttons with no text and no title or content.
	 */
	public CustomDialog(Context context) {
		super(context);
		this.context = context;
		setCancelable(true);
	}

	public CustomDialog(Context context, int leftButtonTextRes,
			int rightButtonTextRes, int titleText, int singleBtnText, int contentRes,
			boolean isTitleVisible, boolean singleBtn, boolean cancel) {
		super(context, R.style.CustomDialog);
		setCancelable(cancel);
		this.context = context;
		this.leftButtonTextRes = leftButtonTextRes;
		this.rightButtonTextRes = rightButtonTextRes;
		this.singleButtonTextRes = singleBtnText;
		this.singleButtonMode = singleBtn;
		this.contentRes = contentRes;
		this.titleVisible = isTitleVisible;
		// createTextView reads this.context, so it must follow that assignment, and contentRes
		// must name a string resource because setText(int) resolves it right away.
		this.contentView = createTextView(contentRes);
		this.titleTextRes = titleText;
	}

	/**
	 * The supplied view is only stored here and is attached to the content container in onCreate.
	 */
	public CustomDialog(Context context, int leftButtonTextRes,
			int rightButtonTextRes, int titleText, int singleBtnText, View content,
			boolean isTitleVisible, boolean singleBtn, boolean cancel) {
		super(context, R.style.CustomDialog);
		setCancelable(cancel);
		this.context = context;
		this.leftButtonTextRes = leftButtonTextRes;
		this.rightButtonTextRes = rightButtonTextRes;
		this.singleButtonTextRes = singleBtnText;
		this.singleButtonMode = singleBtn;
		this.contentView = content;
		this.titleVisible = isTitleVisible;
		this.titleTextRes = titleText;
	}

	/**
	 * Content text is 20 sp, uses FILL gravity and takes the black colour from resources.
	 */
	private View createTextView(int strRes) {
		TextView textView = new TextView(context);
		textView.setTextSize(20);
		textView.setGravity(Gravity.FILL);
		textView.setTextColor(context.getResources().getColor(R.color.black));
		textView.setText(strRes);
		return textView;
	}

	/**
	 * Maps each button id to one callback and ignores other ids; only buttons given this dialog as
	 * their listener in onCreate arrive here.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			buttonClickListener.onLeftClick();
			break;
		case R.id.right_button:
			buttonClickListener.onRightClick();
			break;
		case R.id.single_button:
			buttonClickListener.onButtonClick();
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_custom_dialog);

		rightButton = (Button) findViewById(R.id.right_button);
		leftButton = (Button) findViewById(R.id.left_button);
		singleButton = (Button) findViewById(R.id.single_button);
		doubleButtonContainer = (LinearLayout) findViewById(R.id.double_button_container);
		singleButtonContainer = (LinearLayout) findViewById(R.id.single_button_container);

		// Exactly one container is visible. The single button's text must be a valid resource,
		// unlike the pair, where a text of 0 is skipped.
		if (singleButtonMode) {
			singleButtonContainer.setVisibility(View.VISIBLE);
			doubleButtonContainer.setVisibility(View.GONE);
			singleButton.setText(singleButtonTextRes);
			singleButton.setOnClickListener(this);
		} else {
			singleButtonContainer.setVisibility(View.GONE);
			doubleButtonContainer.setVisibility(View.VISIBLE);
			// The one-argument constructor leaves the texts 0: the buttons stay empty.
			if (leftButtonTextRes != 0)
				leftButton.setText(leftButtonTextRes);
			if (rightButtonTextRes != 0)
				rightButton.setText(rightButtonTextRes);
			leftButton.setOnClickListener(this);
			rightButton.setOnClickListener(this);
		}

		titleContainer = (RelativeLayout) findViewById(R.id.dialog_top_container);
		titleText = (TextView) findViewById(R.id.dialog_title_text);
		// The title text is only resolved when the title is shown, so titleTextRes may be 0 for a
		// hidden title.
		if (titleVisible) {
			titleContainer.setVisibility(View.VISIBLE);
			titleText.setText(titleTextRes);
		} else {
			titleContainer.setVisibility(View.GONE);
		}

		// The container is found even when the title is hidden, but it holds only the
		// constructor's content view, if it has one.
		contentContainer = (RelativeLayout) findViewById(R.id.dialog_content_container);
		if (contentView != null)
			contentContainer.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Removes only the view held in contentView; the statusTo methods never update this field, so
	 * content they add stays in place.
	 */
	public void removeContent() {
		contentContainer.removeView(contentView);
	}

	public void setOnButtonClickListener(CustomDialog$OnButtonClickListener listener) {
		buttonClickListener = listener;
	}

	/**
	 * Needs onCreate to have run, since singleButton is found there.
	 */
	public void setSingBtnText(int textRes) {
		singleButton.setText(textRes);
	}

	/**
	 * Takes a View visibility constant; before onCreate the call does nothing.
	 */
	public void setSingBtnVisibile(int visibile) {
		if (singleButton != null)
			singleButton.setVisibility(visibile);
	}

	/**
	 * Does nothing when the title is hidden or resid is 0; otherwise titleContainer must already
	 * have been found by onCreate.
	 */
	public void setTitleBackground(int resid) {
		if (titleVisible && (resid != 0))
			titleContainer.setBackgroundResource(resid);
	}

	/**
	 * Shows the button pair with the given texts and listeners. These listeners replace this
	 * dialog's onClick dispatch, so the CustomDialog$OnButtonClickListener no longer hears these
	 * buttons. The content becomes a styled TextView of the given string resource.
	 */
	public void statusToDounleBtn(int leftBtn, int rightBtn, int content,
			View.OnClickListener left, View.OnClickListener right) {
		singleButtonContainer.setVisibility(View.GONE);
		this.doubleButtonContainer.setVisibility(View.VISIBLE);

		this.leftButton.setText(leftBtn);
		this.rightButton.setText(rightBtn);
		this.leftButton.setOnClickListener(left);
		this.rightButton.setOnClickListener(right);

		// removeAllViews also drops the constructor's content view; new content is added with
		// default layout params, not with the MATCH_PARENT width that onCreate uses.
		this.contentContainer.removeAllViews();
		this.contentContainer.addView(createTextView(content));
	}

	/**
	 * Same switch as the resource variant, but the text is a String, styled as createTextView
	 * styles it.
	 */
	public void statusToDounleBtn(int leftBtn, int rightBtn, String content,
			View.OnClickListener left, View.OnClickListener right) {
		singleButtonContainer.setVisibility(View.GONE);
		this.doubleButtonContainer.setVisibility(View.VISIBLE);

		this.leftButton.setText(leftBtn);
		this.rightButton.setText(rightBtn);
		this.leftButton.setOnClickListener(left);
		this.rightButton.setOnClickListener(right);

		this.contentContainer.removeAllViews();

		TextView textView = new TextView(context);
		textView.setTextSize(20);
		textView.setGravity(Gravity.FILL);
		textView.setTextColor(context.getResources().getColor(R.color.black));
		textView.setText(content);
		this.contentContainer.addView(textView);
		
	}

	
	/**
	 * Same switch, using the caller's view as the content.
	 */
	public void statusToDounleBtn(int leftBtn, int rightBtn, View view,
			View.OnClickListener left, View.OnClickListener right) {
		singleButtonContainer.setVisibility(View.GONE);
		this.doubleButtonContainer.setVisibility(View.VISIBLE);

		this.leftButton.setText(leftBtn);
		this.rightButton.setText(rightBtn);
		this.leftButton.setOnClickListener(left);
		this.rightButton.setOnClickListener(right);

		this.contentContainer.removeAllViews();
		this.contentContainer.addView(view);
	}
	
	
	
	/**
	 * Shows only the single button with its own listener, so onButtonClick is bypassed; the
	 * content is text from a string resource.
	 */
	public void statusToSingBtn(int singBtn, int content,
			View.OnClickListener onSingBtnClick) {
		singleButtonContainer.setVisibility(View.VISIBLE);
		this.doubleButtonContainer.setVisibility(View.GONE);

		this.singleButton.setText(singBtn);
		this.singleButton.setOnClickListener(onSingBtnClick);

		this.contentContainer.removeAllViews();
		this.contentContainer.addView(createTextView(content));
	}

	/**
	 * Single-button variant that takes the caller's view as its content.
	 */
	public void statusToSingBtn(int singBtn, View view,
			View.OnClickListener onSingBtnClick) {
		singleButtonContainer.setVisibility(View.VISIBLE);
		this.doubleButtonContainer.setVisibility(View.GONE);

		this.singleButton.setText(singBtn);
		this.singleButton.setOnClickListener(onSingBtnClick);

		this.contentContainer.removeAllViews();
		this.contentContainer.addView(view);
	}

}
