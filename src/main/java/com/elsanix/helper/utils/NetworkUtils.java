/*
 * Builds and dispatches the app's server requests: each public method starts from getReqParams,
 * adds its own named fields, resolves its endpoint with getUrl and hands the URL, parameters and
 * callback to NetUtils.send. Results therefore arrive asynchronously through the HttpBack, typed
 * to the bean the caller expects, and no method returns data directly. The one shared instance
 * holds the MyApplication given to setApplication, which supplies both the resource strings that
 * make up URLs and the session token. Some methods also attach local files as File parameters next
 * to their text fields. makeText logs a message and shows it as a short Toast via the MUtils
 * handler.
 */
package com.elsanix.helper.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.NetMethod;
import com.lidroid.mutils.network.ReqParams;
import com.lidroid.mutils.utils.Log;
import com.elsanix.helper.MyApplication;
import com.elsanix.helper.R;
import com.elsanix.helper.bean.AgreementBean;
import com.elsanix.helper.bean.AllMessageBean;
import com.elsanix.helper.bean.ArtBean;
import com.elsanix.helper.bean.BankBean;
import com.elsanix.helper.bean.BaseBean;
import com.elsanix.helper.bean.CategoryBean;
import com.elsanix.helper.bean.CensusArtBean;
import com.elsanix.helper.bean.CensusBean;
import com.elsanix.helper.bean.DepartmentBean;
import com.elsanix.helper.bean.FilterHostptialBean;
import com.elsanix.helper.bean.Helper;
import com.elsanix.helper.bean.HospotalBean;
import com.elsanix.helper.bean.LiveBean;
import com.elsanix.helper.bean.LucreRecordBean;
import com.elsanix.helper.bean.MailBookBean;
import com.elsanix.helper.bean.MomentBean;
import com.elsanix.helper.bean.MonthReportBean;
import com.elsanix.helper.bean.NotifyMessageBean;
import com.elsanix.helper.bean.PaperWorkBean;
import com.elsanix.helper.bean.PrivateMessageBean;
import com.elsanix.helper.bean.RecordSignBean;
import com.elsanix.helper.bean.Region;
import com.elsanix.helper.bean.SignInListBean;
import com.elsanix.helper.bean.TaskAnswerBean;
import com.elsanix.helper.bean.TaskPlateBean;
import com.elsanix.helper.bean.TaskScoreBean;
import com.elsanix.helper.bean.TokenBean;
import com.elsanix.helper.bean.UpdateVersionBean;
import com.elsanix.helper.bean.UserBean;
import com.elsanix.helper.bean.ValidBean;

import java.io.File;
import java.util.ArrayList;

public class NetworkUtils {
	/**
	 * Shared instance, created on the first getNetworkUtils call and returned unchanged on every
	 * later call.
	 */
	private static NetworkUtils networkUtils;

	public static NetworkUtils getNetworkUtils() {
		if (networkUtils == null) {
			networkUtils = new NetworkUtils();
		}
		return networkUtils;
	}


	/**
	 * Supplies the resource strings for URLs and the session token; it stays null until
	 * setApplication runs, so setApplication has to be called before any request method.
	 */
	protected MyApplication application;

	/**
	 * The singleton keeps this reference for every later request, so calling setApplication again
	 * changes the host and token source for all callers at once.
	 */
	public void setApplication(MyApplication application) {
		this.application = application;
	}

	/**
	 * 获取公共地址
	 */
	private String getUrl(int resId) {
		// Concatenates the host resource and the endpoint resource with no separator in between. A
		// host ending in "/" plus a path "a/b" gives host/a/b, but if neither side has the slash,
		// the two run together. application is dereferenced here without a check, so a null
		// application throws NullPointerException.
		return application.getResources()
				.getString(R.string.service_host_address)
				.concat(application.getString(resId));
	}

	/**
	 * Base parameters shared by every request. The token comes from getToken and is added only when it
	 * is non-empty, so a session without a token sends no token field at all.
	 */
	private ReqParams getReqParams() {
		ReqParams params = new ReqParams();
		// When application is null, the else branch still adds a token field holding the empty
		// string. When application is non-null, an empty token is left out.
		if (BeanUtil.isNotEmpty(application)) {
			if (!TextUtils.isEmpty(application.getToken())) {
				params.addParam("token",
						application.getToken());
			}
		} else
			params.addParam("token", "");
		return params;
	}

