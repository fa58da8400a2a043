/*
 * Connects a Cocos2d-x game to Android features such as image picking and cropping, device
 * identifiers, sharing, payments, battery and Wi-Fi reporting, clipboard access and an in-app web
 * view. Static methods act as the entry points, and most of them only queue a Message on the
 * static handler, whose handleMessage calls the matching instance method. Results go back through
 * the native callbacks declared here or through the Lua bridge. Shared state lives mainly in
 * static fields, above all nAppActivity, which the constructor sets and almost every static method
 * dereferences, so the activity must exist before those methods are called. Image selection runs
 * over several calls: ToSelectIcon or AdChooseImage sets selectImageIndex and WritePath,
 * ChooseImageDialog starts a gallery or camera activity, onActivityResult may start a crop, and
 * SaveBmpAndReturn writes the file and reports its name.
 */
package com.cyteRex.magic;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.content.ContextCompat;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.OnDeviceIdsRead;
import com.sdk.Pay.PayActivity;
import com.sdk.permission.Magic_PermissionsUtil;
import com.sdk.a.Md5Util;
import com.sdk.sdk.DeviceIds;
import com.sdk.sdk.OaidHelper;
import com.cyterex.magiconline.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URI;
import java.nio.channels.FileChannel;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Magic_PermissionsUtil.PermissionCallbacks so that permission results forwarded from
 * onRequestPermissionsResult arrive in onPermissionsGranted and onPermissionsDenied.
 */
@SuppressLint({"NewApi"})
public class MagicAppActivity extends Cocos2dxActivity implements Magic_PermissionsUtil.PermissionCallbacks {
    // Width and height in pixels given to both crop intents as outputX and outputY, together with
    // an aspectX:aspectY of 1:1, so a cropped icon comes back at 240 by 240.
    private static final int CLIP_ASPECT_X = 240;
    private static final int CLIP_ASPECT_Y = 240;
    // Message.what codes read by handleMessage. HANDLER_IMAGE_CHOOSE and HANDLER_CHOOSEIMAGE share
    // one case, and both open the image source dialog.
    public static final int HANDLER_AIHELP = 26;
    public static final int HANDLER_AIHELPFAQ = 27;
    public static final int HANDLER_CANCELDIALOG = 6;
    public static final int HANDLER_CHECKORDER = 28;
    public static final int HANDLER_CHOOSEIMAGE = 16;
    public static final int HANDLER_CLEARLOGIN = 29;
    public static final int HANDLER_COMPRESS = 17;
    public static final int HANDLER_DELIMAGE = 18;
    private static final int HANDLER_DOWNLOAD_APK = 3;
    public static final int HANDLER_DOWNLOAD_APK_WITH_NAME = 10;
    public static final int HANDLER_FACEBOOKSHARE = 30;
    public static final int HANDLER_FBBind = 24;
    public static final int HANDLER_FBLogin = 23;
    public static final int HANDLER_GuestLogin = 22;
    private static final int HANDLER_HINT_MSG = 1;
    private static final int HANDLER_IMAGE_CHOOSE = 2;
    public static final int HANDLER_INSTALL_APK = 11;
    public static final int HANDLER_NormalLogin = 25;
    public static final int HANDLER_OPENWEBVIEW = 8;
    public static final int HANDLER_SHAKE_PHONE = 31;
    public static final int HANDLER_SHARE = 13;
    public static final int HANDLER_SHAREIMAGE = 19;
    public static final int HANDLER_SHOWAD = 21;
    private static final int HANDLER_SHOWVERSION = 4;
    public static final int HANDLER_YINLIAN = 12;
    public static final int HANDLER_ZHIYIFU = 9;
    public static final String IMAGE_UNSPECIFIED = "image/*";
    // Request codes for Magic_PermissionsUtil. Code 0 asks for camera and storage before the image
    // dialog, and code 1 asks for phone state at startup. A denial of code 1 closes the whole app
    // in onPermissionsDenied.
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 0;
    private static final int MY_PERMISSIONS_REQUEST_START = 1;
    // Request codes for startActivityForResult, told apart in onActivityResult. They run from 0 to
    // 8, so any code of 10 or more is treated as a key into apkMap_Info for an APK download.
    private static final int REQUEST_CODE_CLIPIMAGE_BYCAMERA = 5;
    private static final int REQUEST_CODE_CLIPIMAGE_BYSDCARD = 4;
    private static final int REQUEST_CODE_DOWNLOAD_APK_INDEX_KEY = 10;
    private static final int REQUEST_CODE_GETIMAGE_BYCAMERA = 1;
    private static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 0;
    private static final int REQUEST_CODE_REGIONALISM = 8;
    private static final int REQUEST_CODE_SCAN_QRCODE = 6;
    // Index values accepted by GetSysInfo. Each one selects a single identifier or a single piece
    // of device information to return.
    private static final int SYSSTATE_BIOSID = 1;
    private static final int SYSSTATE_CPUID = 2;
    private static final int SYSSTATE_HDID = 3;
    private static final int SYSSTATE_MACADDRESS = 0;
    private static final int SYSSTATE_MODEL = 5;
    private static final int SYSSTATE_OAID = 7;
    private static final int SYSSTATE_UUID = 6;
    private static final int SYSSTATE_VERSION = 4;
    // Set by CheckNetWork to the string the caller passes. Nothing else in this class reads it.
    public static String ServerUrl = null;
    // Cache for getChannel(Context). Once a channel entry has been found in the APK, later calls
    // return this value without opening the zip again.
    public static String _channel;
    public static String TAG = "AppActivity";
    // Holds the most recent permission request, so that onRequestPermissionsResult can hand the
    // system result back to it. It stays null until requestPermissions or ChooseImageDialog has
    // run.
    static Magic_PermissionsUtil permissionsUtil = null;
    public static String sta = null;
    // Output URI of the current crop, which is always small.jpg under getExternalPath. Each new
    // crop deletes the earlier file first, and the crop-result branches of onActivityResult read
    // the image back from this URI.
    public static Uri uritempFile = null;
    // Static guards so that ToMonitorBattery and ToMonitorWifi start their monitoring only once
    // per process, however many times the game calls them.
    private static boolean bHaveMonitorBattery = false;
    private static boolean bHaveMonitorWifi = false;
    // Set to true in onActivityResult when a pending APK download request code is matched.
    private static boolean isDownloadApkEnd = false;
    // The login callback id. Only the first value passed to FBLogin, GuestLogin or NormalLogin is
    // kept, because each of them writes the field only while it is still -1. Within this class it
    // is never set back to -1.
    public static int loginCallback = -1;
    // The live activity instance. The constructor sets it, and the static entry points use it for
    // every call that needs a Context or an instance field.
    public static MagicAppActivity nAppActivity = null;
    // Maps a download request code to a description string. onActivityResult removes the entry
    // when it matches and passes the description to changeDownloadState.
    private static HashMap<Integer, String> apkMap_Info = new HashMap<>();
    // Progress dialog shared across calls. The HANDLER_CANCELDIALOG case dismisses it and sets it
    // back to null.
    public static ProgressDialog dialogTips = null;
    // Directory prefix for the file written by SaveBmpAndReturn. Because it is joined to the file
    // name with plain concatenation, it must already end with a separator. ToSelectIcon supplies
    // the files directory plus "/", and AdChooseImage uses the caller's string exactly as given.
    private static String WritePath = null;
    // The value CheckNetWork reports as 1 or 0. It starts as true, and no code in this class
    // changes it.
    public static boolean IsPing = true;
    // The range used by DelSelectImage. AdDelImage parses both values from strings and sets them
    // just before it queues the delete message.
    public static int delSelectImage = 0;
    public static int maxSelectImage = 0;
    public static int shareType = 0;
    public static int ltask = 0;
    public static int ltask2 = 0;
    // The latest battery percentage and status extra, written by the receiver that
    // monitorBatteryState registers. GetRecordByPhone reads them, and both stay 0 until battery
    // monitoring has started.
    public static int powerlevel = 0;
    public static int powerstate = 0;
    // Chooses the image flow. When it is 0, the picked or captured image is cropped and saved as
    // MyIcon.png. When it is nonzero, the image is decoded directly and saved as MyIcon_N.png.
    // When it is above 5, SaveBmpAndReturn does nothing.
    public static int selectImageIndex = 0;
    public static boolean bShake = false;
    // Preferences file named "path". onCreate loads it before anything else uses it, savepath
    // writes to it, and InstallReceiver reads OtherPackageName from a file with the same name.
    static SharedPreferences sharedPreferences = null;
    private String fb_bind;
    InstallReceiver installReceiver;
    private String login_action;
    Button backButton;
    // Clipboard service. onCreate sets it, and pasteToResult also fetches it on demand in case it
    // is still null.
    private ClipboardManager mClipboard = null;
    MagicShakeBXDetector mShaker = null;
    WebView m_webView = null;
    // While this field is false, handleNormalLogin returns early and leaves m_isClickLogin set to
    // true.
    private boolean m_isSdkInit = false;
    private boolean m_isClickLogin = false;
    // Set to true in onStop and cleared in onResume, so it marks an activity that has gone to the
    // background and not yet come back.
    private boolean m_isSwitchBackground = false;
    private String vip_level = "0";
    // A non-null value means the battery receiver has been registered. monitorBatteryState uses it
    // to avoid registering twice, and onDestroy uses it to decide whether to unregister.
    private BroadcastReceiver batteryLevelRcvr = null;
    // Repeating Wi-Fi signal task, created only by monitorWifiState and cancelled in onDestroy.
    private Timer wifiTimer = null;
    private IntentFilter batteryLevelFilter = null;
    private WifiManager wifiManager = null;
    ImageView m_imageView = null;
    LinearLayout topLayout = null;
    FrameLayout m_webLayout = null;
    MagicShareUtil mShareUtil = null;
    PayActivity payActivity = null;

