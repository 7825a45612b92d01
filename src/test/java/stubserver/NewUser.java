package stubserver;

import com.youku.pgc.cache.CacheMgr;
import com.youku.pgc.constant.ImageLoaderConfig;
import com.youku.pgc.qssk.user.User;
import com.youku.pgc.utils.PathUtils;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: registers a new user on the stand-in the way its sign-in does and signs the app in
 * with what it hands out.
 */
public final class NewUser {

    /** Registers another user without signing the app in; the answer holds its uid and token. */
    public static JSONObject register(StubServer s, String mobile, String nick) throws Exception {
        return UserRoutes.login(s, "mobile", mobile, nick);
    }

    public static String signIn(StubServer s, String mobile) throws Exception {
        // what the app's Application sets up before anyone signs in
        PathUtils.init(RuntimeEnvironment.getApplication());
        CacheMgr.setContext(RuntimeEnvironment.getApplication());
        ImageLoaderConfig.initUILConfig(RuntimeEnvironment.getApplication());
        User.setContext(RuntimeEnvironment.getApplication());
        JSONObject login = UserRoutes.login(s, "mobile", mobile, "用户" + mobile.substring(mobile.length() - 4));
        User.onLoginSuccess(login.getString("uid"), login.getString("token"));
        return login.getString("uid");
    }

    private NewUser() {
    }
}
