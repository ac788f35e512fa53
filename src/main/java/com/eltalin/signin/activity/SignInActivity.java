/*
 * Runs the sign-in home screen. initData stores the user fields from the launching intent in
 * SigninDataUtils, fills the date and QR code of a share card, and requests the total score and
 * this week's sign-in data. The weekly response fills the share card and, on the first successful
 * load only, opens the sign-in dialog if today is not yet signed. Tapping sign-in in that dialog
 * sets isShareSignin and opens the share dialog; the next onResume then calls signin(), and its
 * success reloads score and week data through refreshData. initListener dereferences the view
 * fields, so initView must already have assigned them when onCreate reaches it.
 */
package com.eltalin.signin.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.common.utils.ValidateUtil;
import com.eltalin.signin.R;
import com.eltalin.signin.api.SigninApiActions;
import com.eltalin.signin.base.SigninBaseActivity;
import com.eltalin.signin.bean.SigninBean;
import com.eltalin.signin.bean.SigninTotleScoreBean;
import com.eltalin.signin.bean.WeekSigninInfoBean;
import com.eltalin.signin.factory.SigninDialogFactory;
import com.eltalin.signin.utils.SigninDataUtils;
import com.eltalin.signin.utils.SigninGetTextUtil;
import com.eltalin.signin.utils.SigninQRCode;
import com.eltalin.signin.utils.SigninWeekUtil;
import com.eltalin.signin.widget.EasyTabLayout;
import com.eltalin.signin.widget.weeksignin.WeekInfoSigninView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Description： 签到页面-主页
 */
public class SignInActivity extends SigninBaseActivity {
    /**
     * Intent extra key for the share URL; a non-empty value is encoded as the QR code on the share
     * card, otherwise no QR code is set.
     */
    public static final String SIGNIN_SHARE = "shareUrl";
    /**
     * Intent extra keys read in initData; every value is read as a String and copied into
     * SigninDataUtils.
     */
    public class Extra {
        public static final String SIGNIN_USERNAME = "username";
        public static final String SIGNIN_NAME = "name";
        public static final String SIGNIN_PHONE = "phone";
        public static final String SIGNIN_SYSCUSTOMER = "syscustomer";
        public static final String SIGNIN_TOKEN = "token";
        public static final String SIGNIN_ISSHOW_CJ = "isShowCJ";
    }

