/*
 * Verifies a phone number by SMS code and binds it with the token passed in the launching intent,
 * then takes the signed-in user through setup checks. The input listeners keep the login button's
 * alpha in step with the inputs, and loginAction treats that alpha as its enabled flag. A
 * successful bind flows from handleLoginResult, which stores ids and the token on the shared user,
 * to getMe and then checkUserInitData. From there the user reaches the questionnaire,
 * checkUserActiveInfo and possibly ActivateCodeActivity. Paths that complete the flow end in
 * finishBind, which closes this screen and LoginActivity together.
 */
package com.cyvito.kekeapp.module.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyvito.basesdk.http.RequestSubscriber;
import com.cyvito.basesdk.http.VerifyCode;
import com.cyvito.basesdk.util.MyAppUtil;
import com.cyvito.basesdk.util.MyRequestCallback;
import com.cyvito.kekeapp.AppConfig;
import com.cyvito.kekeapp.common.base.LucaBaseActivity;
import com.cyvito.kekeapp.common.request.LucaRequestUtil;
import com.cyvito.kekeapp.common.util.LucaActivityManager;
import com.cyvito.kekeapp.common.util.LucaAppUtil;
import com.cyvito.kekeapp.common.util.LucaKeyboardUtil;
import com.cyvito.kekeapp.common.util.MyTimeUtil;
import com.cyvito.kekeapp.data.api.ApiRepo;
import com.cyvito.kekeapp.data.api.UserIsInitRepo;
import com.cyvito.kekeapp.data.model.QuestionData;
import com.cyvito.kekeapp.data.model.User;
import com.cyvito.kekeapp.data.tracker.TrackUtil;
import com.cyvito.kekeapp.databinding.ActivityLoginWxBinding;
import com.cyvito.kekeapp.module.question.QuestionActivity;
import com.umeng.message.api.UPushAliasCallback;

import java.util.Map;

public class LucaBindPhoneActivity extends LucaBaseActivity {

    /**
     * Reuses the login layout's binding; it is inflated in onCreate before initView, because every
     * listener set up there dereferences it.
     */
    private ActivityLoginWxBinding binding;
    /**
     * Drives the once-per-second resend countdown; it is created in onCreate, before any send can
     * start it.
     */
    private MyTimeUtil timeUtil;
    /**
     * Seconds left on the resend button. Each tick shows the current value and then decrements it.
     * Ticks show 60 down to 0, and the tick that drops it to -1 resets it to 60, so one countdown
     * spans 61 ticks.
     */
    private int timeDownCount = 60;
    /**
     * False from a successful send until the countdown resets; sendSMSCode returns early while it
     * is false, which blocks a second send during the countdown.
     */
    private boolean canSendCode = true;

    /**
     * Sent with the phone and code when binding; it stays empty when the intent has no
     * "wxBindToken" extra.
     */
    private String wxBindToken = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        timeUtil = new MyTimeUtil();

        // The binding must exist before initView runs, since initView reads and configures its
        // views.
        binding = ActivityLoginWxBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        changeStatusBarColor(true);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();

        if (getIntent() != null && getIntent().hasExtra("wxBindToken")) {
            wxBindToken = getIntent().getStringExtra("wxBindToken");
        }

        binding.tvTip.setText("验证手机号以绑定");
        // The cast assumes tvTip sits in a RelativeLayout; with any other parent it throws
        // ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.tvTip.getLayoutParams();
        lp.topMargin = MyAppUtil.dip2px(38.0f);
        binding.tvTip.setLayoutParams(lp);

        binding.loginBtn.setText("下一步");

        // 输入法弹起来顶布局
        LucaKeyboardUtil.assistActivity(this, new LucaKeyboardUtil.OnKeyboardShowListener() {
            @Override
            public void onKeyboardShow() {
            }

            // Clearing focus when the keyboard hides makes the field's focus listener run its
            // unfocused branch, so checkPhone or checkCode validate the input without the user
            // tapping elsewhere.
            @Override
            public void onKeyboardHidden() {

                // 取消焦点
                View view = getCurrentFocus();
                if (view != null) {
                    view.clearFocus();
                }
            }
        });

        // 点空白处取消键盘
        binding.getRoot().setOnClickListener(view -> LucaAppUtil.hideKeyboard(LucaBindPhoneActivity.this));

