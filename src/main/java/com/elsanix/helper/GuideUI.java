/*
 * Shows a first-run consent dialog and then routes the user onward. setControlBasis reads the
 * stored splash_stard flag (default "0") and builds the dialog in showPop while it is "0".
 * prepareData depends on that read having happened first, and sends any other value straight to
 * TabUI. Agreeing stores "1" under both type and splash_stard and runs initSDK, so later launches
 * skip the dialog; disagreeing stores type "0" and closes the screen. The remaining getters and
 * setters keep login data as strings in MUtils shared storage under fixed keys.
 */
package com.elsanix.helper;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.StrictMode;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.utils.Log;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.helper.bean.UserBean;
import com.elsanix.helper.ui.login.LoginUI;
import com.elsanix.helper.utils.ErrorUtils;
import com.elsanix.helper.utils.NetworkUtils;
import com.elsanix.helper.utils.SPUtil;
import com.elsanix.helper.webview.PrivacyAgreementUI;
import com.elsanix.helper.webview.UserAgremmentUI;

@ContentView(R.layout.ui_guide)
public class GuideUI extends BaseUI {

    @ViewInject(R.id.ll_navig_pass)
    private LinearLayout ll_navig_pass;

    /**
     * Static and written by initSDK once the user agrees; it stays null in this process until
     * then.
     */
    public static String path;
    protected boolean isClick = false;
    /**
     * Keeps the dialog from being built twice on one instance; it is set true right after showPop,
     * and the agree, disagree and title-link handlers set it back to false.
     */
    private boolean isFirstShowPop = false;
    /**
     * Consent flag read from SPUtil. "0", which is also the default when nothing is stored, means
     * the dialog must be shown; any other value, such as the "1" written on agreement, means
     * consent was given.
     */
    private String splash_stard;
    Dialog clauseDialog;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void netWork() {

    }


