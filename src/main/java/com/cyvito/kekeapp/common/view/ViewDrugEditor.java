/*
 * Lets the user build a short list of drug names from an input row at child 0 and up to three
 * ViewDrugEditorCell rows after it. The add button or the keyboard's done action trims the input:
 * empty input triggers a warning, and anything else becomes a new cell just below the input.
 * renderCellViews appends existing names instead. isNormal tracks the warning style, which focus
 * or typing clears. getAllNames and getAllNameMaps read the cells back. A static helper hides the
 * keyboard and clears focus.
 */
package com.cyvito.kekeapp.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.common.util.LucaAppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewDrugEditor extends LinearLayout {


    EditText editText;
    View vbtn_add;

    public ViewDrugEditor(Context context) {
        super(context);
        setupView(context);
    }

    public ViewDrugEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public ViewDrugEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    View.OnClickListener onAddClickListener;

    public void setOnAddClickListener(View.OnClickListener l) {
        onAddClickListener = l;
    }


    private void setupView(Context context) {

        setOrientation(VERTICAL);
        // The inflated row is always child 0 and every other child is a cell, which is why later
        // code counts cells from index 1.
        View childView = inflate(context, R.layout.view_drug_editor, null);
        addView(childView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText = childView.findViewById(R.id.et_text);
        vbtn_add = childView.findViewById(R.id.vbtn_add);

        editText.setSingleLine(true);
        editText.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        editText.setImeActionLabel("完成", EditorInfo.IME_ACTION_DONE);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        vbtn_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keyboard is hidden before actionAdd runs, and the external listener is
                // called afterwards whether or not a cell was added.
                InputMethodManager imm =
                        (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                if (getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getWindowToken(), 0);
                }

                actionAdd();

                if (onAddClickListener != null) {
                    onAddClickListener.onClick(v);
                }
            }
        });

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the input clears any warning style left by an empty add.
                if (hasFocus) {
                    isNormal = true;
                    changeEditorTheme(isNormal);
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Typing into a warned input restores the normal style. Deleting text back to
                // empty does not warn again.
                if (s.length() != 0 && !isNormal) {
                    isNormal = true;
                    changeEditorTheme(isNormal);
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
                    actionAdd();
                }
                // Returning false leaves the done action unconsumed, so the default IME handling
                // still follows.
                return false;
            }
        });
    }

    /**
     * False only while the input shows the warning style after an empty add.
     */
    boolean isNormal = true;

    void changeEditorTheme(boolean isNormal) {
        if (isNormal) {
            editText.setBackgroundResource(R.drawable.bg_drug_editor_normal);
            editText.setHintTextColor(Color.parseColor("#919191"));
        } else {
            editText.setBackgroundResource(R.drawable.bg_drug_editor_warm);
            editText.setHintTextColor(Color.parseColor("#FF4040"));
        }
    }

    /**
     * Empty or whitespace-only input gets the warning style and a toast, but only while at most
     * four children exist. Non-empty input becomes a new cell at the top.
     */
    private void actionAdd() {

        String text = editText.getText().toString().trim();

        if (text.isEmpty()) {
            int maxCelledCount = 4;
            if (getChildCount() <= maxCelledCount) {
                isNormal = false;
                changeEditorTheme(isNormal);
                showToast("请输入药品名称");
            }
            return;
        }

        addCellView(text, true);
    }

    private void addCellView(String text, boolean isNewInput) {

        int maxCelledCount = 4;
        // Four children means the input plus three cells. In that case the toast is shown and the
        // typed text stays, because clearing happens only after this check. Example: with three
        // cells, getChildCount() is 4, so the add is refused.
        if (getChildCount() >= maxCelledCount) {
            showToast("至多添加3个其他药品");
            return;
        }

        editText.clearFocus();
        editText.setText("");

        ViewDrugEditorCell editorCell = new ViewDrugEditorCell(getContext());
        // New input goes to index 1, directly under the input row, so the newest entry is listed
        // first. Rendered names are appended in list order.
        if (isNewInput) {
            addView(editorCell, 1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            addView(editorCell, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        editorCell.setText(text);
    }

    Toast prevToaster;

    private void showToast(String message) {
        // Cancelling the previous toast stops messages from stacking on rapid taps.
        if (prevToaster != null) {
            prevToaster.cancel();
        }
        prevToaster = Toast.makeText(getContext(), message, Toast.LENGTH_LONG);
        prevToaster.show();
    }

    public void renderCellViews(List<String> nameList) {

        int maxCount = 3;
        // At most the first three names are rendered. addCellView's own limit still applies, so
        // cells already present reduce how many get added.
        for (int i = 0; i < nameList.size() && i < maxCount; i++) {
            String name = nameList.get(i);
            addCellView(name, false);
        }
    }

    public List<String> getAllNames() {

        List<String> names = new ArrayList<>();
        int cellCount = getChildCount();
        // Starts at 1 to skip the input row and casts every later child to a cell. Cells whose
        // trimmed text is empty are left out.
        for (int i = 1; i < cellCount; i++) {
            View childView = getChildAt(i);
            ViewDrugEditorCell cell = (ViewDrugEditorCell) childView;
            if (cell.getText().length() > 0) {
                names.add(cell.getText());
            }
        }
        return names;
    }

    public List<Map<String, String>> getAllNameMaps() {
        List<String> names = getAllNames();

        List<Map<String, String>> maps = new ArrayList<>();
        for (String name : names) {
            Map<String, String> map = new HashMap<>();
            // Each name becomes its own single-entry map under the key drugName, in getAllNames
            // order.
            map.put("drugName", name);
            maps.add(map);
        }

        return maps;
    }


    /**
     * Tapping view hides the keyboard and clears the current focus. A global layout listener on
     * the content view compares its visible frame height with the height captured at registration.
     * If the difference is at most a quarter of view's height, the keyboard counts as closed and
     * is hidden again with focus cleared, on every such layout pass.
     */
    public static void registerKeyboardListener(final Activity activity, final View view) {

        // hide keyboard if click other view
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏键盘
                LucaAppUtil.hideKeyboard(activity);

                // 取消焦点
                final View curFocusView = activity.getCurrentFocus();
                if (curFocusView != null) {
                    curFocusView.clearFocus();
                }
            }
        });

        // make listener for keyboard, if other view grab focus, hide it.
        final View decorateView = activity.findViewById(android.R.id.content);
        // 先获取一开始的视图值
        final Rect r1 = new Rect();
        decorateView.getWindowVisibleDisplayFrame(r1);

        ViewTreeObserver observer = decorateView.getViewTreeObserver();

        final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 获取当前视图，如果和初始的差值大于某个阈值，判断为键盘升起
                Rect rectNow = new Rect();
                decorateView.getWindowVisibleDisplayFrame(rectNow);
                int globalHeight = r1.height();
                int nowHeight = rectNow.height();
                //前后视图显示的内容高度差
                int deltaHeight = globalHeight - nowHeight;

                // Example: a view 2000 px tall gives a threshold of 500. A frame shrinking from
                // 2200 to 1400 is a delta of 800 and is logged as open, while a delta of 300 hides
                // the keyboard.
                int PROPER_DELTA_HEIGHT = view.getHeight() / 4; // 比如最高只允许软键盘升起时，高度为原先的 3/4
                if (deltaHeight > PROPER_DELTA_HEIGHT) {
                    // 键盘升起
                    Log.d("keyboard", "keyboard open: true");
                } else {
                    // 键盘下落
                    Log.d("keyboard", "keyboard open: false");
                    // 隐藏键盘
                    LucaAppUtil.hideKeyboard(activity);
                    // 取消焦点
                    final View curFocusView = activity.getCurrentFocus();
                    if (curFocusView != null) {
                        curFocusView.clearFocus();
                    }
                }
            }
        };
        observer.addOnGlobalLayoutListener(globalLayoutListener);
    }
}