        // 返回
        binding.myTopBar.listener = new com.cyvito.kekeapp.common.base.MyAppListener<Integer>() { @Override public void finish(Integer integer) { LucaBindPhoneActivity.this.finish(); } };

        // 获取验证码
        binding.tvGetCode.setOnClickListener(view -> {
            // Taps that isFastClick rejects are dropped before any request is made.
            if (LucaAppUtil.isFastClick()) return;
            sendSMSCode();
        });

        // 手机号输入框获取焦点
        binding.etIphone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus resets the red error styling that checkPhone may have applied;
                // losing focus runs the validation. The button state is refreshed in both cases.
                if (hasFocus) {
                    binding.tvPhone.setTextColor(Color.BLACK);
                    binding.linePhone.setBackgroundColor(Color.parseColor("#979797"));
                } else {
                    checkPhone();
                }
                updateLoginBtn();
            }
        });

        // 验证码输入框获取焦点
        binding.etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.tvCode.setTextColor(Color.BLACK);
                    binding.lineCode.setBackgroundColor(Color.parseColor("#979797"));
                } else {
                    checkCode();
                }
                updateLoginBtn();
            }
        });

        // Text watchers refresh the button on each keystroke, so it reflects the inputs even while
        // a field keeps focus.
        binding.etIphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int before, int count) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                updateLoginBtn();
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        binding.etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int before, int count) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                updateLoginBtn();
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        // 登录
        binding.loginBtn.setOnClickListener(v -> loginAction());
    }

    /**
     * Order matters here: a badly formatted phone returns silently before the keyboard is hidden.
     * During a countdown a tap only hides the keyboard. The loading dialog appears only after both
     * checks pass.
     */
    private void sendSMSCode() {
        String phone = binding.etIphone.getText().toString();
        if (!LucaAppUtil.checkPhone(phone)) return;
        LucaAppUtil.hideKeyboard(this);

        if (!canSendCode) return;
        showLoadingDialog();

        // The loading dialog can be dismissed from three places: the request's onSuccess, its
        // onEndError, and the wrapper's onFinish callback.
        LucaRequestUtil.inceptorTask(new Runnable() {
            @Override
            public void run() {
                // 验证码
                ApiRepo.INSTANCE.sendPhoneCode(phone, new RequestSubscriber<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(String response) {
                        dismissLoadingDialog();

                        // 计时
                        canSendCode = false;
                        // canSendCode is cleared before the timer starts, so taps that arrive
                        // while it runs cannot send again.
                        timeUtil.start(1000L, new MyTimeUtil.TimeListener() {
                            @Override public void run() {
                                // Each tick changes views, so the work is posted to the UI thread.
                                LucaBindPhoneActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 更新UI
                                        binding.tvGetCode.setText(String.format("已发送（%ds）", timeDownCount));
                                        binding.tvGetCode.setTextColor(Color.parseColor("#919191"));

                                        // 60秒，清空计数器，重置获取验证码按钮
                                        timeDownCount--;
                                        // Example: after the tick that shows "已发送（0s）", the count
                                        // becomes -1. The timer then stops, the button text is
                                        // restored, and sending is allowed again.
                                        if (timeDownCount < 0) {
                                            canSendCode = true;
                                            timeUtil.stop();
                                            timeDownCount = 60;
                                            binding.tvGetCode.setText("获取验证码");
                                            binding.tvGetCode.setTextColor(Color.parseColor("#95BDEC"));
                                        }
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onEndError(Throwable e) {
                        dismissLoadingDialog();
                    }
                });
            }
        }, new MyRequestCallback() {
            @Override public void onFinish(int i, String s) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 手机号格式验证
     */
    private void checkPhone() {
        String phone = binding.etIphone.getText().toString();
        // An empty field is not flagged. Only non-empty input that fails checkPhone turns the
        // label and line red and shows a toast.
        if (LucaAppUtil.isNotNull(phone)) {
            if (!LucaAppUtil.checkPhone(phone)) {
                binding.tvPhone.setTextColor(Color.RED);
                binding.linePhone.setBackgroundColor(Color.RED);
                LucaAppUtil.showToast("手机号格式错误");
            }
        }
    }

    /**
     * 验证码格式验证
     */
    private void checkCode() {
        String code = binding.etCode.getText().toString();
        if (LucaAppUtil.isNotNull(code)) {
            // Only a minimum of 4 characters is enforced. Longer or non-numeric codes pass this
            // check.
            if (code.length() < 4) {
                binding.tvCode.setTextColor(Color.RED);
                binding.lineCode.setBackgroundColor(Color.RED);
                LucaAppUtil.showToast("验证码错误");
            }
        }
    }

    /**
     * 更新登录按钮
     */
    private void updateLoginBtn() {
        String phone = binding.etIphone.getText().toString();
        String code = binding.etCode.getText().toString();

        // Alpha 1 serves as the enabled state. It needs a valid phone and any non-empty code, so a
        // 3-character code still enables the button and is rejected later by loginAction.
        if (LucaAppUtil.checkPhone(phone)
                && LucaAppUtil.isNotNull(code)) {
            binding.loginBtn.setAlpha(1f);
            return;
        }
        binding.loginBtn.setAlpha(0.3f);
    }

    /**
     * 登录
     */
    private void loginAction() {
        if (LucaAppUtil.isFastClick()) return;
        // A faded button is read as disabled, and the tap returns without a toast.
        if (binding.loginBtn.getAlpha() < 1d) return;

        String phone = binding.etIphone.getText().toString();
        String code = binding.etCode.getText().toString();

        // 验证
        if (LucaAppUtil.isNull(phone)) {
            LucaAppUtil.showToast("请输入手机号");
            return;
        }
        if (!LucaAppUtil.checkPhone(phone)) {
            LucaAppUtil.showToast("手机号格式错误");
            return;
        }
        if (LucaAppUtil.isNull(code)) {
            LucaAppUtil.showToast("请输入验证码");
            return;
        }
        if (code.length() < 4) {
            LucaAppUtil.showToast("验证码错误");
            return;
        }

        loginActionInternal(phone, code, LoginKickEachOther.Companion.isForcedNO());
    }

    private void loginActionInternal(final String phone, final String code, final int kickEachOther) {
        // onStart shows the loading dialog. A non-null map continues into handleLoginResult, which
        // owns the dialog from then on; a null map just dismisses it.
        ApiRepo.INSTANCE.loginWxSmsBinding(phone, code, wxBindToken, new RequestSubscriber<Map<String, String>>() {
            @Override public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onSuccess(Map<String, String> map) {
                if (map != null) {
                    handleLoginResult(map, phone);
                } else {
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onEndError(Throwable e) {
                dismissLoadingDialog();

                // The dialog is dismissed before the check. Only an error that VerifyCode
                // classifies as a supervised wait-to-kick opens the kick dialog, using the uuid
                // parsed from that error. Other errors leave the user on this screen.
                if (VerifyCode.INSTANCE.isSuperviseWaitingKick(e)) {
                    LoginKickEachOther.Companion
                            .showDialogSuperviseLogin(
                                    (Activity) LucaBindPhoneActivity.this,
                                    VerifyCode.INSTANCE.parseSuperviseWaitingKickUuid(e),
                                    new IKickResultDelegate() {
                                        @Override
                                        public void onKickConfirm(Map<String, ?> map) {
                                            if (map != null) {
                                                // A confirmed kick resumes the login flow as if the
                                                // bind had succeeded. The values are read as
                                                // Strings, so a non-String value throws
                                                // ClassCastException when it is read. Giving up does
                                                // nothing.
                                                handleLoginResult((Map<String, String>)map, phone);
                                            }
                                        }
                                        @Override public void onKickGiveUp(Object result) { }
                                    }
                            );
                }
            }
        });
    }

    private void handleLoginResult(Map<String, String> map, String phone) {
        User user = AppConfig.INSTANCE.getUser();
        if (user != null) {
            // A key missing from the response leaves the matching field null. If AppConfig holds
            // no user, nothing is stored, but the flow still continues.
            user.setUaaUserId(map.get("uaaUserId"));
            user.setKekeUserId(map.get("kekeUserId"));
            user.setToken(map.get("accessToken"));
            user.setPhone(phone);
            user.setAppId(map.get("appId"));
        }
        // nextStep runs right after setAlias is called. getMe must return a non-null map before
        // listeners are notified and the init check starts.
        Runnable nextStep = new Runnable() {
            @Override public void run() {
                UserIsInitRepo.Companion.getMe(new RequestSubscriber<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> map) {
                        if (map != null) {
                            AppConfig.INSTANCE.notifyUpdateUser();
                            checkUserInitData();
                        } else {
                            dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onEndError(Throwable e) {
                        dismissLoadingDialog();
                    }
                });
        }};
        // The alias callback ignores its result, so an alias failure does not hold up the rest of
        // the login.
        TrackUtil.Companion.setAlias(this, new UPushAliasCallback() {
            @Override
            public void onMessage(boolean b, String s) {
            }
        });
        nextStep.run();
    }

    /**
     * 检查用户是否激活
     */
    private void checkUserActiveInfo() {
        // Two chained requests: the active flag is stored first, then the activation details are
        // fetched. A null response or error at either stage only dismisses the dialog and leaves
        // the user here.
        ApiRepo.INSTANCE.checkUserIsActive(new RequestSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                if (response != null) {
                    User user = AppConfig.INSTANCE.getUser();
                    if (user != null) {
                        user.setActive(response);
                    }

                    ApiRepo.INSTANCE.getActivateInfo(new RequestSubscriber<Map<String, String>>() {
                        @Override
                        public void onSuccess(Map<String, String> map) {
                            if (map != null) {
                                dismissLoadingDialog();

                                if (user != null) {
                                    // A missing surplusTime becomes 0, and a non-numeric value
                                    // throws NumberFormatException inside this callback. Missing
                                    // isTrial or isActive become false, and Boolean.valueOf is
                                    // true only for "true", ignoring case.
                                    user.setSurplusTime(map.get("surplusTime") == null ? 0 : Integer.parseInt(map.get("surplusTime")));
                                    user.setEndTime(map.get("endTime"));
                                    user.setTrial(map.get("isTrial") == null ? false : Boolean.valueOf(map.get("isTrial")));
                                    user.setActiveSurplusTime(map.get("isActive") == null ? false : Boolean.valueOf(map.get("isActive")));
                                }
                                AppConfig.INSTANCE.notifyUpdateUser();

                                // The branch uses the flag from checkUserIsActive, not the
                                // isActive key from this response. Active users just close; others
                                // get ActivateCodeActivity first.
                                if (user != null && user.isActive()) {
                                    finishBind();
                                    return;
                                }

                                startActivity(new Intent(getBaseContext(), ActivateCodeActivity.class));
                                finishBind();
                            } else {
                                dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onEndError(Throwable e) {
                            dismissLoadingDialog();
                        }
                    });
                } else {
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onEndError(Throwable e) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Stores the init flag on the user. A true flag leads to the activation check. A false flag
     * fetches the questionnaire. A null answer ends the bind.
     */
    void checkUserInitData() {
        // 检查用户是否已初始化
        ApiRepo.INSTANCE.checkUserIsInit(new RequestSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                if (response != null) {
                    User user = AppConfig.INSTANCE.getUser();
                    if (user != null) user.setInit(response);
                    if (response) {
                        checkUserActiveInfo();
                    } else {
                        ApiRepo.INSTANCE.getQuestionData(new RequestSubscriber<QuestionData>() {
                            @Override
                            public void onSuccess(QuestionData response) {
                                if (response != null) {
                                    // The questionnaire is stored in the static
                                    // AppConfig.questionData before the branch, so it stays set
                                    // even when no questionnaire screen opens.
                                    AppConfig.questionData = response;

                                    // 问卷里没有 illness 字段时直接结束
                                    if (response.getIllness() == null) {
                                        finishBind();
                                        return;
                                    }
                                    startActivity(new Intent(getBaseContext(), QuestionActivity.class));
                                    finishBind();
                                    return;
                                }
                                finishBind();
                            }

                            // A failed questionnaire fetch still ends the bind, so the user leaves
                            // without answering it.
                            @Override public void onEndError(Throwable e) { finishBind(); }
                        });
                    }
                } else {
                    finishBind();
                }
            }
            // An error here ends the bind the same way a null answer does.
            @Override public void onEndError(Throwable e) { finishBind(); }
        });
    }

    /**
     * Dismisses the dialog, then closes LoginActivity through the activity manager before
     * finishing itself, so neither login screen stays on the back stack.
     */
    private void finishBind() {
        dismissLoadingDialog();
        LucaActivityManager.Companion.getInstance().finishActivity(LoginActivity.class);
        finish();
    }
}