    /**
     * Both storage permissions are checked and requested together before opening the gallery or
     * inserting the shared image.
     */
    private static final String[] mPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};


    private EasyTabLayout signinActivitySigninEtl;
    private TextView signinActivitySigninTvScore;
    private WeekInfoSigninView signinActivitySigninWsv;
    private TextView signinActivitySigninTvDateDay;
    private TextView signinActivitySigninTvDateYear;
    private TextView signinActivitySigninTvDateWeek;
    private ImageView signinActivitySigninImgShare;
    private TextView signinActivitySigninTvShareText;
    private TextView signinActivitySigninTvShareText2;
    private TextView signinActivitySigninTvShareText3;
    private ImageView signinActivitySigninImgShareCode;
    private FrameLayout signinActivitySigninShareContainer;
    private ImageView signinActivitySigninImgCj;

    /**
     * Default labels, overwritten with string resources in initData before setDatas; index order
     * must match mTabIcons and the switch positions 0, 1 and 2 in initListener.
     */
    private String[] mTabTexts = new String[]{"更换图片", "编辑文字", "分享图文"};
    /**
     * The same array is passed as both icon sets to setDatas.
     */
    private int[] mTabIcons = new int[]{R.drawable.signin_icon_fenghuantupian, R.drawable.signin_icon_bianjiwenzi, R.drawable.signin_icon_fenxiangtuwen};
    private ImageView signinActivityImgSignin;
    private Dialog shareImgDialog;
    private Dialog signinDialog;
    /**
     * Set each time a weekly response has status "1", so showSigninDialog rebuilds its dialog with
     * the new bean; showSigninDialog clears it after building.
     */
    private boolean refreshSigninDataFlag = false;
    /**
     * Limits the automatic "not signed today" prompt to the first successful weekly response, so
     * reloads after signing in do not reopen the dialog.
     */
    private boolean isFirstInit = true;
    private WeekSigninInfoBean weekSigninInfoBean;
    /**
     * Request code for the gallery pick, matched in onActivityResult.
     */
    public static final int REQUEST_IMAGE = 10;
    /**
     * Set when the user taps sign-in in the dialog and consumed by the next onResume, whatever
     * caused that resume; until then no sign-in request is sent.
     */
    private boolean isShareSignin = false;
    private String shareURl;

    @Override
    protected int getLayoutId() {
        return R.layout.signin_activity_signin;
    }

    @Override
    protected boolean isHaveTitle() {
        // Returning true makes the base class provide the title bar that initData styles with
        // setCurrentTitle and the color setters.
        return true;
    }

    @Override
    public void initView() {
        signinActivitySigninEtl = (EasyTabLayout)findViewById(R.id.signin_activity_signin_etl);
        signinActivitySigninTvScore = (TextView)findViewById(R.id.signin_activity_signin_tv_score);
        signinActivitySigninWsv = (WeekInfoSigninView)findViewById(R.id.signin_activity_signin_wsv);
        signinActivitySigninTvDateDay = (TextView)findViewById(R.id.signin_activity_signin_tv_date_day);
        signinActivitySigninTvDateYear = (TextView)findViewById(R.id.signin_activity_signin_tv_date_year);
        signinActivitySigninTvDateWeek = (TextView)findViewById(R.id.signin_activity_signin_tv_date_week);
        signinActivitySigninImgShare = (ImageView)findViewById(R.id.signin_activity_signin_img_share);
        signinActivitySigninTvShareText = (TextView)findViewById(R.id.signin_activity_signin_tv_share_text);
        signinActivitySigninTvShareText2 = (TextView)findViewById(R.id.signin_activity_signin_tv_share_text2);
        signinActivitySigninTvShareText3 = (TextView)findViewById(R.id.signin_activity_signin_tv_share_text3);
        signinActivitySigninImgShareCode = (ImageView)findViewById(R.id.signin_activity_signin_img_share_code);
        signinActivitySigninShareContainer = (FrameLayout)findViewById(R.id.signin_activity_signin_share_container);
        signinActivitySigninImgCj = (ImageView)findViewById(R.id.signin_activity_signin_img_cj);
        signinActivityImgSignin = (ImageView)findViewById(R.id.signin_activity_img_signin);
    }

    @Override
    public void initData() {
        // White status bar with dark icons so the light title bar stays readable.
        BarUtils.setStatusBarColor(this, Color.WHITE);
        BarUtils.setStatusBarLightMode(this, true);
        //初始化工具类
        SigninDataUtils.init(getApplicationContext());

        // Tab labels are localized here, before signinActivitySigninEtl.setDatas below reads the
        // array.
        mTabTexts[0] = getResources().getString(R.string.Change_picture);
        mTabTexts[1] = getResources().getString(R.string.Edit_text);
        mTabTexts[2] = getResources().getString(R.string.Share_pictures);


        //接收传递数据
        String username = getIntent().getStringExtra(Extra.SIGNIN_USERNAME);
        String name = getIntent().getStringExtra(Extra.SIGNIN_NAME);
        String phone = getIntent().getStringExtra(Extra.SIGNIN_PHONE);
        String syscustomer = getIntent().getStringExtra(Extra.SIGNIN_SYSCUSTOMER);
        String token = getIntent().getStringExtra(Extra.SIGNIN_TOKEN);

        // Kept in a field because initShareImage reads it after this method's null check.
        shareURl = getIntent().getStringExtra(SIGNIN_SHARE);
        // When ValidateUtil.isNull reports the intent value missing, the sysCustomer string
        // resource is used instead.
        if (ValidateUtil.isNull(syscustomer)) {
            syscustomer = mContext.getResources().getString(R.string.sysCustomer);
        }
        //存储数据
        SigninDataUtils.putSysCustomer(syscustomer);
        // Name, phone and username stored here are read back later for the share text and the
        // lottery URL.
        SigninDataUtils.putUserName(username);
        SigninDataUtils.putName(name);
        SigninDataUtils.putPhone(phone);
        SigninDataUtils.putToken(token);

        setCurrentTitle(getResources().getString(R.string.signin_signin));
        setTitleTextColor(Color.BLACK);
        setTitleBg(Color.WHITE);
        setBackIcon(R.drawable.icon_black_back);

        signinActivitySigninEtl.setDatas(mTabTexts, mTabIcons, mTabIcons);
        //初始化获取总积分数据
        initTotleScore();
        //初始化分享图片的一些固定信息
        initShareDate();
        //初始化获取本周数据
        initWeekSignin();
        //初始化分享二维码
        if(!TextUtils.isEmpty(shareURl)){
            // With an empty or absent share URL the QR image view keeps whatever the layout gives
            // it.
            initShareImage();
        }

        String isShowCJ = getIntent().getStringExtra(Extra.SIGNIN_ISSHOW_CJ);
        // Only the exact string "1" shows the lottery entry; null or any other value hides it.
        if ("1".equals(isShowCJ)) {
            signinActivitySigninImgCj.setVisibility(View.VISIBLE);
        } else {
            signinActivitySigninImgCj.setVisibility(View.GONE);
        }
        // Stored as received, including null when the extra is absent.
        SigninDataUtils.putCanCJ(isShowCJ);
    }

    private void initShareImage() {
        // The share URL is turned into a bitmap by SigninQRCode and shown directly on the card.
        Bitmap bitmap = SigninQRCode.createQRCode(shareURl);
        signinActivitySigninImgShareCode.setImageBitmap(bitmap);
    }

    private void initShareDate() {
        // Day names in Sunday-to-Saturday order, handed to SigninWeekUtil to pick today's name.
        String[] weeks = new String[]{getResources().getString(R.string.Sunday),
                getResources().getString(R.string.Monday),
                getResources().getString(R.string.Tuesday),
                getResources().getString(R.string.Wednesday),
                getResources().getString(R.string.Thursday),
                getResources().getString(R.string.Friday),
                getResources().getString(R.string.Saturday)};
        // Placeholder image shown until the weekly response supplies the server picture.
        Glide.with(this).load(R.drawable.signin_icon_load_data).centerCrop().into(signinActivitySigninImgShare);
        signinActivitySigninTvDateWeek.setText(SigninWeekUtil.getWeekNameOfCurrentDay(weeks));
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Day and month/year go to separate views, so the day gets a trailing slash: the 9th shows
        // "9/" next to a two-digit month, a slash and a four-digit year.
        signinActivitySigninTvDateDay.setText(String.valueOf(day)+"/");
        SimpleDateFormat yearAndMonth = new SimpleDateFormat("MM/yyyy", Locale.getDefault());
        signinActivitySigninTvDateYear.setText(yearAndMonth.format(calendar.getTime()));
    }

    private void initWeekSignin() {
        // Sends the weekly request; the callback updates shared fields and views only when the
        // body parses and status is "1", and failures are ignored.
        SigninApiActions.getWeekSigninInfo(this, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                WeekSigninInfoBean weekSigninInfoBean = new Gson().fromJson(responseInfo.result, WeekSigninInfoBean.class);
                // Any status other than "1" leaves the stored bean, the views and both flags
                // unchanged.
                if ("1".equals(weekSigninInfoBean.getStatus())){
                    refreshSigninDataFlag = true;
                    // Saved in the field because showSigninDialog builds its dialog from it and
                    // does nothing while it is null.
                    SignInActivity.this.weekSigninInfoBean = weekSigninInfoBean;
                    //设置分享内容
                    signinActivitySigninTvShareText.setText(weekSigninInfoBean.getSignWords());
                    String name = SigninDataUtils.getName();
                    if (ValidateUtil.isNotNull(name)) {
                        // The user's name is preferred for the second share line; the phone is
                        // used only when no name is stored.
                        signinActivitySigninTvShareText2.setText(getResources().getString(R.string.signin_share_text_2_1) + name);
                    } else {
                        String phone = SigninDataUtils.getPhone();
                        if (ValidateUtil.isNotNull(phone)) {
                            // Phones of four characters or fewer leave the line unchanged.
                            if (phone.length() > 4) {
                                // Masks the middle four of eleven digits, e.g. "12345678901"
                                // becomes "123****8901"; a number that does not match the pattern
                                // is shown unchanged.
                                String phoneSub = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                                signinActivitySigninTvShareText2.setText(getResources().getString(R.string.signin_share_text_2_1) + phoneSub);
                            }
                        }
                    }
                    // Builds prefix, total days and unit, e.g. totalDays 12 gives the prefix
                    // string, then "12", then the days string.
                    signinActivitySigninTvShareText3.setText(getResources().getString(R.string.signin_share_text_2_2) +
                            weekSigninInfoBean.getTotalDays() + getResources().getString(R.string.days));
                    // Each successful response reloads the server image, replacing any picture the
                    // user picked from the gallery.
                    Glide.with(SignInActivity.this).load(weekSigninInfoBean.getSignImg()).centerCrop().into(signinActivitySigninImgShare);
                    signinActivitySigninWsv.setDatas(weekSigninInfoBean);
                    if (isFirstInit) {
                        // True means today still needs signing; it turns false only when today's
                        // entry has sign status "1", so a week list without today's entry still
                        // triggers the prompt.
                        boolean isSignin = true;
                        try {
                            Date date = new Date();
                            // Today in the same yyyy-MM-dd form as each entry's dateStr, so plain
                            // string equality finds today's entry.
                            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                            String format = f.format(date);
                            List<WeekSigninInfoBean.DataBean> data = weekSigninInfoBean.getData();
                            // A null data list throws here; the catch then skips the prompt, and
                            // isFirstInit is still cleared below.
                            for (WeekSigninInfoBean.DataBean datum : data) {
                                String dateStr = datum.getDateStr();
                                if (format.equals(dateStr)) {
                                    String signStatus = datum.getSignStatus();
                                    //判断是否签到  0 没签到  1 已签到
                                    if ("1".equals(signStatus)) {
                                        isSignin = false;
                                    }
                                }
                            }
                            if (isSignin) {
                                showSigninDialog();
                            }
                        } catch (Exception e) {}
                        // Cleared whether or not the prompt was shown or the check threw.
                        isFirstInit = false;
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    private void initTotleScore() {
        // Fetches the total score; parse errors and a missing info object are swallowed by the
        // catch, leaving the previous score text.
        SigninApiActions.getTotleScore(this, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("签到获取总积分", responseInfo.result);
                try {
                    SigninTotleScoreBean signinTotleScoreBean = new Gson().fromJson(responseInfo.result, SigninTotleScoreBean.class);
                    if (signinTotleScoreBean !=null){
                        // The long is shown as plain decimal text, e.g. 1500 becomes "1500".
                        long score = signinTotleScoreBean.getInfo().getIntegral();
                        signinActivitySigninTvScore.setText(score+"");
                    }

                } catch (Exception e) {}

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Reloads both score and week data; a successful weekly reload sets refreshSigninDataFlag
     * again, so the next dialog is built from the new data.
     */
    private void refreshData() {
        initTotleScore();
        initWeekSignin();
    }

    private void signin() {
        // Posts the sign-in; only a response with status "1" triggers refreshData, and failures
        // give no feedback.
        SigninApiActions.signin(this, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("签到", responseInfo.result);
                SigninBean signinBean = new Gson().fromJson(responseInfo.result, SigninBean.class);
                if ("1".equals(signinBean.getStatus())) {
                    refreshData();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers click and tab listeners once per activity instance.
        initListener();
    }

    /**
     * Picking and sharing both run only after both storage permissions are held. On denial nothing
     * happens. bitmap is used only when isShare is true.
     */
    private void requestPermissions(final boolean isShare, final Bitmap bitmap) {
        //申请权限
        if (PermissionsUtil.hasPermission(this, mPermissions)) {
            if (isShare) {
                insertAndShare(bitmap);
            } else {
                openPicture();
            }
        } else {
            // After a runtime grant the same branch runs as when the permissions were already
            // held.
            PermissionsUtil.requestPermission(SignInActivity.this, new PermissionListener() {
                @Override
                public void permissionGranted(String[] permissions) {
                    if (isShare) {
                        insertAndShare(bitmap);
                    } else {
                        openPicture();
                    }
                }

                @Override
                public void permissionDenied(String[] permissions) {
                }
            }, mPermissions);
        }

    }

    private void shareImageWithUri(Uri imageUri) {
        try {
            // Sends the image URI through a chooser titled from resources; an exception when
            // starting it is swallowed.
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.signin_dialog_share_title)));
        } catch (Exception e) {

        }
    }

    private void openPicture() {
        try {
            // Opens an image picker; the chosen URI comes back through onActivityResult with
            // REQUEST_IMAGE.
            Intent albumIntent = new Intent();
            albumIntent.setAction(Intent.ACTION_PICK);
            albumIntent.setType("image/*");
            startActivityForResult(albumIntent, REQUEST_IMAGE);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves the share image unchanged.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            if (uri != null) {
                // The picked image replaces the card picture, so it appears in the bitmap captured
                // by the next showShareImgDialog.
                Glide.with(this).load(uri).centerCrop().into(signinActivitySigninImgShare);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the chooser closes the share dialog that started it.
        if (shareImgDialog != null && shareImgDialog.isShowing()) {
            shareImgDialog.dismiss();
        }
        if (isShareSignin){
            // Cleared before the request so one tap on sign-in leads to at most one signin() call.
            isShareSignin = false;

            //调用签到接口
            signin();
        }
    }

    private void initListener() {
        signinActivityImgSignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Manual opening uses the same path as the automatic first-load prompt.
                showSigninDialog();
            }
        });

        signinActivitySigninImgCj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCJ();
            }
        });

        signinActivitySigninEtl.setOnTabSelectListener(new EasyTabLayout.OnTabSelectListener() {
            @Override
            public void onItemSelect(int pos) {
                // Positions follow mTabTexts: 0 change picture, 1 edit or copy text, 2 share
                // image.
                switch (pos) {
                    case 0:
                        // false selects the gallery branch, so the null bitmap is never used.
                        requestPermissions(false, null);
                        break;
                    case 1:
                        // Opens a chooser dialog whose two options lead to an editor dialog or a
                        // clipboard copy.
                        SigninDialogFactory.createSelectDialog(SignInActivity.this, new SigninDialogFactory.OnItemSelectListener() {
                            @Override
                            public void onSelectEditor(Dialog dialog) {
                                dialog.dismiss();
                                SigninDialogFactory.createEditorDialog(SignInActivity.this, new SigninDialogFactory.OnEditFinshListener() {
                                    @Override
                                    public void onEditFinsh(Dialog dialog, String text) {
                                        // Empty input shows a toast and keeps the editor open;
                                        // only non-empty text replaces the share text and closes
                                        // it.
                                        if (TextUtils.isEmpty(text)) {
                                            ToastUtils.showShort(R.string.signin_toast_sharetext_noempty);
                                        } else {
                                            signinActivitySigninTvShareText.setText(text);
                                            dialog.dismiss();
                                        }
                                    }
                                }).show();
                            }

                            @Override
                            public void onSelectCopy(Dialog dialog) {
                                // Copies the share text currently shown, including any edit made
                                // through the editor.
                                ClipData clipData = ClipData.newPlainText("text", SigninGetTextUtil.getText(signinActivitySigninTvShareText));
                                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                clipboardManager.setPrimaryClip(clipData);
                                ToastUtils.showShort(R.string.signin_dialog_editor_copy_success);
                                dialog.dismiss();
                            }
                        }).show();


                        break;
                    case 2:
                        showShareImgDialog();
                        break;
                }
            }
        });
    }

    private void showShareImgDialog() {
        // The card is captured once when the dialog opens; the same bitmap goes to the dialog and
        // to the share callback, so later edits are not in it.
        final Bitmap bitmap = ImageUtils.view2Bitmap(signinActivitySigninShareContainer);
        shareImgDialog = SigninDialogFactory.createShareImgDialog(SignInActivity.this, new SigninDialogFactory.ShareImgCallBackListener() {
            @Override
            public void onShareImg(Dialog dialog) {
                requestPermissions(true, bitmap);
            }
        }, bitmap);
        // A transparent window background so only the dialog's own layout is visible.
        shareImgDialog.getWindow()
                .setBackgroundDrawableResource(android.R.color.transparent);
        shareImgDialog.show();
    }

    private void insertAndShare(Bitmap bitmap) {
        try {
            // Each share inserts a new image into the media store; if insertImage returns null,
            // Uri.parse throws and the catch skips the share.
            Uri parse = Uri.parse(MediaStore.Images.Media.insertImage(SignInActivity.this.getContentResolver(), bitmap, null, null));
            shareImageWithUri(parse);
        } catch (Exception e) {}
    }

    private void showSigninDialog() {
        // Nothing opens until a weekly response with status "1" has stored the bean.
        if (weekSigninInfoBean != null){
            // A new dialog is built when none exists, when one is currently showing, or when newer
            // weekly data arrived; otherwise the existing instance is shown again.
            if (signinDialog == null || signinDialog.isShowing() || refreshSigninDataFlag){
                signinDialog = SigninDialogFactory.createSigninDialog(SignInActivity.this, new SigninDialogFactory.SigninCallBackListener() {
                    @Override
                    public void onClickSignin(Dialog dialog) {
                        //点击签到去分享
                        isShareSignin = true;
                        // The sign-in request itself waits until the user returns from the share
                        // flow and onResume runs.
                        dialog.dismiss();
                        showShareImgDialog();
                    }

                    @Override
                    public void onClickChouJiang(Dialog dialog) {
                        gotoCJ();
                    }

                    @Override
                    public void onClickClose(Dialog dialog) {
                        dialog.dismiss();
                    }
                }, weekSigninInfoBean);
                LogUtils.eTag("屏幕宽度", ScreenUtils.getScreenWidth());
                signinDialog.getWindow()
                        .setBackgroundDrawableResource(android.R.color.transparent);

                signinDialog.show();
                // Cleared so later openings reuse this dialog until the next weekly response.
                refreshSigninDataFlag = false;
            } else {
                signinDialog.show();
            }
        }
    }

    private void gotoCJ() {

        // Opens the lottery page in WebViewActivityV2; the relative URL takes sysCustomer from the
        // common module's resource, not the stored value.
        Intent intent = new Intent(SignInActivity.this, WebViewActivityV2.class);
        // Name, username and phone are appended to the query exactly as stored, without encoding,
        // so a missing value becomes the text "null".
        intent.putExtra("url", "choujiang/choujiang.html?sysCustomer="+
                getResources().getString(com.eltalin.common.R.string.sysCustomer) +
                "&name=" + SigninDataUtils.getName() +
                "&username=" + SigninDataUtils.getUserName() +
                "&phone=" + SigninDataUtils.getPhone());
        intent.putExtra("title", "转盘抽奖");
        // Integer flags read by WebViewActivityV2.
        intent.putExtra("isNet", 0);
        intent.putExtra("isShowBack", 1);
        intent.putExtra("needLocation", 0);
        startActivity(intent);
    }
}
