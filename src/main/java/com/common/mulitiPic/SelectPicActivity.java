/*
 * Lets the user pick photos from a scanned album grid, or take one with the camera, and hands the
 * result back through the static lists in ImageData. initData seeds curretnSelect from
 * ImageData.displayImageList and fills ImageData.selectedImageList by scanning the album when it
 * is empty. Grid taps toggle items into curretnSelect, up to number. The confirm button rewrites
 * displayImageList from curretnSelect, adding an add-photo tile while under the limit. A camera
 * result skips that step: it inserts the new photo straight into both shared lists, then returns.
 */
package com.common.mulitiPic;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltalin.baidushenghuo.utils.CompressImage;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.utils.ColorUtil;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.soudian.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @className 发布信息选择图片
 */
public class SelectPicActivity extends BaseActivity {
    private Button btn_back;
    private Button title_setting;
    private PhotoAdapter photoAdapter;
    private GridView mAlbumGridView;
    private TextView titleTitle;
    private String createPhotoFile;
    private File saveFile;
    private String imageName;
    private String photoPath;
    private String image1;
    private String image2;
    private String image3;
    private String image4;
    private String image5;
    private String image6;
    private String image7;
    private String image8;
    private String image9;
    /**
     * Request code for the camera permission; onRequestPermissionsResult starts toCamera when it
     * is granted.
     */
    final int OPEN_CANMER = 2222;
    /**
     * Items picked on this screen, capped at number; the confirm button copies them into
     * ImageData.displayImageList.
     */
    private ArrayList<ImageItem> curretnSelect;
    /**
     * Holds the add-photo tiles made by the confirm button; only the first one, tempList.get(0),
     * is ever added to the selection.
     */
    private ArrayList<ImageItem> tempList = new ArrayList<>();

    /**
     * Largest number of photos that can be selected; item clicks set it again from type only when
     * type is "4".
     */
    private int number = 4;

    /**
     * Stays null unless the "type" extra is non-empty, and MyOnItemClickListener ignores every tap
     * while it is empty.
     */
    private String type;

