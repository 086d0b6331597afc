/*
 * Implements the forgot-password, pay-password and nickname contracts by forwarding each call to
 * CommonService, which it obtains from the repository manager on every call. Every request adds
 * the app's cid, read from AppParamsUtils as text, and OS "1". Their positions differ between
 * service methods, so each call is written out. Registration is the one signed request here: it
 * puts its fields in a map, signs the map with Esswww, and sends the signature and the IMEI with
 * the fields.
 */
package com.dalsalor.guardian.mvp.model;

import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.Esswww;
import com.dalsalor.guardian.mvp.contract.ChangePayPwdContract;
import com.dalsalor.guardian.mvp.contract.ForgetPwdContract;
import com.dalsalor.guardian.mvp.contract.NickNameContract;
import com.dalsalor.guardian.mvp.model.api.service.CommonService;
import com.dalsalor.guardian.mvp.model.entity.BaseResult;
import com.dalsalor.guardian.mvp.model.entity.LoginResult;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/** The account screens' requests on CommonService: SMS codes, the login and pay passwords, the nickname. */
public class AccountModel extends BaseModel implements ForgetPwdContract.Model, ChangePayPwdContract.Model, NickNameContract.Model {
    /** What a verification code is for, as getMessage's "type" takes it. */
    public static final String CODE_REGISTER = "1";
    public static final String CODE_RESET = "2";
    public static final String CODE_PAY_PWD = "3";
    /**
     * The os value sent with every request of this class, and signed by requestRegister.
     */
    private static final String OS = "1";

    public AccountModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Asked of the repository manager on each use rather than kept in a field.
     */
    private CommonService service() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class);
    }

    private static String cid() {
        // Concatenating with "" turns whatever getCid returns into the text the service parameters
        // take.
        return AppParamsUtils.getCid() + "";
    }

    @Override
    public Observable<BaseResult> requestVerifyCode(String phone, String type) {
        // type goes through as given, so it should be one of the CODE_ values above.
        return service().getVerifyCode(phone, type, cid(), OS);
    }

    @Override
    public Observable<BaseResult> requestResetPassword(String phone, String password, String code) {
        // Here cid comes first, whereas requestVerifyCode puts phone first; each call follows its
        // own service method's parameter order.
        return service().resetPassword(cid(), phone, password, code, OS);
    }

    @Override
    public Observable<BaseResult> requestChangePayPwd(String userId, String newPwd, String phone, String code) {
        return service().userPaypwdEdit(userId, newPwd, phone, code, cid(), OS);
    }

    @Override
    public Observable<BaseResult> requestModifyNickName(String appUserId, String nickname) {
        return service().appNicknameEdit(appUserId, nickname, cid(), OS);
    }

    public Observable<BaseResult> requestSetPayPwd(String userId, String payPwd) {
        return service().setUserPaypwd(userId, payPwd, cid(), OS);
    }

    /** Signed: the Esswww signature of phone, password, code, cid and os. */
    public Observable<LoginResult> requestRegister(String phone, String password, String code) {
        // A HashMap keeps no key order, so any fixed order in the signed text has to come from
        // Esswww.convert.
        Map<String, String> signed = new HashMap<>();
        signed.put("phone", phone);
        signed.put("password", password);
        signed.put("code", code);
        signed.put("cid", cid());
        signed.put("os", OS);
        String sign = Esswww.stringFromJNI(AppParamsUtils.getApplication(), Esswww.convert(signed));
        // The cid and OS sent here are the same values that were signed. The fifth argument is
        // left empty and is not among the signed fields, and the IMEI is sent unsigned.
        return service().register(phone, cid(), password, code, "", OS, sign, AppParamsUtils.getIMEI());
    }
}