    // Dispatches requests coming from the game thread onto the UI thread
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Cases that read message.obj cast it to String, so senders must put a String there.
            // HANDLER_SHOWAD and HANDLER_FACEBOOKSHARE carry their values in the data Bundle
            // instead. Codes without a case fall through to default and are dropped.
            switch (message.what) {
                case HANDLER_HINT_MSG:
                    nAppActivity.HintMsg((String) message.obj);
                    break;
                case HANDLER_IMAGE_CHOOSE:
                case HANDLER_CHOOSEIMAGE:
                    ChooseImageDialog(false);
                    break;
                case HANDLER_SHOWVERSION:
                    showversion((String) message.obj);
                    break;
                // The field is cleared after dismiss, so a second cancel message finds null and
                // does nothing.
                case HANDLER_CANCELDIALOG:
                    if (dialogTips != null) {
                        dialogTips.dismiss();
                        dialogTips = null;
                    }
                    break;
                case HANDLER_OPENWEBVIEW:
                    nAppActivity.openAndroidView((String) message.obj);
                    break;
                case HANDLER_SHARE:
                    nAppActivity.ShareFriend((String) message.obj);
                    break;
                case HANDLER_COMPRESS:
                    nAppActivity.SaveImage((String) message.obj);
                    break;
                case HANDLER_DELIMAGE:
                    nAppActivity.DelSelectImage();
                    break;
                case HANDLER_SHAREIMAGE:
                    nAppActivity.ShareImage((String) message.obj);
                    break;
                case HANDLER_SHOWAD:
                    nAppActivity.ShowAdVideo(message.getData().getString("orderid"));
                    break;
                case HANDLER_FBBind:
                    nAppActivity.handleFBBind();
                    break;
                case HANDLER_NormalLogin:
                    nAppActivity.handleNormalLogin();
                    break;
                case HANDLER_CHECKORDER:
                    nAppActivity.handleCheckGoogleOrder();
                    break;
                case HANDLER_CLEARLOGIN:
                    nAppActivity.handleClearLoginCallBack();
                    break;
                case HANDLER_FACEBOOKSHARE:
                    nAppActivity.handlefacebookShare(message.getData().getString("shareName"),
                            message.getData().getString("shareUrl"));
                    break;
                case HANDLER_SHAKE_PHONE:
                    nAppActivity.ShakePhoneOnece("");
                    break;
                default:
                    break;
            }
        }
    };

    // Each new instance replaces the static reference, so the static entry points always work on
    // the most recently constructed activity.
    public MagicAppActivity() {
        nAppActivity = this;
    }

    // Native callbacks into the game. Being native, their bodies are linked in through JNI and are
    // not Java code. Java calls them to report battery level, image results, Wi-Fi level, ad
    // results, download state and lifecycle changes.
    public static native void BatteryReturn(int level);

    public static native void IconCompressReturn(String path);

    public static native void IconDelReturn(String path);

    public static native void IconSelectReturn(String fileName);

    public static native void IconSelectReturn1(String fileName);

    public static native void WifiStateReturn(int level);

    public static native void callShowAdResoult(int result, String orderid);

    protected static native void changeDownloadState(String description);

    public static native void closeLoadLayer();

    public static native void enterForBackground(int state);

    public static native void gameComesToForeground(int state);

    public static native void ReegionalismReturn(String zipCode, String Provice, String City, String District);
    public static native void ScanQRCodeReturn(String result);
    public static native void BuyProductCallBack(String result);
    public static native void RequstProductCallBack(String result);

    // Watches package broadcasts. getDataString has the form "package:<name>", so substring(8)
    // removes the eight-character prefix; for example, "package:com.example.app" becomes
    // "com.example.app". When that name matches the stored OtherPackageName, ignoring case, on a
    // PACKAGE_ADDED action, the activity finishes. PACKAGE_REMOVED is also delivered here but
    // causes nothing.
    public static class InstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED") && intent.getDataString().substring(8).equalsIgnoreCase(nAppActivity.getSharedPreferences("path", MODE_PRIVATE).getString("OtherPackageName", ""))) {
                nAppActivity.finish();
            }
        }
    }

    // Returns the static instance, which is null until the activity has been constructed.
    public static MagicAppActivity getInstance() {
        return nAppActivity;
    }

    // AIHelp, AIHelpFAQ, CheckGoogleOrder, ClearLoginCallBack and FBBind each queue a message with
    // no payload. The handler then calls the matching instance method if it has a case for that
    // code.
    public static void AIHelp() {
        Message message = new Message();
        message.what = HANDLER_AIHELP;
        handler.sendMessage(message);
    }

    public static void AIHelpFAQ() {
        Message message = new Message();
        message.what = HANDLER_AIHELPFAQ;
        handler.sendMessage(message);
    }

    public static void CheckGoogleOrder() {
        Message message = new Message();
        message.what = HANDLER_CHECKORDER;
        handler.sendMessage(message);
    }

    public static void ClearLoginCallBack() {
        Message message = new Message();
        message.what = HANDLER_CLEARLOGIN;
        handler.sendMessage(message);
    }

    public static void FBBind() {
        Message message = new Message();
        message.what = HANDLER_FBBind;
        handler.sendMessage(message);
    }

    // Keeps result only if no callback is stored yet, so a second login call keeps the first
    // caller's id. The message is queued either way.
    public static void FBLogin(int result) {

        Log.d("userLogin", "FBLogin");
        if (loginCallback==-1)
        {
            loginCallback = result;
        }

        Message message = new Message();
        message.what = HANDLER_FBLogin;
        handler.sendMessage(message);
    }

    // Needs a JSON object string. A parse failure or a missing "map" array is only printed. If
    // parsing succeeded, processing then goes on with the parsed object, and a missing shareName
    // or shareUrl throws JSONException to the caller. Both values reach the handler in the message
    // Bundle.
    public static void FaceBookShare(String jsonstr) throws JSONException {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonstr);
            jsonObject.getJSONArray("map");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "paramjson FaceBookShare : " + jsonstr);

        String shareName = jsonObject.getString("shareName");
        String shareUrl = jsonObject.getString("shareUrl");

        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("shareName",shareName);
        bundle.putString("shareUrl",shareUrl);
        message.what = HANDLER_FACEBOOKSHARE;
        message.setData(bundle);
        handler.sendMessage(message);
    }
    // Reads ANDROID_ID through Settings.System with the Settings.Secure key name, and logs and
    // returns the value unchanged.
    public static String GetAndroidId() {
        String ANDROID_ID = Settings.System.getString(nAppActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.d(TAG, "ANDROID_ID : " + ANDROID_ID);
        return ANDROID_ID;
    }

    // Returns 1 when the package is installed and 0 otherwise. As a side effect, it launches that
    // app whenever a launch intent exists.
    public static int GetAppInstalled(String PackageName) {
        return getIsPackageInstall(nAppActivity, PackageName);
    }

    // Returns the default locale's language code, for example "en" or "pt".
    public static String GetAppLanguage() {
        String language = Locale.getDefault().getLanguage();
        Log.d("PHDH", "System Language:" + language);
        return language;
    }

    // Depends on getPackageInfo returning a non-null PackageInfo for this app.
    public static String GetAppVersion() {
        return getVersionName(nAppActivity);
    }

    // A missing meta-data bundle or key throws inside the try, and the result is the empty string.
    public static String GetChannel() {
        try {
            return nAppActivity.getPackageManager().getApplicationInfo(nAppActivity.getPackageName(), PackageManager.GET_META_DATA).metaData.get("GOOGLE_PLAY").toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Works like GetChannel but reads the OFFICIAL_TYPE meta-data key. Any exception, including a
    // missing bundle or key, returns "".
    public static String GetOfficialType() {
        try {
            return nAppActivity.getPackageManager().getApplicationInfo(nAppActivity.getPackageName(), PackageManager.GET_META_DATA).metaData.get("OFFICIAL_TYPE").toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Returns 0 when the meta-data bundle or the OPERATORSID key is missing. A value that is not
    // an Integer throws ClassCastException inside the try, and the method returns 0L.
    public static long GetOperatorsID() {
        long longValue;
        try {
            Bundle bundle = nAppActivity.getPackageManager().getApplicationInfo(nAppActivity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (bundle != null) {
                Object obj = bundle.get("OPERATORSID");
                if (obj != null) {
                    longValue = ((Integer) obj).intValue();
                } else {
                    longValue = 0;
                }
            } else {
                longValue = 0;
            }
            return longValue;
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    // Builds a JSON string from the first three floats returned by mShaker.getposes and the last
    // battery values, for example {"x":0.1,"y":9.8,"z":0.2,"powerlev":80,"powerstate":2}. It needs
    // mShaker, which onCreate creates, and getposes must return at least three values.
    public static String GetRecordByPhone() {
        float[] poses = nAppActivity.mShaker.getposes();
        JSONObject json = new JSONObject();
        try {
            json.put("x", poses[0]);
            json.put("y", poses[1]);
            json.put("z", poses[2]);
            json.put("powerlev", powerlevel);
            json.put("powerstate", powerstate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    // Always returns the empty string.
    public static String GetSDKChannel() {
        return "";
    }

    // SYSSTATE_CPUID returns the model, as SYSSTATE_MODEL does. Unknown indexes give "".
    public static String GetSysInfo(int index) {
        switch (index) {
            case SYSSTATE_MACADDRESS:
                return nAppActivity.getLocalMacAddress();
            case SYSSTATE_BIOSID:
                return DeviceIds.getAndroidId(nAppActivity);
            case SYSSTATE_CPUID:
            case SYSSTATE_MODEL:
                return nAppActivity.getMobileModel();
            case SYSSTATE_HDID:
                return nAppActivity.getDeviceId_2();
            case SYSSTATE_VERSION:
                return nAppActivity.getSysVersion();
            case SYSSTATE_UUID:
                return DeviceIds.getUuid();
            case SYSSTATE_OAID:
                return DeviceIds.getOaid(nAppActivity);
            default:
                return "";
        }
    }

    // An empty appid does nothing. A non-empty pkgname restricts the market link to that app.
    public static void GotoGooglePlay(String appid,String pkgname) {
        try {
            if (TextUtils.isEmpty(appid)) {
                return;
            }
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appid));
            if (!TextUtils.isEmpty(pkgname)) {
                intent.setPackage(pkgname);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            nAppActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Same first-caller-wins rule for loginCallback as FBLogin, followed by a HANDLER_GuestLogin
    // message.
    public static void GuestLogin(int result) {

        Log.d("userLogin", "GuestLogin");
        if (loginCallback==-1)
        {
            loginCallback = result;
        }

        Message message = new Message();
        message.what = HANDLER_GuestLogin;
        handler.sendMessage(message);
    }

    // Returns fb_bind as it stands. No code in this class assigns it.
    public static String HasFBBind() {
        Log.d("PHDH", "HasFBBind:" + nAppActivity.fb_bind);
        return nAppActivity.fb_bind;
    }

    // Turns the boolean from MagicNetworkBXUtil.HasVPNTransport into "1" or "0" for the game.
    public static String HasVpnTransport() {
        return MagicNetworkBXUtil.HasVPNTransport(nAppActivity) ? "1" : "0";
    }

    // Queues HANDLER_INSTALL_APK with the given string as message.obj.
    public static void InstallUpdateFile(String str) {
        Message message = new Message();
        message.what = HANDLER_INSTALL_APK;
        message.obj = str;
        handler.sendMessage(message);
    }

    // Same first-caller-wins rule for loginCallback, then queues HANDLER_NormalLogin, which
    // handleNormalLogin processes.
    public static void NormalLogin(int result) {

        Log.d("userLogin", "NormalLogin");
        if (loginCallback==-1)
        {
            loginCallback = result;
        }

        Message message = new Message();
        message.what = HANDLER_NormalLogin;
        handler.sendMessage(message);
    }

    // RequstProduct and BuyProduct call payActivity straight away on the calling thread.
    // payActivity is created at the end of onCreate, so these calls need onCreate to have
    // finished.
    public static void RequstProduct(String skuid) {
        nAppActivity.payActivity.requestProduct(skuid);
    }
    public static void BuyProduct(String orderid) {
        nAppActivity.payActivity.buyProduct(orderid);
    }

    public void scanQRCode() {
    }

    // Expects JSON such as {"eventName":"abc123"}. The eventName value becomes the Adjust event
    // token passed to Adjust.trackEvent. Malformed JSON or a missing key is caught and printed.
    public static void SendADJustEvent(String strVal) {
        try {
            Adjust.trackEvent(new AdjustEvent(new JSONObject(strVal).getString("eventName")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Only parses the parameter as JSON and prints any parse error. It has no other effect.
    private void ShareFriend(String param) {
        try {
            new JSONObject(param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Decodes the file as ARGB_8888 and makes a 134x77 thumbnail. At 4 bytes per pixel, that
    // thumbnail uses 134*77*4 = 41272 bytes, which is at most 42000, so the size loop stops on its
    // first check. Both bitmaps are recycled at the end, and the only output is log lines.
    private void ShareImage(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            Log.d("sdk", ":" + path);
            Log.d("sdk", "w=" + bitmap.getWidth() + ",h=" + bitmap.getHeight() + ",b:" + bitmap.getRowBytes() * bitmap.getHeight() + ",ast:" + getClass().getResourceAsStream("/a"));
            int w = 190;
            int h = 110;
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 134, 77, true);
            String sizeInfo = thumb.getByteCount() + ",w=190,h=110";
            // 缩小到不超过 42000 字节
            while (true) {
                // Each pass that is still over 42000 bytes shrinks the 190x110 base by 1% with
                // truncation. The first pass gives 188x108, because 190*0.99 = 188.1 and 110*0.99
                // = 108.9, and it scales again from the original bitmap.
                Log.d("sdk", sizeInfo);
                if (thumb.getByteCount() <= 42000) {
                    break;
                }
                w = (int) (w * 0.99);
                h = (int) (h * 0.99);
                thumb = Bitmap.createScaledBitmap(bitmap, w, h, true);
                sizeInfo = thumb.getByteCount() + ",w=" + w + ",h=" + h;
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (thumb != null && !thumb.isRecycled()) {
                thumb.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Only checks that jsonData parses as JSON. The callback argument is not read.
    public static void UserLoginAccount(String jsonData, int callback) {
        try {
            new JSONObject(jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Opens the string as a VIEW intent. Any exception, such as no app able to handle the URI, is
    // swallowed without logging.
    public static void useBrownStartUrl(String str) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(str));
            nAppActivity.startActivity(intent);
        } catch (Exception unused) {
        }
    }

    // Shows a short toast. It runs from the handler's HANDLER_HINT_MSG case.
    private void HintMsg(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    // Shifts numbered images down one slot in the files directory. For each i, MyIcon_(i+2).jpg is
    // copied into MyIcon_(i+1).jpg, stopping once i+2 passes maxSelectImage. For example, with
    // delSelectImage 1 and maxSelectImage 4, file 3 goes to 2 and file 4 goes to 3, then i=3 stops
    // because 5 > 4. The highest-numbered file is left as it was. IconDelReturn("") is called once
    // when the loop ends.
    public void DelSelectImage() {
        for (int i = delSelectImage; i < maxSelectImage; i++) {
            int i2 = i + 2;
            int i3 = i + 1;
            if (i2 > maxSelectImage) {
                break;
            }
            // Reads from getFilesDir, and openFileOutput writes into that same app files
            // directory, so source and target are sibling files. The data is written in PNG format
            // under a .jpg name.
            String str = getContext().getFilesDir() + "/MyIcon_" + i2 + ".jpg";
            String my_filename = "MyIcon_" + i3 + ".jpg";

            Bitmap bitmap = BitmapFactory.decodeFile(str);

            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            Bitmap my_bmp = Bitmap.createScaledBitmap(bitmap, w, h, true);
            Log.d("sdk", my_bmp.getByteCount() + ",w=" + w + ",h=" + h);

            try {
                FileOutputStream fOut = openFileOutput(my_filename, MODE_PRIVATE);
                my_bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
                fOut.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        IconDelReturn("");
    }

    // Writes the chosen image and reports its file name, not its full path. Index 0 saves
    // MyIcon.png at full size. Indexes 1 to 5 save MyIcon_N.png after limiting the size. Indexes
    // above 5 return with no callback at all.
    public void SaveBmpAndReturn(Bitmap bitmap) {
        if (selectImageIndex > 5) {
            return;
        }

        String my_filename = "MyIcon.png";

        if (selectImageIndex != 0) {
            my_filename = "MyIcon_" + selectImageIndex + ".png";
            Log.d("tag", "error test 1");

            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            Log.d("sdk-originsize", bitmap.getByteCount() + ",w=" + w + ",h=" + h);

            // The limits use integer division, and width and height are checked one after the
            // other. For example, 2048x1536 first becomes 1024x768, because 2048/1024 = 2. The
            // height check then sees 768/720 = 1, which keeps the width at 1024 and sets the
            // height to 720. A 1500-wide image divides by 1500/1024 = 1, so only its width
            // changes.
            if (w > 1024) {
                h = h / (w / 1024);
                w = 1024;
            }
            if (h > 720) {
                w = w / (h / 720);
                h = 720;
            }

            bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true); //控制图像大小 太大会OOM
            Log.d("sdk", bitmap.getByteCount() + ",w=" + w + ",h=" + h);
        }


        try {
            //压缩
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The loop lowers quality by 10 while the PNG output is over 100 KB, and it stops once
            // quality reaches 0. For PNG the quality value has no effect, so the loop runs at most
            // ten times and the file is written with whatever quality value is left.
            int options_compress = 100;
            bitmap.compress(Bitmap.CompressFormat.PNG, options_compress, baos);
            while (baos.toByteArray().length / 1024 > 100 && options_compress > 0) { //循环判断如果压缩后图片是否大于100kb,大于继续压缩
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.PNG, options_compress, baos);
                options_compress -= 10;
            }

            // WritePath comes from ToSelectIcon or AdChooseImage, so one of them must run before
            // the result arrives.
            String strFullPathName = WritePath + my_filename;
            File f = new File(strFullPathName);
            FileOutputStream stream = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, options_compress, stream);

            stream.flush();
            stream.close();
            Log.d("tag", "error test 2");
            Log.d("dir", strFullPathName);
            // Numbered images are reported through IconSelectReturn1 and the main icon through
            // IconSelectReturn. Both receive the bare file name.
            if (selectImageIndex != 0) {
                Log.i("xiangce1", "");
                IconSelectReturn1(my_filename);
            } else {
                Log.i("xiangce2", "");
                IconSelectReturn(my_filename);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Reads ScreenShot.jpg from the files directory and first saves a copy to the gallery. It then
    // writes a smaller ScreenShot1.jpg and calls IconCompressReturn with the caller's path, not
    // with the path of the file it wrote.
    public void SaveImage(String strFullPathName) {
        String filePath1 = getContext().getFilesDir() + "/ScreenShot.jpg";
        String filePath2 = getContext().getFilesDir() + "/ScreenShot1.jpg";

        Bitmap bitmap = BitmapFactory.decodeFile(filePath1);
        Log.d("sdk", "w=" + bitmap.getWidth() + ",h=" + bitmap.getHeight() + ",b:" + bitmap.getRowBytes() * bitmap.getHeight() + ",ast:");
        saveImageToGallery(nAppActivity, bitmap);

        File pictureFile = new File(filePath1);

        long fileSize = 0;
        Log.i("NekoTest", "startPhotoZoom" + selectImageIndex);

        try {
            fileSize = getFileSize(pictureFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Files over 300 KB are decoded with subsampling and then forced to exactly 120x200. For
        // example, a 1080x1920 portrait image has width < height and height > 200, so 1920/200 = 9
        // becomes inSampleSize. A square image matches neither test and gets a sample size of 1.
        if ((fileSize / 1024) > 300) {
            Log.d("test error 1", "+" + fileSize);
            BitmapFactory.Options options1 = new BitmapFactory.Options();
            options1.inJustDecodeBounds = true;//只解析图片边沿，获取宽高
            BitmapFactory.decodeFile(filePath1, options1);

            options1.inJustDecodeBounds = false;
            int w = options1.outWidth;
            int h = options1.outHeight;

            int widthRatio = w > h && w > 120 ? (w / 120) : (w < h && h > 200) ? (h / 200) : 1;
            options1.inSampleSize = widthRatio <= 0 ? 1 : widthRatio;
            Bitmap bitmap1 = BitmapFactory.decodeFile(filePath1, options1);
            bitmap = Bitmap.createScaledBitmap(bitmap1, 120, 200, true); //控制图像大小 太大会OOM
            Log.d("test error 1", "+");
        } else {
            Log.d("test error 2", "+");
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            if (w > 1024) {
                w = 1024;
            }
            if (h > 720) {
                h = 720;
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true); //控制图像大小 太大会OOM
        }

        try {
            //压缩
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int options_compress = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options_compress, baos);
            // Each pass first recompresses at the current quality and then lowers it, so the size
            // being checked is always from the step before. For example, if quality 90 is the
            // first to fit in 100 KB, the checks see 100, 100 and then 90, and the file is written
            // at 80.
            while (baos.toByteArray().length / 1024 > 100 && options_compress > 0) { //循环判断如果压缩后图片是否大于100kb,大于继续压缩
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, options_compress, baos);
                options_compress -= 10;
            }

            // openFileOutput targets the same files directory as filePath2, so the size read back
            // right after is that of the new file. It is only logged.
            FileOutputStream stream = openFileOutput("ScreenShot1.jpg", MODE_PRIVATE);
            bitmap.compress(Bitmap.CompressFormat.JPEG, options_compress, stream);
            stream.flush();
            stream.close();


            File pictureFile1 = new File(filePath2);
            long fileSize1 = 0;

            try {
                fileSize1 = getFileSize(pictureFile1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.d("test error 3", "+" + fileSize1);
            IconCompressReturn(strFullPathName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Vibrates for 500 ms. The parameter is not used, and any failure, such as a missing vibrator
    // service, is caught and printed.
    public void ShakePhoneOnece(String param) {
        try {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(500L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Queues the dialog for the main icon with index 0. WritePath is set after the message is
    // sent, but it is only read once the picked image returns through onActivityResult, so the
    // order is safe in practice.
    public static void ToSelectIcon() {

        selectImageIndex = 0;

        Message message = new Message();
        message.what = HANDLER_IMAGE_CHOOSE;
        message.obj = "";
        handler.sendMessage(message);

        WritePath = nAppActivity.getFilesDir().getPath() + "/";
    }

    public static void ToSelectReegionalism() {
    }

    // A non-numeric strHead throws NumberFormatException to the caller before any message is
    // queued. strDir becomes the save prefix exactly as given.
    public static void AdChooseImage(String strHead, String strDir) {

        selectImageIndex = Integer.parseInt(strHead);

        Message message = new Message();
        message.what = HANDLER_CHOOSEIMAGE;
        message.obj = strHead;
        handler.sendMessage(message);

        WritePath = strDir;
    }

    // Queues SaveImage with the path that will later be echoed back through IconCompressReturn.
    public static void AdCompressImage(String strFullPathName) {
        Message message = new Message();
        message.what = HANDLER_COMPRESS;
        message.obj = strFullPathName;
        handler.sendMessage(message);
    }

    // Both strings must be integers, or parseInt throws before the message is queued.
    public static void AdDelImage(String strHead, String maxindex) {
        delSelectImage = Integer.parseInt(strHead);
        maxSelectImage = Integer.parseInt(maxindex);

        Message message = new Message();
        message.what = HANDLER_DELIMAGE;
        message.obj = strHead;
        handler.sendMessage(message);

    }

    public static void AdcallPhone(String strPhone) {
        Log.d("sdk", "tel:" + strPhone);

        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        // FLAG_ACTIVITY_NEW_TASK is set on the intent.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + strPhone));
        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        nAppActivity.startActivity(dialIntent);
    }

    public static void AdClickCopy(final String Textstr) {
        // Runs on the UI thread itself rather than through the handler, so it can be called from
        // any thread. It puts the text on the clipboard with the label "Label" and shows a centred
        // long toast.
        nAppActivity.runOnUiThread(new Runnable() {
            @Override

            public void run() {
                Log.d("sdk", "tel:" + Textstr);

                //创建一个新的文本clip对象
                ClipData clipData = ClipData.newPlainText("Label", Textstr);

                //把clip对象放在剪贴板中
                ClipboardManager clipboard = (ClipboardManager) nAppActivity.getSystemService(CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(clipData);


                Toast tx = Toast.makeText(nAppActivity, "Foi copiado para a área de transferência", Toast.LENGTH_LONG);
                tx.setGravity(Gravity.CENTER, 0, 0);
                tx.show();

            }
        });
    }

    // The three share methods delegate to mShareUtil, which onCreate creates, so they must not run
    // before onCreate.
    public static void AndroidShareImage(String path) {
        nAppActivity.mShareUtil.AndroidShareImage(path);
    }

    public static void AndroidShareText(String text) {
        Log.e("lua=Android Share", "lua=Android Share");
        nAppActivity.mShareUtil.AndroidShareText(text);
    }

    public static void AndroidShareToPlaterform(String text, String platform) {
        nAppActivity.mShareUtil.AndroidShareToPlaterform(text, platform);
    }

    // Asks for permissions first on API 23 and above when flag is false. onPermissionsGranted then
    // calls this method again with flag true, which skips the request and shows the dialog. Below
    // API 23 the dialog appears straight away. A denial of request code 0 is not handled, so no
    // dialog appears.
    public static void ChooseImageDialog(boolean flag) {

        if (!flag && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionsUtil = Magic_PermissionsUtil.with(nAppActivity)
                    .requestCode(MY_PERMISSIONS_REQUEST_CAMERA)
                    .logging(true)
                    .permissions(new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE})
                    .request();
        } else {
            final String[] items = {"álbun para celulare", "Foto com celular", "Cancelar"};
            new AlertDialog.Builder(getContext())
                    .setTitle("Escolha  imagem")
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            // Item 0 opens the gallery picker. Item 1 opens the camera, which
                            // writes to temp.jpg under getExternalPath through the package's
                            // ".fileprovider" authority. Item 2 ("Cancelar") does nothing.
                            // onActivityResult reads the camera result back from that same
                            // temp.jpg.
                            if (i == 0) {
                                Log.d("xiangce", "");
                                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                intent.setType(IMAGE_UNSPECIFIED);
                                nAppActivity.startActivityForResult(intent, REQUEST_CODE_GETIMAGE_BYSDCARD);
                            } else if (i == 1) {
                                Intent imageIntentTmp = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                imageIntentTmp.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(nAppActivity, nAppActivity.getPackageName() + ".fileprovider", new File(nAppActivity.getExternalPath(), "/temp.jpg")));
                                nAppActivity.startActivityForResult(imageIntentTmp, REQUEST_CODE_GETIMAGE_BYCAMERA);
                            }
                        }
                    })
                    .create().show();

        }

    }

    // Matches an optional minus sign, digits, and an optional fraction. "12" and "-3.5" match,
    // while "1.", ".5" and "" do not.
    public static boolean isNumberString(String num) {
        return Pattern.compile("-?[0-9]+(\\.[0-9]+)?").matcher(num).matches();
    }

    // Prefers DeviceIds.googleAdId, which the Adjust callback in onCreate fills. If it is empty, it
    // falls back by API level: up to 28, the telephony id is used only when READ_PHONE_STATE is
    // granted; above 28, the OAID is used. It returns "" when nothing is available. Only a
    // non-empty id goes through Md5Util.md5.
    public String getDeviceId_2() {

        String DEVICE_ID = DeviceIds.googleAdId;
        Log.d(TAG, "google_ID : " + DEVICE_ID);
        Log.d(TAG, "Build.VERSION.SDK_INT : " + Build.VERSION.SDK_INT);
        if (DEVICE_ID.equals("")) {

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {

                if (ContextCompat.checkSelfPermission(nAppActivity, Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED) {
                    //具有权限
                    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                    // getDeviceId may return null, which is turned into "" so that the equals
                    // checks below cannot fail.
                    DEVICE_ID = telephonyManager.getDeviceId();
                    if (DEVICE_ID == null) {
                        DEVICE_ID = "";
                    }
                    Log.d(TAG, "getDeviceId : " + DEVICE_ID);
                }
            } else {
                DEVICE_ID = DeviceIds.getOaid(this);
                Log.d(TAG, "getOAID : " + DEVICE_ID);
            }


        }
        if (!DEVICE_ID.equals("")) {
            DEVICE_ID = Md5Util.md5(DEVICE_ID, "");
        }
        Log.d(TAG, "DEVICE_ID : " + DEVICE_ID);

        return DEVICE_ID;
    }

    // Returns this app's package name through getAppPkgName.
    public static String getPakName() {
        return getAppPkgName(nAppActivity);
    }

    // Runs at startup from onCreate. It asks for READ_PHONE_STATE with request code 1 on API 23
    // and above only. Below that, the permission check is skipped.
    private static void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionsUtil = Magic_PermissionsUtil.with(nAppActivity)
                    .requestCode(MY_PERMISSIONS_REQUEST_START)
                    .logging(true)
                    .permissions(new String[]{Manifest.permission.READ_PHONE_STATE})
                    .request();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only this class's two request codes go to permissionsUtil, which holds the request most
        // recently made. The call to super always runs.
        if (requestCode == MY_PERMISSIONS_REQUEST_START || requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            permissionsUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, String... permission) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_START:
                break;
            case MY_PERMISSIONS_REQUEST_CAMERA:
                // A camera and storage grant reopens the image dialog with flag true, so it does
                // not ask again. A grant for request code 1 needs no further action.
                ChooseImageDialog(true);
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, String... paramVarArgs) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_START:
                // Refusing the startup phone-state permission finishes the activity and ends the
                // process. A denial of request code 0 is ignored.
                nAppActivity.finish();
                System.exit(0);
                break;
        }
    }

    public static void logout() {
    }

    private void doDraw(int i, Canvas canvas) {
    }

    // Queues the URL under HANDLER_DOWNLOAD_APK as message.obj.
    public static void ToDownLoadApk(String strUrl) {
        Message message = new Message();
        message.what = HANDLER_DOWNLOAD_APK;
        message.obj = strUrl;
        handler.sendMessage(message);
    }

    // Puts the name and URL in the Bundle under the keys "apkname" and "apkurl" instead of in
    // message.obj.
    public static void DownloadApkWithName(String name, String url) {
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("apkname",name);
        bundle.putString("apkurl",url);
        message.what = HANDLER_DOWNLOAD_APK_WITH_NAME;
        message.setData(bundle);
        handler.sendMessage(message);
    }

    // Queues the version string, which the handler passes to showversion.
    public static void ToShowVersion(String strVersion) {
        Message message = new Message();
        message.what = HANDLER_SHOWVERSION;
        message.obj = strVersion;
        handler.sendMessage(message);
    }

    // Queues a toast text, which the handler shows through HintMsg.
    public static void ToShowToast(String toastString) {
        Message message = new Message();
        message.what = HANDLER_HINT_MSG;
        message.obj = toastString;
        handler.sendMessage(message);
    }

    // Shows a dialog whose message joins the text and the version directly, and whose only button
    // cancels it. It uses Cocos2dxActivity's static getContext.
    public static void showversion(String strVersion) {
        Context context = getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Dicas");
        builder.setMessage("Número da versão atual" + strVersion);
        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        builder.create().show();
    }

    // Only logs the user info.
    public static void UserLogin(String userInfo) {
        Log.d("userLogin", userInfo);
    }

    // Schedules the app's launch intent to run 200 ms from now with AlarmManager, using a one-shot
    // PendingIntent. It then finishes the activity and ends the process, so the alarm starts a new
    // process.
    public static void restartApp() {
        Intent mStartActivity = nAppActivity.getPackageManager().getLaunchIntentForPackage(nAppActivity.getPackageName());
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(nAppActivity, mPendingIntentId, mStartActivity,
                PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager) nAppActivity.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 200, mPendingIntent);
        nAppActivity.finish();
        System.exit(0);
        android.os.Process.killProcess(0);
    }

    // Stores the URL and reports the current IsPing value as 1 or 0. No network request is made
    // here.
    public static long CheckNetWork(String richstr) {
        ServerUrl = richstr;
        return IsPing ? 1L : 0L;
    }

    // Queues a vibration. The parameter is not used.
    public static void StartShake(String param) {
        Message message = new Message();
        message.what = HANDLER_SHAKE_PHONE;
        handler.sendMessage(message);
    }

    // Calls scanQRCode, whose body is empty.
    public static void StartScanQRCode() {
        nAppActivity.scanQRCode();
    }

    private InputStream getInput() {
        return null;
    }

    // Returns DeviceIds.googleAdId as it is now, which may still be the value from before the
    // Adjust callback started in onCreate has fired.
    public static String getADId() {
        return DeviceIds.googleAdId;
    }

    public static String getClipText() {
        return nAppActivity.pasteToResult();
    }

    // Joins the text of every clip item. For example, items "ab" and "cd" give "abcd". An empty
    // clipboard queues an "empty()" toast and returns "".
    private String pasteToResult() {
        if (mClipboard == null) {
            mClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        }
        String resultString = "";
        if (!mClipboard.hasPrimaryClip()) {
            ToShowToast("empty()");
        } else {
            ClipData clipData = mClipboard.getPrimaryClip();
            int count = clipData.getItemCount();
            for (int i = 0; i < count; i++) {
                CharSequence str = clipData.getItemAt(i).coerceToText(nAppActivity);
                Log.i("mengdd", "item : " + i + ": " + str);
                resultString += str;
            }
        }
        return resultString;
    }

    // Sends the order id in a Bundle. ShowAdVideo then only logs it, so callShowAdResoult is not
    // called from here.
    public static void ShowAd(String orderid) {
        Log.d("WyGame", "");
        Bundle bund = new Bundle();
        bund.putString("orderid", orderid);
        Message mes = new Message();
        mes.what = HANDLER_SHOWAD;
        mes.setData(bund);
        handler.sendMessage(mes);
    }

    private void ShowAdVideo(String orderid) {
        Log.d("sdk", "show ad:" + orderid);
    }

    private void handleCheckGoogleOrder() {
        Log.d("PHDH", "handleCheckGoogleOrder");
    }

    private void handleClearLoginCallBack() {
        Log.d("PHDH", "handleClearLoginCallBack");
    }

    private void handleFBBind() {
        Log.d("PHDH", "handleFBBind");
    }

    // Sets m_isClickLogin, and clears it again only when m_isSdkInit is true. When the SDK is not
    // initialised, the flag stays set.
    private void handleNormalLogin() {
        m_isClickLogin = true;
        Log.d("WYSDK_LOG", "handleNormalLogin");
        if (!m_isSdkInit) {
            Log.d("WYSDK_LOG", "SDK is not init");
            return;
        }
        m_isClickLogin = false;
    }

    private void handlefacebookShare(String shareName, String shareUrl) {
        Log.d("PHDH", "handlefacebookShare");
    }

    private void onLoginFail(String msg) {
        Log.d("PHDH", msg);
    }

    // The static flag stops repeat calls at once, and monitorBatteryState also checks whether its
    // receiver already exists.
    public static void ToMonitorBattery() {
        if (bHaveMonitorBattery) {
            return;
        }

        bHaveMonitorBattery = true;
        nAppActivity.monitorBatteryState();
    }

    // The static flag keeps one Wi-Fi timer per process, even if the activity is created again.
    public static void ToMonitorWifi() {
        if (bHaveMonitorWifi) {
            return;
        }

        bHaveMonitorWifi = true;
        nAppActivity.monitorWifiState();
    }

    private void monitorBatteryState() {
        if (this.batteryLevelRcvr != null) {
            return;
        }

        this.batteryLevelRcvr = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Converts the raw level to a percentage. For example, level 45 with scale 50
                // gives 90. A missing level or a non-positive scale leaves the value at 100.
                int rawlevel = intent.getIntExtra("level", -1);
                int scale = intent.getIntExtra("scale", -1);
                int status = intent.getIntExtra("status", -1);
                int level = 100;

                if (rawlevel >= 0 && scale > 0) {
                    level = (rawlevel * 100) / scale;
                }
                // The level is reported twice: to native code on the receiver's thread, and to the
                // Lua global BatteryReturn on the GL thread.
                BatteryReturn(level);
                final int lev = level;
                nAppActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("BatteryReturn", "" + lev);
                    }
                });

                powerlevel = level;
                powerstate = status;
            }
        };
        // BATTERY_CHANGED is a sticky broadcast, so registering delivers the current battery state
        // straight away and the game does not wait for the next change.
        this.batteryLevelFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        registerReceiver(this.batteryLevelRcvr, this.batteryLevelFilter);
    }

    // Every 5 s after a 1 s delay, reports the connected network's RSSI mapped to a level from 0
    // to 99. WifiStateReturn is called from the Timer thread, not from the main thread.
    private void monitorWifiState() {
        wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        if (wifiManager != null) {
            wifiTimer = new Timer();
            TimerTask task = new TimerTask() {
                public void run() {
                    WifiStateReturn(WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 100));
                }
            };
            wifiTimer.schedule(task, 1000, 5000);//参数：1、TimerTask对象2、延迟时间3、以后的重复执行间隔
        }
    }

    // Queues the URL. The handler calls openAndroidView, which moves the work to the UI thread
    // again.
    public static void openWebView(String url) {
        Message message = new Message();
        message.what = HANDLER_OPENWEBVIEW;
        message.obj = url;
        handler.sendMessage(message);
    }

    // Copies the bitmap onto an RGB_565 canvas, which drops alpha, and encodes it as JPEG at
    // quality 100. When needRecycle is true, the input bitmap is recycled, so the caller must not
    // use it afterwards.
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        Log.i("bmpToByteArray", "");
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Log.i("--------------", "i==" + width + "----------j===" + height);
        Bitmap rgb565 = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(rgb565);

        Rect src = new Rect(0, 0, width, height);
        Rect dst = new Rect(0, 0, width, height);
        canvas.drawBitmap(bitmap, src, dst, null);
        if (needRecycle) {
            bitmap.recycle();
            System.gc();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        rgb565.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        rgb565.recycle();
        System.gc();
        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // "0" selects sensor portrait, and any other string selects sensor landscape.
    public static void setOrientation(String orientation) {
        if (orientation.equals("0")) {
            nAppActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            nAppActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    private static int getOrientation() {
        return nAppActivity.getRequestedOrientation();
    }

    // Always returns 1.
    private static int isPermissions() {
        return 1;
    }

    // getPackageInfo throws when the package is missing, and that path returns 0. An installed
    // package returns 1 and is also launched if it has a launch intent.
    private static int getIsPackageInstall(Context context, String PackageName) {
        try {
            if (context.getPackageManager().getPackageInfo(PackageName, 0) != null) {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(PackageName);
                if (intent != null) {
                    context.startActivity(intent);
                }
                return 1;
            }

            return 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getAppPkgName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    // Returns null on any exception, so getVersionName and getVersionCode depend on this lookup
    // succeeding.
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //1.获取cpu序列号，不是所有CPU都有

    public static String getCPUSerial() {
        // Reads up to 99 lines of /proc/cpuinfo and stops at the first line containing "Serial".
        // It returns the trimmed text after that line's first colon; for example, "Serial : 00ab"
        // gives "00ab". If no such line exists, cpuAddress keeps its initial value.
        String str = "", strCPU = "", cpuAddress = "0000000000000000";
        try {
            //读取CPU信息
            Process pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            //查找CPU序列号
            for (int i = 1; i < 100; i++) {
                str = input.readLine();
                if (str != null) {
                    //查找到序列号所在行
                    if (str.indexOf("Serial") > -1) {
                        //提取序列号
                        strCPU = str.substring(str.indexOf(":") + 1, str.length());
                        //去空格
                        cpuAddress = strCPU.trim();
                        break;
                    }
                } else {
                    //文件结尾
                    break;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return cpuAddress;
    }

    // 从 APK 中 META-INF/channel_xxx 条目读取渠道名
    public static String getChannel(Context context) {
        // A cached non-empty channel is returned at once. When nothing is found, "" is returned
        // without caching, so the next call scans the APK again.
        if (!TextUtils.isEmpty(_channel)) {
            return _channel;
        }
        String sourceDir = context.getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String entryName = entries.nextElement().getName();
                if (entryName.contains("META-INF/channel_")) {
                    // Removes the entry prefix. For example, "META-INF/channel_abc" gives "abc".
                    // Only the first matching entry in zip order counts.
                    _channel = entryName.replaceAll("META-INF/channel_", "");
                    return _channel;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    // Splits each line at a colon followed by whitespace, into at most two parts. It returns the
    // value of the first line whose key contains "Hardware", or null when there is none or reading
    // fails.
    public static String getCpuModel() {
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr);
            String text;
            while ((text = br.readLine()) != null) {
                String[] array = text.split(":\\s+", 2);
                if (array[0].contains("Hardware")) {
                    Log.i("NekoTest", "The Cup is " + array[1]);
                    return array[1];
                }
            }
            return null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    // Returns the value part of only the first line of /proc/cpuinfo.
    public static String getCpuName() {
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            String[] array = new BufferedReader(fr).readLine().split(":\\s+", 2);
            return array[1];
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    // Returns the full stack trace wrapped in CRLF on both sides, or a fixed message if building
    // the trace fails.
    public static String getErrorInfoFromException(Exception e) {
        try {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            return "\r\n" + sw.toString() + "\r\n";
        } catch (Exception e2) {
            return "bad getErrorInfoFromException";
        }
    }

    // Saves the value under the key "path" in the "path" preferences file. commit writes it
    // synchronously, and sharedPreferences must already be set by onCreate.
    public static void savepath(String path) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("path", path);
        editor.commit();
        Log.i("iwproduct..............path.........save.........by.........c++", path);
    }

    public static void saveInviteImageToCamera(String pathfrom, String name) {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        FileChannel in = null;
        FileChannel out = null;
        // The folder sits under the DCIM path from getExternalPath. mkdir creates only the last
        // level, so DCIM must already exist.
        String InviteScreenDir = nAppActivity.getExternalPath() + File.separator + "InviteScreen";
        File dirpath = new File(InviteScreenDir);
        if (!dirpath.exists())
            dirpath.mkdir();


        File desfile = new File(InviteScreenDir, name);
        try {
            desfile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            inputStream = new FileInputStream(pathfrom);
            outputStream = new FileOutputStream(desfile);
            in = inputStream.getChannel();
            out = outputStream.getChannel();
            // Copies the whole source file through file channels. It then broadcasts a media scan
            // of the new file even if the copy failed.
            in.transferTo(0, in.size(), out);
            outputStream.flush();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) inputStream.close();
                if (in != null) in.close();
                if (outputStream != null) outputStream.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        nAppActivity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(desfile)));
    }

    // Writes the bitmap as DCIM/ScreenPic/<current millis>.jpg and asks the media scanner to index
    // it. The quality loop works like the one in SaveImage but uses a 2048 KB limit.
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(nAppActivity.getExternalPath(), "ScreenPic");

        if (!appDir.exists()) {

            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int options_compress = 100;
            bmp.compress(Bitmap.CompressFormat.JPEG, options_compress, baos);
            while (baos.toByteArray().length / 1024 > 2048) { //循环判断如果压缩后图片是否大于2048kb,大于继续压缩
                baos.reset();
                bmp.compress(Bitmap.CompressFormat.JPEG, options_compress, baos);
                options_compress -= 10;
            }

            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, options_compress, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    // Deletes the contents depth-first and stops at the first failure, in which case the folder
    // itself is kept. A missing path or a non-folder returns false.
    private boolean deleteDirectory(String filePath) {//删除文件
        if (!filePath.endsWith(File.separator))
            filePath = filePath + File.separator;
        File dirFile = new File(filePath);
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteSingleFile(files[i].getAbsolutePath());
                if (!flag)
                    break;
            } else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        if (!flag)
            return false;
        if (dirFile.delete()) {
            Log.e("--Method--",
                    "Copy_Delete.deleteDirectory: " + filePath);
            return true;
        } else {
            return false;
        }
    }

    // Returns true only when an existing regular file was actually deleted.
    private boolean deleteSingleFile(String filePath) {
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                Log.e("--Method--",
                        "Copy_Delete.deleteSingleFile: " + filePath);
                return true;
            }
        }
        return false;
    }

    // Calls deleteSingleFile or deleteDirectory depending on what the path is. A missing path
    // returns false.
    private boolean deletefile(String filePath) {
        File dirFile = new File(filePath);
        if (!dirFile.exists()) {
            return false;
        }
        if (dirFile.isFile()) {
            return deleteSingleFile(filePath);
        } else {
            return deleteDirectory(filePath);
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.e("xiangce", "requestCode::" + requestCode);
        String path = null;
        Bitmap bitmap = null;
        File pictureFile = null;
        // The gallery branch does not check resultCode. It returns early only when the intent or
        // its data URI is null, as happens on cancel.
        if (requestCode == REQUEST_CODE_GETIMAGE_BYSDCARD) {
            Log.e("xiangce", "");
            if (intent == null) {
                return;
            }
            Uri uri = intent.getData();
            Log.d("xiangce", String.valueOf(uri));
            if (uri == null) {
                return;
            }
            // getFileSize creates an empty file if this path does not exist yet, so a path that
            // cannot be resolved turns into a zero-size file.
            path = MagicMyBXUtil.getRealFilePath(nAppActivity, uri);

            pictureFile = new File(path);
            long fileSize = 0;
            Log.e("xiangce", "path=" + path + ":" + selectImageIndex);
            try {
                fileSize = getFileSize(pictureFile);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The main icon goes through a 1:1 crop at 240x240 that writes PNG into small.jpg and
            // returns under REQUEST_CODE_CLIPIMAGE_BYSDCARD. The earlier crop output is deleted
            // first.
            if (selectImageIndex == 0) {
                if (uritempFile != null) {
                    deletefile(MagicMyBXUtil.getPath(nAppActivity, uritempFile));
                }

                Intent intent2 = new Intent("com.android.camera.action.CROP");
                intent2.setDataAndType(getImageContentUri(nAppActivity, pictureFile), "image/*");
                intent2.putExtra("crop", "true");
                intent2.putExtra("aspectX", 1);
                intent2.putExtra("aspectY", 1);
                intent2.putExtra("outputX", CLIP_ASPECT_X);
                intent2.putExtra("outputY", CLIP_ASPECT_Y);
                intent2.putExtra("return-data", true);

                uritempFile = Uri.parse("file:///" + nAppActivity.getExternalPath() + "/small.jpg");
                intent2.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
                intent2.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
                startActivityForResult(intent2, REQUEST_CODE_CLIPIMAGE_BYSDCARD);
                return;
            } else {
                // Images over 2048 KB are decoded with a sample size chosen from their bounds. For
                // example, a 3000x4000 portrait image has height > 800, giving 4000/800 = 5. A
                // square image gets 1. Smaller files are decoded at full size.
                if ((fileSize / 1024) > 2048) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;//只解析图片边沿，获取宽高
                    BitmapFactory.decodeFile(path, options);
                    options.inJustDecodeBounds = false;
                    float realWidth = options.outWidth;
                    float realHeight = options.outHeight;
                    float pWidth = 480f;//这里的单位是像素，我们可一调整

                    float pHeight = 800f;
                    //设置缩放比例
                    int widthRatio = (int) (realWidth > realHeight && realWidth > pWidth ? (realWidth / pWidth) : (realWidth < realHeight && realHeight > pHeight) ? (realHeight / pHeight) : 1);
                    options.inSampleSize = widthRatio <= 0 ? 1 : widthRatio;
                    bitmap = BitmapFactory.decodeFile(path, options);
                    if (bitmap == null) {
                        return;
                    }
                } else {
                    bitmap = BitmapFactory.decodeFile(path);
                }

            }
        } else if (requestCode == REQUEST_CODE_GETIMAGE_BYCAMERA) {
            // Unlike the gallery branch, the camera result must be RESULT_OK. The photo is then
            // read back from the temp.jpg file that ChooseImageDialog gave the camera.
            if (resultCode != RESULT_OK) {
                return;
            }
            File file = new File(getExternalPath() + "/temp.jpg");
            long fileSize = 0;
            Log.i("NekoTest", "startPhotoZoom" + selectImageIndex);
            try {
                fileSize = getFileSize(file);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The main icon goes to startPhotoZoom and is finished under
            // REQUEST_CODE_CLIPIMAGE_BYCAMERA. Numbered images are decoded with the same 480x800
            // sampling rule as gallery picks.
            if (selectImageIndex == 0) {
                startPhotoZoom(file);
                return;
            } else {
                if ((fileSize / 1024) > 2048) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;//只解析图片边沿，获取宽高
                    BitmapFactory.decodeFile(this.getExternalPath() + "/temp.jpg", options);
                    options.inJustDecodeBounds = false;
                    float realWidth = options.outWidth;
                    float realHeight = options.outHeight;
                    float pWidth = 480f;//这里的单位是像素，我们可一调整

                    float pHeight = 800f;
                    //设置缩放比例
                    int widthRatio = (int) (realWidth > realHeight && realWidth > pWidth ? (realWidth / pWidth) : (realWidth < realHeight && realHeight > pHeight) ? (realHeight / pHeight) : 1);
                    options.inSampleSize = widthRatio <= 0 ? 1 : widthRatio;
                    bitmap = BitmapFactory.decodeFile(this.getExternalPath() + "/temp.jpg", options);
                    if (bitmap == null)
                        return;
                } else {
                    bitmap = BitmapFactory.decodeFile(this.getExternalPath() + "/temp.jpg");
                }
            }
        } else if (requestCode == REQUEST_CODE_CLIPIMAGE_BYSDCARD) {
            // Both crop results read small.jpg through uritempFile and return silently if that
            // file is missing. Only a successfully decoded photo reaches SaveBmpAndReturn.
            if (uritempFile == null) {
                return;
            }
            String pathurl = MagicMyBXUtil.getPath(nAppActivity, uritempFile);
            pictureFile = new File(pathurl);
            if (!pictureFile.exists()) {
                return;
            }
            Log.e("uritempFile", "");
            try (InputStream stream = nAppActivity.getContentResolver().openInputStream(uritempFile)) {
                Bitmap photo = BitmapFactory.decodeStream(stream);
                if (photo != null) {
                    SaveBmpAndReturn(photo);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        } else if (requestCode == REQUEST_CODE_CLIPIMAGE_BYCAMERA) {
            if (uritempFile == null) {
                return;
            }
            String pathurl = MagicMyBXUtil.getPath(nAppActivity, uritempFile);
            pictureFile = new File(pathurl);
            if (!pictureFile.exists()) {
                return;
            }
            Log.e("uritempFile", "");
            try (InputStream stream = nAppActivity.getContentResolver().openInputStream(uritempFile)) {
                Bitmap photo = BitmapFactory.decodeStream(stream);
                if (photo != null) {
                    SaveBmpAndReturn(photo);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        } else if (requestCode == REQUEST_CODE_SCAN_QRCODE) {
            // The QR and region results are read from the extras only on RESULT_OK, and then
            // passed to their native callbacks.
            if (resultCode == RESULT_OK) {
                Bundle bundle = intent.getExtras();
                String result = bundle.getString("result");
                Log.i("NekoTest", "The QR Code is " + result);
                ScanQRCodeReturn(result);
            }
            return;
        } else if (requestCode == REQUEST_CODE_REGIONALISM) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = intent.getExtras();
                String ZipCode = bundle.getString("ZipCode");
                String Provice = bundle.getString("Provice");
                String City = bundle.getString("City");
                String District = bundle.getString("District");
                Log.i("NekoTest", "The Index is " + ZipCode + ",The City is " + Provice + City + District);
                ReegionalismReturn(ZipCode, Provice, City, District);
            }
            return;
        } else {
            // Any other code of 10 or more is looked up in apkMap_Info. A match is removed so that
            // it is reported only once, and it sets isDownloadApkEnd.
            if (requestCode >= REQUEST_CODE_DOWNLOAD_APK_INDEX_KEY) {
                if (apkMap_Info != null) {
                    String description = apkMap_Info.get(requestCode);
                    if (description != null) {
                        apkMap_Info.remove(requestCode);
                        changeDownloadState(description);
                        isDownloadApkEnd = true;
                    }
                }
            }
            return;
        }
        // Only the gallery and camera branches for a nonzero selectImageIndex reach this point.
        // Every other branch returns earlier.
        SaveBmpAndReturn(bitmap);
    }


    // Uses available() on a freshly opened stream as the size in bytes. A missing file is created
    // empty and reported as 0.
    public static long getFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = new FileInputStream(f);
            size = fis.available();
            fis.close();
        } else {
            f.createNewFile();
            Log.e("", "!");
        }
        return size;
    }

    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        // Looks up an existing MediaStore row by absolute path and builds the content URI from its
        // _ID. Otherwise it inserts a row for a file that exists, or returns null when the file
        // does not exist.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    // Stores the support flag and OAID in DeviceIds, which GetSysInfo index 7 and getDeviceId_2
    // read through DeviceIds.getOaid.
    private void updateOAID(boolean isSupport, String oaid) {
        DeviceIds.oaidSupported = isSupport;
        DeviceIds.oaid = oaid;
    }

    // The body is empty, so the saveLog calls in onCreate have no effect.
    public static void saveLog(String str) {
    }

    public void startPhotoZoom(File file) {
        System.out.println(file);
        Log.i("NekoTest", "File:" + file);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(getImageContentUri(nAppActivity, file), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CLIP_ASPECT_X);
        intent.putExtra("outputY", CLIP_ASPECT_Y);
        intent.putExtra("return-data", true);

        // The earlier crop output is deleted before the same small.jpg path is reused. This crop
        // asks for JPEG output, while the gallery crop asks for PNG.
        if (uritempFile != null) {
            deletefile(MagicMyBXUtil.getPath(nAppActivity, uritempFile));
        }

        uritempFile = Uri.parse("file:///" + this.getExternalPath() + "/small.jpg");

        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());


        startActivityForResult(intent, REQUEST_CODE_CLIPIMAGE_BYCAMERA);
    }

    // Returns the first line of /proc/cpuinfo trimmed, or null if nothing could be read.
    public String getCupId() {
        String str = "", cpuId = null;
        try {
            Process pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            while (str != null) {
                str = input.readLine();
                if (str != null) {
                    cpuId = str.trim();
                    break;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return cpuId;
    }

    // 向上找到不含 /Android 的外部存储根目录，返回其下的 DCIM 目录
    public String getExternalPath() {
        // For example, starting from /storage/emulated/0/Android/data/pkg/files, the loop climbs
        // through three parents that still contain "/Android" and stops at /storage/emulated/0,
        // giving /storage/emulated/0/DCIM. A null external files directory throws
        // NullPointerException.
        File dir = getExternalFilesDir(null);
        do {
            dir = Objects.requireNonNull(dir).getParentFile();
        } while (Objects.requireNonNull(dir).getAbsolutePath().contains("/Android"));
        return Objects.requireNonNull(dir).getAbsolutePath() + "/" + Environment.DIRECTORY_DCIM;
    }

    public String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                Enumeration<InetAddress> enumIpAddr = en.nextElement().getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Returns the first address that is not a loopback address on the first
                    // interface that has one. That can be an IPv6 address. It returns null when
                    // there is none or when listing the interfaces fails.
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("WifiPreference IpAddress", ex.toString());
        }
        return null;
    }

    // Reads the MAC address from the current Wi-Fi connection info. Every call needs the Wi-Fi
    // service.
    public String getLocalMacAddress() {
        return ((WifiManager) getSystemService(WIFI_SERVICE)).getConnectionInfo().getMacAddress();
    }

    // Returns the first line of the wlan0 address file trimmed, or null if it could not be read.
    public String getMac() {
        String str = "", macSerial = null;
        try {
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            while (str != null) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();
                    break;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return macSerial;
    }

    public String getMobileModel() {
        return Build.MODEL;
    }

    public String getSerialNumber() {
        String serial = Build.SERIAL;
        Log.i("NekoTest", "SerialNumber is " + serial);
        return serial;
    }

    // Calls the hidden SystemProperties.get(String) through reflection. Any reflection failure is
    // printed and "" is returned.
    public String getSysProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            return (String) clazz.getDeclaredMethod("get", String.class).invoke(null, key);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return "";
    }

    // Returns the major part of the release string. For example, "8.1.0" gives "8" and "11" gives
    // "11". A non-numeric first part, such as "R", gives "0".
    public String getSysVersion() {
        String[] versions = Build.VERSION.RELEASE.split("\\.");
        Log.d(TAG, "sysVersion [0] : " + versions[0]);
        if (isNumberString(versions[0])) {
            return versions[0];
        }
        return "0";
    }

    // 隐藏虚拟按键，并且全屏
    protected void hideBottomUIMenu() {
        // Runs both before super.onCreate and on every onResume, so the immersive flags are put
        // back after the app returns from another screen.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(8);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getExternalPath runs before super.onCreate, and the old <package>_log.txt in DCIM is
        // deleted. It uses nAppActivity, which the constructor has already set.
        File logFile = new File(getExternalPath() + "/" + nAppActivity.getPackageName() + "_log.txt");
        if (logFile.isFile() && logFile.exists()) {
            logFile.delete();
        }
        sharedPreferences = getSharedPreferences("path", MODE_PRIVATE);
        saveLog("==========================start=======================");
        // Sets the system UI flags before the base activity builds its views.
        hideBottomUIMenu();
        super.onCreate(savedInstanceState);
        // getGLSurfaceView is used only after super.onCreate, which in Cocos2dxActivity sets up
        // the GL view.
        getGLSurfaceView().setMultipleTouchEnabled(false);
        saveLog("==========================GameSDK=======================");
        Log.d("GameSDK", "TestinAgent.init");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestPermissions();
        saveLog("==========================FrameLayout=======================");
        m_webLayout = new FrameLayout(this);
        // The web view container sits over the GL view and fills the parent.
        // openAndroidView and removeWebView rely on it existing.
        addContentView(m_webLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        saveLog("==========================PushAgent=======================");
        // Registered for package added and removed broadcasts, and unregistered without a
        // condition in onDestroy.
        installReceiver = new InstallReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        registerReceiver(installReceiver, filter);
        saveLog("==========================onCreate end=======================");
        saveLog("==========================init oaid===========================");
        // The OAID arrives through a callback, so DeviceIds.getOaid may return nothing until
        // updateOAID has run.
        new OaidHelper().getDeviceIds(this, new OaidHelper.IdsListener() {
            @Override
            public void OnIdsAvailed(boolean isSupport, String oaid) {
                Log.e(TAG, "support: " + isSupport + " OnIdsAvailed: " + oaid);
                updateOAID(isSupport, oaid);
            }
        });
        saveLog("==========================init oaid end========================");
        mClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The shake listener only logs. The detector is kept running so that GetRecordByPhone can
        // read getposes, and it is stopped in onDestroy.
        mShaker = new MagicShakeBXDetector(this);
        mShaker.registerOnShakeListener(new MagicShakeBXDetector.OnShakeListener() {
            @Override
            public void onShake() {
                Log.d("shake2", "shake2: shake2");
            }
        });
        mShaker.start();
        // The advertising id is fetched off the main thread. Until its callback fires,
        // DeviceIds.googleAdId keeps its earlier value, and getADId and getDeviceId_2 see that value.
        new Thread() {
            @Override
            public void run() {
                Adjust.getGoogleAdId(nAppActivity, new OnDeviceIdsRead() {
                    @Override
                    public void onGoogleAdIdRead(String googleAdId) {
                        if (googleAdId != null) {
                            Log.i("Adjust", "googleAdId" + googleAdId);
                            DeviceIds.googleAdId = googleAdId;
                        }
                    }
                });
            }
        }.start();
        // The share and payment helpers are created last. The static AndroidShare*, RequstProduct
        // and BuyProduct methods depend on them.
        nAppActivity.mShareUtil = new MagicShareUtil();
        nAppActivity.mShareUtil.initMainActivity(this);
        nAppActivity.payActivity = new PayActivity();
        nAppActivity.payActivity.init(this);
    }

    @Override
    protected void onDestroy() {
        mShaker.stop();
        super.onDestroy();
        // The battery receiver exists only if the game called ToMonitorBattery, while the install
        // receiver is always registered in onCreate.
        if (batteryLevelRcvr != null) {
            unregisterReceiver(batteryLevelRcvr);
        }
        unregisterReceiver(installReceiver);
        // The Wi-Fi timer exists only if the game called ToMonitorWifi.
        if (wifiTimer != null) {
            wifiTimer.cancel();
        }
    }

    public void onInitResult(int code) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (m_webView != null) {
            // When a web view is showing, back goes through its history. Any other key, or back
            // with no history left, closes it. The method always returns false and never calls
            // super.onKeyDown.
            if (m_webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
                m_webView.goBack();
            } else {
                removeWebView();
            }
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        hideBottomUIMenu();
        super.onResume();
        // Once isDownloadApkEnd is set, it stays true. The background flag set in onStop is
        // cleared here.
        if (isDownloadApkEnd) {
            isDownloadApkEnd = true;
        }
        if (m_isSwitchBackground) {
            m_isSwitchBackground = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        m_isSwitchBackground = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public void openAndroidView(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only one web view exists at a time, so any existing one is removed and destroyed
                // before the new one is built.
                if (m_webView != null) {
                    removeWebView();
                }
                m_webView = new WebView(nAppActivity);
                // JavaScript and file access are enabled. loadUrl is called before the
                // WebViewClient is set.
                m_webView.getSettings().setJavaScriptEnabled(true);
                m_webView.getSettings().setAllowFileAccess(true);
                m_webView.getSettings().setLoadsImagesAutomatically(true);
                m_webView.getSettings().setSupportZoom(true);
                m_webView.getSettings().setBuiltInZoomControls(true);
                m_webView.loadUrl(url);
                m_webView.requestFocus();
                m_webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String urlString) {
                        super.onPageFinished(view, urlString);
                        Log.d("weburl", "onPageFinished");
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
                        URI uri = URI.create(urlString);
                        Log.d("weburl", "uri.getScheme()=" + uri.getScheme());
                        Log.d("weburl", "urlString=" + urlString);
                        // close:// 协议用于关闭网页
                        if (uri != null && uri.getScheme().equals("close")) {
                            // A URL with the "close" scheme closes the web view instead of
                            // loading. mailto: and tel: links go to an outside app. Any other URL
                            // loads in the same view.
                            removeWebView();
                            return true;
                        }
                        try {
                            if (urlString.startsWith("mailto:") || urlString.startsWith("tel:")) {
                                Log.e("1", "hrd-startActivity");
                                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(urlString));
                                startActivity(intent);
                                return true;
                            }
                        } catch (Exception e) {
                            Log.e("1", "hrd-Exception" + e.getMessage());
                            return false;
                        }
                        // Returning true after loadUrl keeps navigation inside this web view
                        // rather than handing it to a browser.
                        view.loadUrl(urlString);
                        return true;
                    }
                });
                // The close button sits in a vertical layout above the web view inside
                // m_webLayout. Its 64x64 RelativeLayout params do not apply rules inside a
                // LinearLayout, so its position comes from setX and setY instead.
                topLayout = new LinearLayout(nAppActivity);
                topLayout.setOrientation(LinearLayout.VERTICAL);
                m_webLayout.addView(m_webView);
                m_webLayout.addView(topLayout);
                Button button = new Button(getApplicationContext());
                button.setBackgroundResource(R.drawable.close_btn);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        removeWebView();
                    }
                });
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(64, 64);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                topLayout.addView(button, params);
                WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
                // Places the button 100 px from the right edge and 20 px from the top. For
                // example, on a 1080 px wide display it sits at x = 980.
                int width = wm.getDefaultDisplay().getWidth();
                button.setX(width - 100);
                button.setY(20.0F);
            }
        });
    }

    // Needs m_webView to be non-null. openAndroidView and onKeyDown check this first, and the
    // close button and the close scheme call it only while a web view is showing.
    public void removeWebView() {
        m_webLayout.removeView(m_webView);
        m_webLayout.removeView(topLayout);
        m_webView.destroy();
        m_webView = null;
    }
}