	/**
	 * 当前界面提示toast
	 * 
	 * @param content
	 */
	protected void makeText(final String content) {
		// The log call comes before the emptiness check, so empty messages are still logged but
		// never reach the Toast.
		Log.e("TAGTOAST", content);
		if (TextUtils.isEmpty(content))
			return;
		// The Toast is built inside a Runnable posted to the MUtils handler, not on the calling
		// thread. content is final so the anonymous Runnable can capture it.
		MUtils.getMUtils().getHandler().post(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(NetworkUtils.this.application
						.getApplicationContext(), content, Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	/***
	 * 获取服务条款
	 */
	public void getProtocol(String type, HttpBack<AgreementBean> back) {
		// Uses the three-argument send, so the HTTP method is whatever NetUtils defaults to. Only
		// login and register in this class pass POST explicitly.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("type", type);
		String url = getUrl(R.string.get_protocol);
		NetUtils.getNetUtils().send(url, reqParams, back);
	}

	public void getLogin(String mobile, String loginType,String code,String password,
						 HttpBack<UserBean> back) {
		// All four credential fields are added whatever loginType says, so a code-based login
		// still sends a password field and a password login still sends a code field. Whatever
		// values the caller passes are forwarded unchanged.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("mobile", mobile);
		reqParams.addParam("loginType", loginType);
		reqParams.addParam("code", code);
		reqParams.addParam("password", password);
		String url = getUrl(R.string.helper_login);
		// This is one of only two calls here that force POST; the rest rely on the default of the
		// three-argument send.
		NetUtils.getNetUtils().send(url, reqParams, NetMethod.POST, back);
	}
    /**注册**/
	public void register(String code,String mobile,String password,HttpBack<UserBean> back) {
		// Like getLogin, this sends its fields by explicit POST, with no validation of code,
		// mobile or password before sending.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("code", code);
		reqParams.addParam("mobile", mobile);
		reqParams.addParam("password", password);
		String url = getUrl(R.string.helper_register);
		NetUtils.getNetUtils().send(url, reqParams, NetMethod.POST, back);
	}

    /**发送验证码**/
	public void sendValidCode(String useType, String mobile,
							  HttpBack<ValidBean> back) {
		// useType and mobile are forwarded as given; the response is parsed into ValidBean through
		// the callback's type.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("useType", useType);
		reqParams.addParam("mobile", mobile);
		String url = getUrl(R.string.user_send_valid_code);
		NetUtils.getNetUtils().send(url, reqParams, back);
	}

	public void findPassword(String mobile, String code,
			HttpBack<TokenBean> back) {
		// mobile and code go to the find-password endpoint, and the response is typed as
		// TokenBean.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("mobile", mobile);
		reqParams.addParam("code", code);
		String url = getUrl(R.string.user_find_password_next);
		NetUtils.getNetUtils().send(url, reqParams, back);
	
	}

	public void setNewPassword(String mobile, String token, String password,
			HttpBack<String> back) {
		// The caller's token is added on top of the base parameters, which may already carry the
		// session token under the same key "token".
		ReqParams reqParams = getReqParams();
		reqParams.addParam("mobile", mobile);
		reqParams.addParam("token", token);
		reqParams.addParam("password", password);
		String url = getUrl(R.string.user_set_new_password);
		NetUtils.getNetUtils().send(url, reqParams, back);
	}

	/**退出登录**/
	public void getLogOut(String helperId, HttpBack<String> back) {
		// getLogOut uses the getUserLogOut endpoint, a different resource from the logOut endpoint
		// used by getLogOff further down.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("helperId", helperId);
		String url = getUrl(R.string.getUserLogOut);
		NetUtils.getNetUtils().send(url, reqParams, back);
	}

	/**省市区**/
	public void getRegion(HttpBack<Region> back) {
		// Sends only the base parameters; no filter is applied on this side.
		ReqParams reqParams = getReqParams();
		String url = getUrl(R.string.get_region);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}
     /**城市以及院内职称查询**/
	public void getHospotal(HttpBack<HospotalBean> back) {
		ReqParams reqParams = getReqParams();
		String url = getUrl(R.string.get_hospotal);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}
    /**城市内医院查询**/
	public void getHospotalDoctor(String cityCode, HttpBack<HospotalBean> back) {
		// Returns the same HospotalBean type as getHospotal, but narrows the query with cityCode.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("cityCode",cityCode);
		String url = getUrl(R.string.getHosPtital);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}
    /**科室查询**/
	public void getDepartments(HttpBack<DepartmentBean> back) {
		ReqParams reqParams = getReqParams();
		String url = getUrl(R.string.get_departments);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**获取直播分类**/
	public void getLiveCategory(String type, HttpBack<CategoryBean> back) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("type",type);
		String url = getUrl(R.string.live_get_live_category);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**医院拉取列表**/
	public void addHospotal(String hospitalStr, String cityCode, HttpBack<String> back) {
		// hospitalStr is sent as one string, so any list of hospitals has to be joined by the
		// caller before this call.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("hospitalStr",hospitalStr);
		reqParams.addParam("cityCode",cityCode);
		String url = getUrl(R.string.getHosByRegion);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**我的(添加医生)**/
	public void getAddDoctor(String isAuth, String doctorId, String trueName, String jobTitle, String hospital,
							 String deptId, String mobile, String wechat, String eMail, String cityId, String provinceId, String areaId, HttpBack<String> back) {
		// All twelve fields are added whether null or empty; this method does no checking, so
		// required fields must be ensured by the caller.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("isAuth",isAuth);
		reqParams.addParam("doctorId",doctorId);
		reqParams.addParam("trueName",trueName);
		reqParams.addParam("jobTitle",jobTitle);
		reqParams.addParam("hospital",hospital);
		reqParams.addParam("deptId",deptId);
		reqParams.addParam("mobile",mobile);
		reqParams.addParam("wechat",wechat);
		reqParams.addParam("eMail",eMail);
		reqParams.addParam("cityId",cityId);
		reqParams.addParam("provinceId",provinceId);
		reqParams.addParam("areaId",areaId);
		String url = getUrl(R.string.getAddDoctor);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**我的(编辑医生)**/
	public void getUpdateDoctor(String relateId, String isAuth, String trueName, String jobTitle, String hospital,
							    String deptId, String mobile, String wechat, String eMail, HttpBack<String> back) {
		// Identifies the record by relateId instead of doctorId, and unlike getAddDoctor it sends
		// no province, city or area fields.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("relateId",relateId);
		reqParams.addParam("isAuth",isAuth);
		reqParams.addParam("trueName",trueName);
		reqParams.addParam("jobTitle",jobTitle);
		reqParams.addParam("hospital",hospital);
		reqParams.addParam("deptId",deptId);
		reqParams.addParam("mobile",mobile);
		reqParams.addParam("wechat",wechat);
		reqParams.addParam("eMail",eMail);
		String url = getUrl(R.string.getInformationUpdate);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**我的(删除医生)**/
	public void getDeleteDoctor(String relateId, HttpBack<MailBookBean> back) {
		// Deletion is by relateId, and the reply is typed as MailBookBean rather than a plain
		// String.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("relateId",relateId);
		String url = getUrl(R.string.getDelDoctor);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**通讯录列表**/
	public void getMailList(String trueName, String hospital, String pageNo, String pageSize, HttpBack<MailBookBean> back) {
		// pageNo and pageSize are strings passed through as-is, with no range or numeric check;
		// the same holds for every paged call below.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("trueName",trueName);
		reqParams.addParam("hospital",hospital);
		reqParams.addParam("pageNo",pageNo);
		reqParams.addParam("pageSize",pageSize);
		String url = getUrl(R.string.getMailList);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**获取合作医院**/
	public void getFilterHospitalList(HttpBack<FilterHostptialBean> back) {
		ReqParams reqParams = getReqParams();
		String url = getUrl(R.string.getHospitalList);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**关联账号(搜索)**/
	public void getRelevanceSearch(String param, HttpBack<MailBookBean> back) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("param",param);
		String url = getUrl(R.string.getRelevanceSearch);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**关联账号**/
	public void getNoAgreedAsk(String doctorId, String relateId, HttpBack<String> back) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("doctorId",doctorId);
		reqParams.addParam("relateId",relateId);
		String url = getUrl(R.string.getNoAgreedSeed);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**添加签到**/
	public void getAddSign(String helperDoctorId, String hospital, String lng, String lat,
						   String categoryPid, String categoryId, ArrayList<File> imgFiles, String address,
						   String remarks, String time, String cost, HttpBack<String> back) {
		// Text fields and images travel in the same request, with the signing location given as
		// the lng and lat strings supplied by the caller.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("helperDoctorId",helperDoctorId);
		reqParams.addParam("hospital",hospital);
		reqParams.addParam("lng",lng);
		reqParams.addParam("lat",lat);
		reqParams.addParam("categoryPid",categoryPid);
		reqParams.addParam("categoryId",categoryId);
		// The whole image list goes in under the single key imgUrl through addParams, not as one
		// numbered key per file.
		reqParams.addParams("imgUrl",imgFiles);
		reqParams.addParam("address",address);
		reqParams.addParam("remarks",remarks);
		reqParams.addParam("time",time);
		reqParams.addParam("cost",cost);
		String url = getUrl(R.string.addSignIn);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**签到记录**/
	public void getSignRecord(String pageNo, String pageSize, HttpBack<RecordSignBean> back) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("pageNo",pageNo);
		reqParams.addParam("pageSize",pageSize);
		String url = getUrl(R.string.signRecord);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**我的(个人信息)**/
	public void userDetails(String token, HttpBack<Helper> back) {
		// The caller's token is added after the base parameters, which may already hold a token
		// field under the same key.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("token",token);
		String url = getUrl(R.string.getUserDetail);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**实名认证**/
	public void userAuthentication(String trueName, String cardPhotoFrontPath, String cardPhotoBackPath,
								   String cardNo, HttpBack<String> back) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("trueName",trueName);
		// new File throws NullPointerException for a null path, so both photo paths must be
		// non-null before this call. A path to a missing file is not checked here.
		reqParams.addParam("cardPhotoFront",new File(cardPhotoFrontPath));
		reqParams.addParam("cardPhotoBack",new File(cardPhotoBackPath));
		reqParams.addParam("cardNo",cardNo);
		String url = getUrl(R.string.authentication);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**修改头像**/
	public void userUpdateInfo(String token, String imgPath, HttpBack<String> back) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("token",token);
		// A null imgPath throws NullPointerException in the File constructor before any request is
		// made.
		reqParams.addParam("imgUrl",new File(imgPath));
		String url = getUrl(R.string.getUserUpdateInfo);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**医生填入银行卡 / 支付宝**/
	public void getDoctorInsertDc(String userId, String bankCard, String aliCard, String userName, String type,
								  String idNumber,String cardType, String cardId, String mobile, String address, HttpBack<BankBean> back) {
		// Sends both bankCard and aliCard every time, along with type and cardType, so the caller
		// supplies whichever does not apply as empty or null.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("userId",userId);
		reqParams.addParam("bankCard",bankCard);//银行卡号
		reqParams.addParam("aliCard",aliCard);//支付宝号
		reqParams.addParam("userName",userName); //真实姓名
		reqParams.addParam("type",type);
		reqParams.addParam("idNumber",idNumber);//证件号
		reqParams.addParam("cardType",cardType);
		reqParams.addParam("cardId",cardId);
		reqParams.addParam("mobile",mobile);//手机号
		reqParams.addParam("address",address);//地址
		// stat is always sent as the literal "2"; callers cannot set it.
		reqParams.addParam("stat","2");
		String url = getUrl(R.string.getDoctorInsertDc);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**医生查询银行卡 / 支付宝**/
	public void getDoctorUserCard(String userId, String cardType, HttpBack<BankBean> back) {
		// The lookup is keyed by userId plus cardType, and the reply is typed as the same BankBean
		// used by getDoctorInsertDc.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("userId",userId);
		reqParams.addParam("cardType",cardType);
		String url = getUrl(R.string.getDoctorUserCard);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**银行卡支付宝解绑**/
	public void getUpadteCard(String cardType, String cardId, HttpBack<String> back) {
		// Unbinding goes to the knowle_update_type endpoint with only cardType and cardId.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("cardType",cardType);
		reqParams.addParam("cardId",cardId);
		String url = getUrl(R.string.knowle_update_type);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**修改密码**/
	public void userModifyPwd(String token, String password, String newPwd, HttpBack<String> back) {
		// The old and new passwords are sent side by side, together with an explicit token next to
		// any session token from the base parameters.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("token",token);
		reqParams.addParam("password",password);//老密码
		reqParams.addParam("newPwd",newPwd);//新密码
		String url = getUrl(R.string.user_modify_pwd);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**编辑修改签到记录**/
	public void getUpdateSign(String signId, String remarks, ArrayList<File> imgFiles, String attchPath, String isDel, HttpBack<String> back) {
		// The new images travel under imgUrl, the same key used by getAddSign, while attchPath and
		// isDel are passed through as strings for the server to interpret.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("signId",signId);
		reqParams.addParams("imgUrl",imgFiles);
		reqParams.addParam("attchPath",attchPath);
		reqParams.addParam("remarks",remarks); //编辑修改备注
		reqParams.addParam("isDel", isDel);
		String url = getUrl(R.string.updateSignRecord);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**消息**/
	public void notifyMessage(String pageNo, String pageSize, HttpBack<NotifyMessageBean> back) {
		// Paged like the other list calls, with the page values forwarded unchanged.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("pageNo",pageNo);
		reqParams.addParam("pageSize",pageSize);
		String url = getUrl(R.string.notifyMessage);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**医生名片详情**/
	public void mailDoctorInfo(String helperDoctorId, HttpBack<MailBookBean> back) {
		ReqParams reqParams = getReqParams();
		reqParams.addParam("helperDoctorId",helperDoctorId);
		String url = getUrl(R.string.mailDoctorDetails);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}
	/**最新消息**/
	public void getNewMsg(HttpBack<AllMessageBean> back){
		// Takes no arguments beyond the callback; only the session token, when present, identifies
		// the user.
		ReqParams reqParams = getReqParams();
		String url = getUrl(R.string.new_message);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}
	/**私信列表**/
	public void getPrivateMsg(String pageNo, String pageSize,HttpBack<PrivateMessageBean> back){
		ReqParams reqParams = getReqParams();
		// The URL is resolved before the paging fields are added. The order has no effect because
		// getUrl never touches reqParams.
		String url = getUrl(R.string.user_privateMessage);
		reqParams.addParam("pageNo",pageNo);
		reqParams.addParam("pageSize",pageSize);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}
	/** 保存私聊数据*/
	public void savePrivate(String senderId,String receiveId,String msgType,String content,String imagePath,String app,HttpBack<String> back){
		ReqParams reqParams = getReqParams();
		String url = getUrl(R.string.user_savePrivateMsg);
		reqParams.addParam("msgType",msgType);
		reqParams.addParam("receiveId",receiveId);
        // When msgType is "2", the file at imagePath is sent as image and content is ignored. For
        // any other value, including null, content is sent and imagePath is ignored. A "2" with a
        // null imagePath throws NullPointerException from the File constructor.
        if("2".equals(msgType)){
			reqParams.addParam("image",new File(imagePath));
		}else {
			reqParams.addParam("content",content);
		}
		reqParams.addParam("senderId",senderId);
		reqParams.addParam("app",app);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}
	/** 私聊详情
	 */
	public void getPrivateDetail(String senderId,String pageNo,String pageSize,HttpBack<PrivateMessageBean> back){
		// Pages through one conversation, chosen by senderId.
		ReqParams reqParams = getReqParams();
		String url = getUrl(R.string.user_savePrivateDetail);
		reqParams.addParam("pageNo",pageNo);
		reqParams.addParam("pageSize",pageSize);
		reqParams.addParam("senderId",senderId);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}
    /**删除私聊信息*/
	public void deleteDetail(String senderId,HttpBack<BaseBean> back){
		// Deletion is keyed only by senderId, and the reply is parsed into BaseBean rather than a
		// String.
		ReqParams reqParams = getReqParams();
		String url = getUrl(R.string.user_savePrivateDelete);
		reqParams.addParam("senderId",senderId);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}
 /**修改在线状态**/
	public void getHomeIsOnline(String token, HttpBack<String> back) {
		// Sends the caller's token in addition to any session token from getReqParams.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("token",token);
		String url = getUrl(R.string.getHomeIsOnline);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**统计总数**/
	public void getCensusNumber(HttpBack<CensusBean.DataBean> back) {
		// The callback is typed to the inner CensusBean.DataBean rather than CensusBean itself.
		ReqParams reqParams = getReqParams();
		String url = getUrl(R.string.censusCount);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**文章统计总数**/
	public void getArtCount(HttpBack<CensusArtBean> back) {
		ReqParams reqParams = getReqParams();
		String url = getUrl(R.string.censusArtCount);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**查询签到费列表**/
	public void getSignCostRecord(String pageNo, String pageSize, String time, HttpBack<RecordSignBean> back) {
		// time narrows the fee records; it is forwarded as the caller formats it.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("pageNo",pageNo);
		reqParams.addParam("pageSize",pageSize);
		reqParams.addParam("time",time);
		String url = getUrl(R.string.signCostRecord);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**获取月报**/
	public void getReport(String time, HttpBack<MonthReportBean> back) {
		// One time value selects the report; no paging fields are sent.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("time",time);
		String url = getUrl(R.string.signInMonth);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**查询月报详情**/
	public void getRepordDetail(String pageNo, String pageSize, String time, String categoryPid, HttpBack<SignInListBean> back) {
		// categoryPid together with time chooses which part of the month's sign-ins is listed.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("pageNo",pageNo);
		reqParams.addParam("pageSize",pageSize);
		reqParams.addParam("time",time);
		reqParams.addParam("categoryPid",categoryPid);
		String url = getUrl(R.string.signMonthDetail);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**查询收益列表**/
	public void getLucreList(String pageNo, String pageSize, HttpBack<LucreRecordBean.DataBean> back) {
		// The callback is typed to the inner LucreRecordBean.DataBean.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("pageNo",pageNo);
		reqParams.addParam("pageSize",pageSize);
		String url = getUrl(R.string.lucreList);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**查询收益详情**/
	public void getLucreDetails(String pageNo, String pageSize, String time, HttpBack<SignInListBean> back) {
		// Same response type as getRepordDetail, but filtered only by time.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("pageNo",pageNo);
		reqParams.addParam("pageSize",pageSize);
		reqParams.addParam("time",time);
		String url = getUrl(R.string.lucreDetails);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**首页(添加关注)**/
	public void addAttention(String status, String focusId, HttpBack<String> back) {
		// status and focusId are forwarded unchanged; this class does not check which status
		// values are allowed.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("status",status);
		reqParams.addParam("focusId",focusId);
		String url = getUrl(R.string.home_attention);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**首页(点赞)**/
	public void addFabulous(String type, String doctorId, String resourceId, String content, String position, String remark, HttpBack<String> back) {
		// All six fields are sent together even when the type makes some of them irrelevant.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("type",type);
		reqParams.addParam("doctorId",doctorId);
		reqParams.addParam("resourceId",resourceId);
		reqParams.addParam("content",content);
		reqParams.addParam("position",position);
		reqParams.addParam("remark",remark);
		String url = getUrl(R.string.home_fabulous);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**统计详情**/
	public void getCensusDetails(String type, String pageNo, String pageSize, String doctorId, HttpBack<MomentBean> back) {
		// This method, getCensusVideoDetails and getCensusArtDetails hit the same census_detail
		// endpoint with identical parameters. Only the callback's generic type differs: MomentBean
		// here, LiveBean and ArtBean below.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("type",type);
		reqParams.addParam("pageNo",pageNo);
		reqParams.addParam("pageSize",pageSize);
		reqParams.addParam("doctorId",doctorId);
		String url = getUrl(R.string.census_detail);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**统计的视频详情**/
	public void getCensusVideoDetails(String type, String pageNo, String pageSize, String doctorId, HttpBack<LiveBean> back) {
		// Identical request to getCensusDetails; the response is typed as LiveBean.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("type",type);
		reqParams.addParam("pageNo",pageNo);
		reqParams.addParam("pageSize",pageSize);
		reqParams.addParam("doctorId",doctorId);
		String url = getUrl(R.string.census_detail);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**统计的文章详情**/
	public void getCensusArtDetails(String type, String pageNo, String pageSize, String doctorId, HttpBack<ArtBean> back) {
		// Identical request to getCensusDetails; the response is typed as ArtBean.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("type",type);
		reqParams.addParam("pageNo",pageNo);
		reqParams.addParam("pageSize",pageSize);
		reqParams.addParam("doctorId",doctorId);
		String url = getUrl(R.string.census_detail);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**我的(注销)**/
	public void getLogOff(HttpBack<String> back) {
		// Uses the logOut endpoint resource, distinct from getUserLogOut used by getLogOut, and
		// sends no helperId.
		ReqParams reqParams = getReqParams();
		String url = getUrl(R.string.logOut);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**获取最新版本**/
	public void getUpdateVersion(String type, HttpBack<UpdateVersionBean> back) {
		// type is forwarded unchanged, and the response is parsed into UpdateVersionBean.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("type",type);
		String url = getUrl(R.string.update_version);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**任务列表**/
	public void getTaskDetailList(String pageNo, String pageSize, String keyWord, HttpBack<TaskPlateBean> back) {
		// keyWord is sent even when null or empty, so any "no filter" handling is left to the
		// receiving side.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("pageNo",pageNo);
		reqParams.addParam("pageSize",pageSize);
		reqParams.addParam("keyWord",keyWord);
		String url = getUrl(R.string.task_detail_list);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**任务详情**/
	public void getTaskDetail(String taskId, HttpBack<TaskPlateBean> back) {
		// The task list, detail and material calls all reply with TaskPlateBean; this one sends
		// only taskId.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("taskId",taskId);
		String url = getUrl(R.string.task_detail);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**任务资料列表**/
	public void getTaskMaterial(String pageNo, String pageSize, String taskId, HttpBack<TaskPlateBean> back) {
		// Pages the materials of one task, chosen by taskId.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("pageNo",pageNo);
		reqParams.addParam("pageSize",pageSize);
		reqParams.addParam("taskId",taskId);
		String url = getUrl(R.string.tasks_material);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**获取任务答案**/
	public void getTaskAnswer(String pageNo, String pageSize, String taskId, HttpBack<TaskAnswerBean.DataBean> back) {
		// The callback is typed to TaskAnswerBean.DataBean, the inner type.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("pageNo",pageNo);
		reqParams.addParam("pageSize",pageSize);
		reqParams.addParam("taskId",taskId);
		String url = getUrl(R.string.task_answer);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**提交任务答案**/
	public void getTaskAnswerCommit(String type, String score, String taskId, String id, HttpBack<String> back) {
		// score and id are sent as strings with no numeric check here.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("type",type);
		reqParams.addParam("score",score);
		reqParams.addParam("taskId",taskId);
		reqParams.addParam("id",id);
		String url = getUrl(R.string.task_answer_commit);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**查询任务报名状态**/
	public void getTaskAnswerSuccess(String taskId, HttpBack<TaskScoreBean> back) {
		// Only taskId is sent; the response is read as TaskScoreBean.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("taskId",taskId);
		String url = getUrl(R.string.task_answer_success);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**个人论文**/
	public void getPaperWorkDetails(String pageNo, String pageSize, HttpBack<PaperWorkBean.DataBean> back) {
		// The callback is typed to PaperWorkBean.DataBean.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("pageNo",pageNo);
		reqParams.addParam("pageSize",pageSize);
		String url = getUrl(R.string.paperwork_details);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}

	/**上报设备标识**/
	public void getDeviceToken(String helperId, String deviceToken, HttpBack<String> back) {
		// helperId and deviceToken are sent together, alongside the session token from the base
		// parameters.
		ReqParams reqParams = getReqParams();
		reqParams.addParam("helperId",helperId);
		reqParams.addParam("deviceToken",deviceToken);
		String url = getUrl(R.string.helper_get_device_token);
		NetUtils.getNetUtils().send(url,reqParams,back);
	}
}