    public class EXTRA_CODE {
        public static final String S_COUNT = "type";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pic);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        // 去掉7.0安装及拍照获取路径uri出现的
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= 18) {
            builder.detectFileUriExposure();
        }

        ViewUtils.inject(this);
        initActivity(true);
        initView();
        initInstance();
        initData();
        initListener();
    }

    @Override
    public void initView() {

        btn_back = (Button) findViewById(R.id.title_back);
        title_setting = (Button) findViewById(R.id.title_setting);
        mAlbumGridView = (GridView) findViewById(R.id.photo_gridview);
        titleTitle = (TextView) findViewById(R.id.title_title);

    }

    @Override
    public void initData() {
        // Same key as EXTRA_CODE.S_COUNT.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            type = getIntent().getStringExtra("type");
        }

        if (curretnSelect == null) {
            curretnSelect = new ArrayList<>();
        }
        // The last entry of displayImageList is dropped when it is the add-photo tile that the
        // confirm button appends while under the limit. For example, 3 photos plus the tile give 3
        // selected items.
        if (curretnSelect != null) {
            curretnSelect.addAll(ImageData.displayImageList);
            if (curretnSelect.get(curretnSelect.size() - 1).getOriginalPath() == null) {
                curretnSelect.remove(curretnSelect.size() - 1);
            }
        }
        //根据原来已选择的图片数量设置title显示数字
        if (curretnSelect.size() > 0) {
            title_setting.setText("(" + curretnSelect.size() + ")确定");
        }
        if (curretnSelect.size() == 0) {
            title_setting.setText("确定");
        }
        // The adapter shares curretnSelect, so selection changes made by the click listener are
        // seen by the grid.
        mAlbumGridView.setOnItemClickListener(new MyOnItemClickListener());
        photoAdapter = new PhotoAdapter(SelectPicActivity.this, curretnSelect, mAlbumGridView);
        // The album is scanned only when the shared list is empty; otherwise the cached list is
        // reused, and the adapter is attached at once instead of in the scan callback.
        if (ImageData.selectedImageList.size() == 0) {
            LogUtils.d("--------获取相册数据-------->");
            getPhotoData();
        } else {
            mAlbumGridView.setAdapter(photoAdapter);
        }
        // On a light primary color the title texts are set to black so they remain readable.
        if (ColorUtil.isLightRGB(getResources().getColor(com.mobile.auth.R.color.colorPrimary))) {
            title_setting.setTextColor(getResources().getColor(com.eltalin.common.R.color.black));
            titleTitle.setTextColor(getResources().getColor(com.eltalin.common.R.color.black));
        }

    }

    public void initListener() {
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        title_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with number 4: 2 picks give 2 photos plus the tile, 3 entries; 4 picks
                // give exactly 4 entries and no tile.
                ImageData.displayImageList.clear();//清空
                if (curretnSelect.size() < number) {
                    ImageItem e = new ImageItem();
                    e.setAddPhoto(R.drawable.moments_icon_addpic);
                    tempList.add(e);
                    // The tile is added to curretnSelect as well, not only to the shared list.
                    curretnSelect.add(tempList.get(0));
                    ImageData.displayImageList.addAll(curretnSelect);
                } else {
                    ImageData.displayImageList.addAll(curretnSelect);
                }
                onBackPressed();

            }
        });
    }

    /**
     * Compresses a picked image and returns the path to use. Camera photos, flagged 77 by
     * onActivityResult, are compressed with 200 onto their own path. Any other image is compressed
     * with 300 and an empty target, and its original path is returned unless it contains "http",
     * in which case null is returned.
     */
    private String toCompressBmp(ImageItem e) {

        String originalPath = e.getOriginalPath();

        //获取压缩图片的路径

        String targetPath = MediaUtil.createPhotoFile();
        String imageName = e.getName();

        System.out.println("---dbg------imageName--->" + imageName);
        if (e.getCameraPhoto() == 77) {//如果是拍照

            String target = e.getOriginalPath();
            CompressImage.compressBmp(originalPath, 200, target);
            return target;
        }

        CompressImage.compressBmp(originalPath, 300, "");

        if (originalPath.contains("http")) {
            return null;
        }
        return originalPath;
    }

    /**
     * 启动扫描器扫描图片列表
     */
    private void getPhotoData() {
        new AlbumScanner(SelectPicActivity.this).setCallback(new AlbumScanner.ImageCallback() {

            @Override
            public void onComplete(List<ImageItem> list) {
                if (ImageData.selectedImageList != null && ImageData.selectedImageList.size() > 0) {
                    ImageData.selectedImageList.clear();
                }
                ImageData.selectedImageList.addAll(list);
                mAlbumGridView.setAdapter(photoAdapter);
            }
        }).execute();
    }


    /**
     * Month-to-hundredths pattern, e.g. "0315142530" plus two digits, used to keep camera file
     * names distinct.
     */
    private String getNowTime() {
        Date nowTime = new Date(System.currentTimeMillis());
        SimpleDateFormat sdForamtter = new SimpleDateFormat("MMddHHmmssSS");
        return sdForamtter.format(nowTime);
    }

    /**
     * Sets photoPath to the same location as saveFile, directory + "/" + imageName. Request code 1
     * is the one onActivityResult checks for.
     */
    public void toCamera() {
        imageName = getNowTime() + ".jpg";

        //初始化一个文件路径
        createPhotoFile = MediaUtil.createPhotoFile();
        //启动摄像机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //设置一个输出地址

        saveFile = new File(createPhotoFile, imageName);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(saveFile));
        photoPath = createPhotoFile + "/" + imageName;
        //打开摄像机
        startActivityForResult(intent, 1);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The camera app may run while this activity is recreated; these fields are saved so that
        // onActivityResult can still find the photo it asked for.
        outState.putSerializable("file", saveFile);
        outState.putString("photoPath", photoPath);
        outState.putString("imageName", imageName);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle inState) {
        super.onRestoreInstanceState(inState);
        saveFile = (File) inState.getSerializable("file");
        photoPath = inState.getString("photoPath");
        imageName = inState.getString("imageName");

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // Source and target are both photoPath, so the photo is rewritten in place before
                // being registered with the album through saveFile.
                CompressImage.savePhoto(photoPath, photoPath);
                UpdateAlbume.updateAlbume(this, saveFile, imageName);
                if (!TextUtils.isEmpty(photoPath)) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.setOriginalPath(photoPath);
                    imageItem.setName(imageName);
                    // 77 marks a camera photo, the value toCompressBmp tests for.
                    imageItem.setCameraPhoto(77);

                    // Index 0 is the grid's camera cell, so the new photo becomes the first real
                    // image.
                    ImageData.selectedImageList.add(1, imageItem);//将拍照的数据放到被选择的集合中

                    // Inserted before the last entry, so a trailing add-photo tile stays at the
                    // end.
                    ImageData.displayImageList.add(ImageData.displayImageList.size() - 1, ImageData.selectedImageList.get(1));//加到列表中去

                    // Once the photos reach number, the trailing add-photo tile is removed. For
                    // example, with number 4, 4 photos plus the tile give 5, and index 4 is removed.
                    if (ImageData.displayImageList.size() == number + 1) {
                        ImageData.displayImageList.remove(number);//防止数据溢出
                    }

                    // Returns without the confirm button, so curretnSelect is not used; the edited
                    // displayImageList is what the caller sees.
                    onBackPressed();//直接返回
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case OPEN_CANMER://摄像头权限请求
                // An empty result array, which happens when the request is interrupted, is treated
                // like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    toCamera();
                } else {
                    Toast.makeText(this, "相机权限禁用了。请务必开启相机权", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Empty hook called by onCreate between initView and initData.
     */
    protected void initInstance() {

    }

    /**
     * Handles grid taps; position 0 opens the camera and every other position toggles the album
     * item at the same index of ImageData.selectedImageList.
     */
    class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        private RelativeLayout mBackLayout;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Overlay shown on a cell while its image is selected.
            mBackLayout = view.findViewById(R.id.rl_publish_selectphoto);//默认背景图层
            if (!TextUtils.isEmpty(type)) {
                if ("4".equals(type)) {
                    number = Integer.parseInt(type);
                }
                if (position == 0) {//位置为0的代表拍照

                    // The camera opens only while there is room for one more photo.
                    if (curretnSelect.size()<number) {
                        toCamera();
                    } else {
                        ToastUtil.showToast(SelectPicActivity.this, "您已经选择了" + number + "张图片，无法拍照获取");
                    }

                } else {
                    // A second tap on a selected item clears its overlay and takes it out of the
                    // selection, and the title count is updated.
                    if (curretnSelect.contains(ImageData.selectedImageList.get(position))) {// 如果选择集合中有这项就取消选中
                        mBackLayout.setVisibility(View.GONE);
                        curretnSelect.remove(ImageData.selectedImageList.get(position));//移除掉
                        if (curretnSelect.size() > 0) {
                            title_setting.setText("(" + (curretnSelect.size()) + ")确定");
                        }
                        if (curretnSelect.size() == 0) {
                            title_setting.setText("确定");
                        }


                    } else {
                        // A new item is added only below the limit; at the limit a toast is shown
                        // and nothing changes.
                        if (curretnSelect.size() < number) {
                            mBackLayout.setVisibility(View.VISIBLE);
                            //加入已选择的集合
                            curretnSelect.add(ImageData.selectedImageList.get(position));

                            title_setting.setText("(" + (curretnSelect.size()) + ")确定");

                        } else {
                            ToastUtil.showToast(mContext, "您最多可同时选择" + number + "张图片");
                        }
                    }
                }
            }
        }
    }


}