    @Override
    protected void onCreate() {
        //全屏代码 要放到setContentView前调用
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void setControlBasis() {
        setTitle("引导页");
        readSplashStard();
        // With the "0" default, a fresh install with nothing stored takes this branch.
        if (splash_stard.equals("0")) {
            if (!isFirstShowPop) {
                showPop();
                isFirstShowPop = true;
            }
        }

    }

    @Override
    protected void prepareData() {
        // Relies on setControlBasis having already called readSplashStard, because this compares
        // the field it fills. Any value other than "0" skips the guide, opens TabUI and closes
        // this screen.
        if(!splash_stard.equals("0") || TextUtils.isEmpty(splash_stard)){
            startActivity(new Intent(getActivity(), TabUI.class));
            back();
        }
        // The skip area opens the login screen and closes this one whatever the consent state is.
        ll_navig_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginUI.class);
                startActivity(intent);
                back();
            }
        });
    }

    /**
     * Must run before prepareData, which reads the field set here.
     */
    private void readSplashStard() {
        splash_stard = SPUtil.getString("splash_stard", "0", this);
    }

    @Override
    public void onLoadOver() {

    }

    private void showPop() {
        // Marks consent as not given before anything is shown, so MyApplication skips its SDK
        // setup on later starts until the agree button replaces this with "1".
        SPUtil.putString("type", "0", GuideUI.this);
        View view = LayoutInflater.from(GuideUI.this).inflate(R.layout.pop_splash, null);
        // Not cancelable, so back presses and outside taps cannot close it; only the two buttons
        // dismiss it.
        clauseDialog = new AlertDialog.Builder(GuideUI.this).setView(view).setCancelable(false).show();
        TextView tvDisagree = view.findViewById(R.id.tv_no_tong_yi);
        TextView tvAgree = view.findViewById(R.id.tv_tong_yi);
        TextView tv_chuzhong = view.findViewById(R.id.tv_chu_zhong);
        String str = "感谢您下载并使用能康小助手！我们非常重视您的个人信息和隐私保护。\n" +
                "为了更好的保障您的权益，请您认真阅读《用户注册协议》和《隐私协议》的全部内容，同意并接受全部条款后开始使用我们的产品和服务。为方便您理解《能康小助手隐私政策》，特向您说明: 1.为向您提供相关基本业务功能，我们会收集、处理您必要的个人信息 2.为了向您提供给契合您需求的页面展示、产品或者服务（比如展示位置信息等），您需要授权我们获取您的位置权限，您有权拒绝或者撤回授权，拒绝或者撤回授权后会影响您显示我们提示功能基本业务功能。 3.未经您同意，我们不会从第三方获取、共享或向其提供您的信息 4.我们会采取业界先进的安全措施保护您的信息安全。";
        SpannableString spannableString = new SpannableString(str);
        // Offsets index into str. 51 is the opening bracket of the first agreement title, and the
        // exclusive end 59 stops just after its closing bracket, eight characters in all. 60 to 66
        // covers the second title the same way. Any edit to the text before these titles shifts
        // them and needs new offsets here and in the clickable spans below.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E77600")), 51, 59, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E77600")), 60, 66, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Alpha 0 makes the background LinkMovementMethod draws under a pressed title invisible.
        tv_chuzhong.setHighlightColor(Color.argb(0, 64, 0, 0));
        tvAgree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isFirstShowPop = false;
                // Writing "1" to both keys makes prepareData route to TabUI and MyApplication run
                // its SDK setup on later launches. initSDK covers the current process, where the
                // application skipped that setup.
                SPUtil.putString("type", "1", getActivity());
                SPUtil.putString("splash_stard", "1", getActivity());
                clauseDialog.dismiss();
                initSDK();
            }
        });
        tvDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining leaves splash_stard at "0", so the dialog comes back on the next
                // launch.
                isFirstShowPop = false;
                clauseDialog.dismiss();
                SPUtil.putString("type", "0", getActivity());
                finish();
            }
        });
        // Tapping the first title opens the user agreement screen; the dialog is not dismissed, so
        // it is still there when the user returns.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                isFirstShowPop = false;
                Intent intent = new Intent(getActivity(), UserAgremmentUI.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //去掉下划线
                ds.setUnderlineText(false);
            }
        };
        // Same handling for the second title, which opens the privacy agreement screen.
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                isFirstShowPop = false;
                Intent intent = new Intent(getActivity(), PrivacyAgreementUI.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //去掉下划线
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan, 51, 59, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, 60, 66, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_chuzhong.setText(spannableString);
        // Without this movement method the clickable spans would not receive taps.
        tv_chuzhong.setMovementMethod(LinkMovementMethod.getInstance());
        clauseDialog.show();
    }

    private void initSDK() {
        // Repeats the setup in MyApplication.initSDK, which runs at application start only when
        // consent was stored in an earlier session.
        path = MUtils.getMUtils().getPath(application);
        ErrorUtils.info();
        /*调试模式：签名与正式签名不一致时开启*/
        Log.setDebug(!"308202c1308201a9a00302010202047f360ae1300d06092a864886f70d01010b05003011310f300d06035504031306626561757479301e170d3136303130373032343535395a170d3430313233313032343535395a3011310f300d0603550403130662656175747930820122300d06092a864886f70d01010105000382010f003082010a02820101008b2128bde89cdb8ede9c081ede9fd30a1115e6fc2552a710ac15f400548e09664dfa29878a4f4c798de6fba873d3436178670b3035dc148d3340b1fd650dfa9a33acff8754df8a237be1516b1d1a506260498fff94b009cb90da0f11be29fd81e9d7bcddd5961bd6717949141e9d168c6be01c952b57de12cb798849b10860c8e53d17f898e5b7f81057015daecaaea257f5d441efd75c17bd63fed0ac2a5eea8e6c0b8fad2d58725ad58e1bee160a2cf0134425cc57a45f68d2fd2eb64a8067f5ea4ce90a50f73d3503fd85878d22fc9c2e6a0cdf0586e4afe05149dfde4e4a570f34c7da06299a785413a778a4fba9feea6ff167501620c19b711950ebb9ab0203010001a321301f301d0603551d0e0416041477c8930b02291c2fbf2610997a9d206fe32fb9b5300d06092a864886f70d01010b0500038201010043f3b10c41a9c8a7499f7692257dc6365e9c5be645b545afd77c025246cffe91ddce503a775b818acbc6fce87e20b2dd883e4ce77cb9726e71025cf055c0f713d56b142d6731a1fa6b3a9140ade68ff7dfed0ee777e90aada7306bbac4486e6f9a0f70cd4c8fce78f86bbb7feb9aa239f9031c279705382dc68f0dcc33140e4e75263c95df2f0b1ada08f5e159a390c3be63ff633a389f628ae2d41e087bcc5daa032d35eb147ac9684d2908877904ce2097b98aaab9d902a68133b9e5393d8afb38c0af3eecec1a7126802ab7d3c17db85223d8a14bca203f9dfedd9dc7ba29b175b727d58a2263ca3311c2bd15f9dfa23481b4dc09cd41a2a6713562602c58"
                .equals(MUtils.getMUtils().getSignature()));

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // 机器信息
        MUtils.getMUtils().machineInformation();

        NetworkUtils.getNetworkUtils().setApplication(application);

        // Runs the UM setup that MyApplication otherwise performs at start once type holds a
        // non-"0" value.
        new UmInitConfig().UMinit(getApplicationContext());
    }

    /**
     * The token is stored under key "c"; setUserBean also writes it here through setToken.
     */
    public String getToken() {
        return MUtils.getMUtils().getShared("c");
    }

    public void setToken(String token) {
        MUtils.getMUtils().setShared("c", token);
    }

    public String getType() {
        return MUtils.getMUtils().getShared("type");
    }

    public void setType(String type) {
        MUtils.getMUtils().setShared("type", type);
    }

    public String getDoctorId() {
        return MUtils.getMUtils().getShared("doctorId");
    }

    public void setDoctorId(String doctorId) {
        MUtils.getMUtils().setShared("doctorId", doctorId);
    }

    public String getUserTypes() {
        return MUtils.getMUtils().getShared("userType");
    }

    public void setUserTypes(String userType) {
        MUtils.getMUtils().setShared("userType", userType);
    }


    /**
     * 登录者信息
     */
    public void setUserBean(UserBean bean) {
        // Stores the token separately before the whole bean as JSON, so getToken works without
        // parsing the bean.
        setToken(bean.getToken());
        MUtils.getMUtils().setShared("UserBean", JSONObject.toJSONString(bean));
    }

    /**
     * 用户/医生信息
     */
    public UserBean getUserBean() {
        // Returns null both when nothing is stored and when the stored JSON fails to parse into
        // UserBean.
        String userBeanStr = MUtils.getMUtils().getShared("UserBean");
        if (!TextUtils.isEmpty(userBeanStr)) {
            try {
                return JSONObject.parseObject(userBeanStr, UserBean.class);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity when it is destroyed
        // while the dialog is still showing.
        if (clauseDialog != null && clauseDialog.isShowing()) {
            clauseDialog.dismiss();
        }
    }

}
