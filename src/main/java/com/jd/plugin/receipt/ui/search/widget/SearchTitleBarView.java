/*
 * Compound search bar inflated from view_search_titlebar: a keyword EditText, a delete icon that
 * clears it, and a cancel text view, all inside a DispatchActionRelativeLayout root. Both
 * constructors run initView, so the views exist before any setter is called. Callers wire
 * behaviour through the setters: cancel clicks, editor actions such as the search key, and a click
 * listener on the root for read-only mode. setEditEnable switches between editing and read-only by
 * disabling the field, hiding the delete icon and letting the root swallow touches.
 */
package com.jd.plugin.receipt.ui.search.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.plugin.receipt.R;

@SuppressWarnings("deprecation")
public class SearchTitleBarView extends LinearLayout {
	ImageView deleteButton;
	/**
	 * Package-private so ClearTextListener can clear it directly.
	 */
	EditText keywordEdit;
	private TextView cancelButton;
	private DispatchActionRelativeLayout rootView;
	private OnClickListener editRootviewClickListener;
	/**
	 * Built during field initialisation, before the constructor body runs initView, so it is ready
	 * when it is attached to the field.
	 */
	private TextWatcher textWatcher = new SearchTextWatcher(this);
	private TextView.OnEditorActionListener editorActionListener;
	
	public SearchTitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public SearchTitleBarView(Context context) {
		super(context);
		initView();
	}
	
	
	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.view_search_titlebar, this);
		rootView = (DispatchActionRelativeLayout)this.findViewById(R.id.rl_rootview);
		deleteButton = (ImageView)findViewById(R.id.iv_delete);
		keywordEdit = (EditText)findViewById(R.id.et_keyword);
		cancelButton = (TextView)findViewById(R.id.tv_cancel);
		keywordEdit.addTextChangedListener(textWatcher);
		deleteButton.setOnClickListener(new ClearTextListener(this));
	}

	
	public void requestEditFocus(){
		keywordEdit.requestFocus();
	}
	
	public EditText getEdit(){
		return keywordEdit;
	}

	public String getKeyword(){
		// Trimmed, so a field holding only spaces yields an empty string; null is returned only if
		// the Editable itself is null.
		return keywordEdit.getText()!=null?keywordEdit.getText().toString().trim():null;
	}
	public void setCancelBtnListener(OnClickListener cancelListener) {
		cancelButton.setOnClickListener(cancelListener);
	}
	
	/**
	 * Read-only mode sends touches to the root's click listener, hides the delete icon and
	 * disables the field; enabling reverses all three.
	 */
	public void setEditEnable(boolean enable){
		rootView.setEditEnable(enable);
		if(enable)
			deleteButton.setVisibility(View.VISIBLE);
		else 
			deleteButton.setVisibility(View.GONE);
		
		keywordEdit.setEnabled(enable);
	}

	public void setEditRootviewClickListener(OnClickListener editListener){
		this.editRootviewClickListener = editListener;
		// A null listener is ignored, so a previously set root click listener stays in place.
		if(editRootviewClickListener!=null)
			rootView.setOnClickListener(editRootviewClickListener);
	}

	public void setHint(String hint){
		keywordEdit.setHint(hint);
	}
	
	public void setKeyword(String keyword){
		keywordEdit.setText(keyword);
		// Puts the cursor after the new text, e.g. "abc" places it at index 3.
		keywordEdit.setSelection(keywordEdit.getText().toString().length());
	}
	
	public void setSerachActionListener(TextView.OnEditorActionListener editorActionListener){
		this.editorActionListener = editorActionListener;
		// As with the root listener, null leaves any earlier editor action listener attached.
		if(this.editorActionListener!=null)
			keywordEdit.setOnEditorActionListener(this.editorActionListener);
	}
	
}
