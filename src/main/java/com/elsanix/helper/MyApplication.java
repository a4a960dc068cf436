/*
 * Application-wide setup plus a store for login data reached through static fields. onCreate
 * initializes helper singletons and preinitializes UMConfigure. It runs the full SDK setup only
 * when the stored type is non-empty and not "0"; GuideUI writes "1" there on consent. The
 * accessors keep each value in SPUtil and, once initSDK has set the static path, some also mirror
 * it into MUtils shared storage, which GuideUI's own accessors read and write. isMobileNO checks
 * eleven-digit numbers starting with 1.
 */
package com.elsanix.helper;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.StrictMode;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.utils.Log;
import com.elsanix.helper.bean.UserBean;
import com.elsanix.helper.utils.ContextProvider;
import com.elsanix.helper.utils.ErrorUtils;
import com.elsanix.helper.utils.NetworkUtils;
import com.elsanix.helper.utils.SPUtil;
import com.elsanix.helper.utils.TraditionalSnackbarToast;
import com.google.android.material.snackbar.Snackbar;
import com.umeng.commonsdk.UMConfigure;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyApplication extends Application {
    /**
     * Set in onCreate, so it is null until the platform has called it.
     */
    public static MyApplication instance;

    public static Context applicationContext;
    /**
     * Non-null only after initSDK has run. The setters below mirror values into MUtils storage
     * only when it is non-null.
     */
    public static String path;
    String type;
    @Override
    public void onCreate() {
        super.onCreate();
        ContextProvider.INSTANCE.init(this);
        // Configures the snackbar-based toast once per process: short duration, white text on a
        // dark background whose CC alpha is about 80 percent opaque, shown at the bottom.
        TraditionalSnackbarToast.INSTANCE.init(
                Snackbar.LENGTH_SHORT,
                Color.WHITE,
                Color.parseColor("#CC1A1A1A"),
                24F,
                TraditionalSnackbarToast.GRAVITY_BOTTOM,
                100F,
                null
        );
        instance = this;
        applicationContext = this;
        UMConfigure.setLogEnabled(false);
        // Only preInit runs here; full initialization waits for consent and happens in UMinit.
        UMConfigure.preInit(getApplicationContext(), "YOUR_UMENG_APPKEY", "Umeng");
        try {
            type = SPUtil.getString("type", "", this);//同意隐私协议后为1
            // An empty or "0" type means consent has not been given, so SDK setup is left to
            // GuideUI's agree button in this process.
            if (!TextUtils.isEmpty(type) && !"0".equals(type)){
                initSDK();
                new UmInitConfig().UMinit(getApplicationContext());
            }
        } catch (NullPointerException e) { }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate runs, so classes in secondary dex
        // files can load.
        MultiDex.install(MyApplication.this);
    }

    private void initSDK() {
        path = MUtils.getMUtils().getPath(this);
        ErrorUtils.info();
        /*调试模式：签名与正式签名不一致时开启*/
        Log.setDebug(!"308202c1308201a9a00302010202047f360ae1300d06092a864886f70d01010b05003011310f300d06035504031306626561757479301e170d3136303130373032343535395a170d3430313233313032343535395a3011310f300d0603550403130662656175747930820122300d06092a864886f70d01010105000382010f003082010a02820101008b2128bde89cdb8ede9c081ede9fd30a1115e6fc2552a710ac15f400548e09664dfa29878a4f4c798de6fba873d3436178670b3035dc148d3340b1fd650dfa9a33acff8754df8a237be1516b1d1a506260498fff94b009cb90da0f11be29fd81e9d7bcddd5961bd6717949141e9d168c6be01c952b57de12cb798849b10860c8e53d17f898e5b7f81057015daecaaea257f5d441efd75c17bd63fed0ac2a5eea8e6c0b8fad2d58725ad58e1bee160a2cf0134425cc57a45f68d2fd2eb64a8067f5ea4ce90a50f73d3503fd85878d22fc9c2e6a0cdf0586e4afe05149dfde4e4a570f34c7da06299a785413a778a4fba9feea6ff167501620c19b711950ebb9ab0203010001a321301f301d0603551d0e0416041477c8930b02291c2fbf2610997a9d206fe32fb9b5300d06092a864886f70d01010b0500038201010043f3b10c41a9c8a7499f7692257dc6365e9c5be645b545afd77c025246cffe91ddce503a775b818acbc6fce87e20b2dd883e4ce77cb9726e71025cf055c0f713d56b142d6731a1fa6b3a9140ade68ff7dfed0ee777e90aada7306bbac4486e6f9a0f70cd4c8fce78f86bbb7feb9aa239f9031c279705382dc68f0dcc33140e4e75263c95df2f0b1ada08f5e159a390c3be63ff633a389f628ae2d41e087bcc5daa032d35eb147ac9684d2908877904ce2097b98aaab9d902a68133b9e5393d8afb38c0af3eecec1a7126802ab7d3c17db85223d8a14bca203f9dfedd9dc7ba29b175b727d58a2263ca3311c2bd15f9dfa23481b4dc09cd41a2a6713562602c58"
                .equals(MUtils.getMUtils().getSignature()));
        NetworkUtils.getNetworkUtils().setApplication(this);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        //机器信息
        path = MUtils.getMUtils().getPath(this);
        MUtils.getMUtils().machineInformation();
    }

    public String getToken() {
        return SPUtil.getString("c", "", this);
    }

    public void setToken(String token) {
        SPUtil.putString("c", token, this);
    }

    public String getType() {
        return SPUtil.getString("type", "", this);
    }

    public void setType(String type) {
        SPUtil.putString("type", type, this);
    }

    public String getDoctorId() {
        return SPUtil.getString("doctorId", "", this);
    }
    public String getPath() {
        return path;
    }
    public void setDoctorId(String doctorId) {
        SPUtil.putString("doctorId", doctorId, this);
        // Mirrors to MUtils only after initSDK has set path; before that only SPUtil holds the
        // value.
        if (path != null) {
            MUtils.getMUtils().setShared("doctorId", doctorId);
        }
    }

    public String getUserTypes() {
        return SPUtil.getString("userType", "", this);
    }

    public void setUserTypes(String userType) {
        SPUtil.putString("userType", userType, this);
        if (path != null) {
            MUtils.getMUtils().setShared("userType", userType);
        }
    }


    /**
     * 用户/医生信息
     */
    public UserBean getUserBean() {
        // SPUtil is the only source of the returned bean, which is null when the value is empty or
        // the JSON cannot be parsed.
        String userBeanStr = SPUtil.getString("UserBean", "", this);
        if (path != null) {
            String userBeanStrShare = MUtils.getMUtils().getShared("UserBean");
        }
        if (!TextUtils.isEmpty(userBeanStr)) {

            try {
                return JSONObject.parseObject(userBeanStr, UserBean.class);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * 登录者信息
     */
    public void setUserBean(UserBean bean) {
        // The token is stored on its own under "c" as well as inside the JSON.
        setToken(bean.getToken());
        SPUtil.putString("UserBean", JSONObject.toJSONString(bean), this);
        if (path != null) {
            MUtils.getMUtils().setShared("UserBean", JSONObject.toJSONString(bean));
        }
    }

    /**
     * 验证手机号码
     */
    public static boolean isMobileNO(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Matches the whole string: 1, then one of 3, 5, 6, 7, 8 or 9, then nine more digits,
        // eleven in all. For example 13812345678 passes, 12812345678 fails on its second digit,
        // and 1381234567 fails because it has only ten digits.
        Pattern pattern = Pattern.compile("[1][356789]\\d{9}");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();

    }


}
