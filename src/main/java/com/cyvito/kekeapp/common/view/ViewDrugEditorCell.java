/*
 * Shows one editable drug-name row with a delete button that removes the row from its parent.
 * Focus changes, typing and the keyboard's done action switch the field between three background
 * styles. isNormal records whether the blank-field warning is showing, so that typing can clear
 * it. getText returns the trimmed text that the parent collects.
 */
package com.cyvito.kekeapp.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvito.kekeapp.R;

public class ViewDrugEditorCell extends FrameLayout {

    EditText editText;
    View vbtn_delete;

    public ViewDrugEditorCell(Context context) {
        super(context);
        setupView(context);
    }

    public ViewDrugEditorCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public ViewDrugEditorCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    private void setupView(Context context) {
        View childView = inflate(context, R.layout.view_drug_editor_cell, null);
        addView(childView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText = childView.findViewById(R.id.et_text);
        vbtn_delete = childView.findViewById(R.id.vbtn_delete);

        editText.setSingleLine(true);
        editText.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        editText.setImeActionLabel("完成", EditorInfo.IME_ACTION_DONE);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Inside the listener, this would be the listener itself, so the cell is captured here in
        // order to remove it from its parent.
        final View thizz = this;
        vbtn_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                editText.getText().toString();

                // Expects the cell to be attached. Removing it also drops its text from the names
                // the parent collects.
                ViewGroup parent = (ViewGroup) thizz.getParent();
                parent.removeView(thizz);
            }
        });

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Gaining focus always shows the normal style. Losing focus with blank text warns
                // and sets isNormal false, and otherwise shows the filled mask style. Example: a
                // field holding only spaces trims to length 0, so it is warned.
                if (hasFocus) {
                    changeEditorTheme(0);
                } else {
                    String trimText = editText.getText().toString().trim();
                    if (trimText.length() == 0) {
                        isNormal = false;
                        changeEditorTheme(1);
                    } else {
                        changeEditorTheme(2);
                    }
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only clears the warning: the first character typed into a warned field restores
                // the normal style, and later changes do nothing here.
                if (s.length() != 0 && !isNormal) {
                    isNormal = true;
                    changeEditorTheme(0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Focus is cleared first, then the same blank-or-filled check used on focus
                    // loss is applied directly.
                    editText.clearFocus();

                    String trimText = editText.getText().toString().trim();
                    if (trimText.length() == 0) {
                        isNormal = false;
                        changeEditorTheme(1);
                    } else {
                        changeEditorTheme(2);
                    }
                }
                return false;
            }
        });
    }


    public void setText(String text) {
        if (editText != null) {
            editText.setText(text);
        }
    }

    /**
     * Whitespace around the entry is stripped on every read.
     */
    public String getText() {
        String text = editText.getText().toString().trim();
        return text;
    }

    // 0 获取焦点 1 焦点和数据都错误 2 数据正确
    void changeEditorTheme(int kind) {
        if (kind == 0) {
            editText.setBackgroundResource(R.drawable.bg_drug_editor_normal);
            editText.setHintTextColor(Color.parseColor("#919191"));
        } else if (kind == 1) {
            editText.setBackgroundResource(R.drawable.bg_drug_editor_warm);
            editText.setHintTextColor(Color.parseColor("#FF4040"));
        } else if (kind == 2) {
            editText.setBackgroundResource(R.drawable.bg_drug_editor_mask);
            editText.setHintTextColor(Color.parseColor("#919191"));
        }
    }

    /**
     * Set false only when the field is left or confirmed blank, and back to true on the next
     * non-empty text change.
     */
    boolean isNormal = true;
}
