/*
 * A D-pad settings dialog for the current channel with these rows: play address, collect toggle,
 * size mode, boot start and an entry for channel ordering. onCreate loads preferences, the collect
 * DAO, the size-mode names and the channel lists, then binds views. The helper listener, handler
 * and runnable classes read and write its package-private fields directly. Left or right on a
 * focused row changes that row's value. A new address is sent to callbackHandler as message 300
 * and a new size mode as 301, each with the index as obj. The size mode and boot start are also
 * saved in SharedPreferences "sp_tvlive".
 */
package com.ixmedex.lancyplayer.v3.apache.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmedex.lancyplayer.v3.apache.R;
import com.ixmedex.lancyplayer.v3.apache.data.CollectDao;
import com.ixmedex.lancyplayer.v3.apache.model.Channel;
import com.ixmedex.lancyplayer.v3.apache.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class SettingDialog extends Dialog {
    LinearLayout addressInfoLayout;
    ImageView addressInfoLeftArrow;
    ImageView addressInfoRightArrow;
    TextView addressIndexText;
    ImageView collectIcon;
    LinearLayout sizeModeLayout;
    ImageView sizeModeLeftArrow;
    ImageView sizeModeRightArrow;
    TextView sizeModeText;
    LinearLayout bootStartLayout;
    ImageView bootStartLeftArrow;
    ImageView bootStartRightArrow;
    TextView bootStartText;
    LinearLayout orderChannelLayout;
    TextView orderChannelText;

    /**
     * Collect state as currently shown, flipped by clicks on the collect icon.
     */
    boolean isCollected;

    /**
     * Collect state as read from the database; onBackPressed writes only when this differs from
     * isCollected.
     */
    boolean collectedMark;
    private Context context;
    /**
     * Zero-based key into sizeModeNames, kept in 0..4 by handleKey.
     */
    private int sizeModeIndex;
    /**
     * One-based, kept in 1..addressCount by handleKey.
     */
    private int addressIndex;
    private int addressCount;
    Channel channelItem;
    /**
     * Expected to hold channels under keys 1..size() with no gaps; initData reads it by those
     * keys.
     */
    private SparseArray<Channel> channelsByNumber;
    private SharedPreferences preferences;
    private boolean bootStartEnabled;
    private Handler callbackHandler;
    private List<String> channelNames;
    private List<String> channelNumbers;
    CollectDao collectDao;
    private SparseArray<String> sizeModeNames;
    /**
     * Built during construction, so this Handler binds to the constructing thread's Looper.
     * LoadCollectRunnable posts to it from its worker thread to change the icon there.
     */
    Handler handler = new SettingHandler(this);
    View.OnFocusChangeListener focusListener = new SettingFocusListener(this);
    View.OnClickListener clickListener = new SettingClickListener(this);

    /**
     * Only stores arguments; preferences, DAO and views do not exist until onCreate runs.
     */
    public SettingDialog(Context context, int theme, int sizeModeIndex,
                         int addressIndex, int addressCount, Channel channelItem,
                         SparseArray<Channel> channelsByNumber, Handler callbackHandler) {
        super(context, theme);
        this.context = context;
        this.sizeModeIndex = sizeModeIndex;
        this.addressIndex = addressIndex;
        this.addressCount = addressCount;
        this.channelItem = channelItem;
        this.channelsByNumber = channelsByNumber;
        this.callbackHandler = callbackHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews calls findViewById. initData must run first
        // because initViews reads sizeModeNames and bootStartEnabled.
        setContentView(R.layout.dialog_setting);
        initData();
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // handleKey sees every key before default handling. The super result is still returned, so
        // focus movement and other default behaviour continue.
        handleKey(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        DebugLog.logInfo("onBackPressed");
        //检查收藏状态是否改变
        if (collectedMark != isCollected) {
            //更新收藏
            DebugLog.logWithTag("SettingDialog", "-------------- mIsCollectedMark != isCollected");
            // Both paths write on a worker thread, and that runnable dismisses the dialog after
            // the DAO call returns.
            if (isCollected) {
                addCollect();
            } else {
                removeCollect();
            }
        } else {
            //不更新
            DebugLog.logWithTag("SettingDialog", "-------------- mIsCollectedMark == isCollected");
            // When nothing changed, the dialog closes at once without touching the database.
            dismiss();
        }
    }

    private void initData() {
        //获取偏好设置
        preferences = context.getSharedPreferences("sp_tvlive", Context.MODE_PRIVATE);
        //获取开机启动状态
        bootStartEnabled = preferences.getBoolean("bootStart", false);
        //收藏数据库
        collectDao = new CollectDao(context);
        //设置格式名称
        sizeModeNames = new SparseArray<>();
        sizeModeNames.put(0, context.getString(R.string.zoom_full_screen_video_ratio));
        sizeModeNames.put(1, context.getString(R.string.zoom_full_screen_screen_ratio));
        sizeModeNames.put(2, context.getString(R.string.zoom_origin_size));
        sizeModeNames.put(3, context.getString(R.string.zoom_4r3));
        // Five entries under keys 0..4; handleKey uses size() - 1 = 4 as the top of the wrap
        // range.
        sizeModeNames.put(4, context.getString(R.string.zoom_16r9));
        //初始化排序频道列表
        channelNumbers = new ArrayList<>();
        channelNames = new ArrayList<>();
        // The lists are filled in parallel, so position i - 1 in both holds channel key i; the
        // ordering dialog relies on that pairing.
        for (int i = 1; i <= channelsByNumber.size(); i++) {
            channelNames.add(channelsByNumber.get(i).getName());
            channelNumbers.add(String.valueOf(channelsByNumber.get(i).getNumber()));
        }
    }

    /**
     * Only the focused row reacts. On the address and size rows, keys other than left or right
     * return early, so no message is sent for them.
     */
    private void handleKey(int keyCode) {
        if (addressInfoLayout.isFocused()) {
            switch (keyCode) {
                //向左切换地址
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Wraps within 1..addressCount: with addressCount 3, left from 1 gives 0,
                    // which is below 1, so the index becomes 3.
                    if (--addressIndex < 1) {
                        addressIndex = addressCount;
                    }
                    break;
                //向右切换地址
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (++addressIndex > addressCount) {
                        addressIndex = 1;
                    }
                    break;
                default:
                    return;
            }
            //切换文本
            addressIndexText.setText(context.getString(R.string.addressinfo_index_pre) + addressIndex);
            //发送消息切换播放地址
            sendMessage(300, addressIndex);
        } else if (sizeModeLayout.isFocused()) {
            switch (keyCode) {
                //向左切换尺寸
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (--sizeModeIndex < 0) {
                        sizeModeIndex = sizeModeNames.size() - 1;
                    }
                    break;
                //向右切换尺寸
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Wraps within 0..4: right from 4 gives 5, which is above 4, so the index
                    // becomes 0.
                    if (++sizeModeIndex > sizeModeNames.size() - 1) {
                        sizeModeIndex = 0;
                    }
                    break;
                default:
                    return;
            }
            //切换界面
            sizeModeText.setText(sizeModeNames.get(sizeModeIndex));
            //将配置设置进SharedPreferences
            preferences.edit().putInt("sizeMode", sizeModeIndex).commit();
            //发送消息切换播放尺寸
            sendMessage(301, sizeModeIndex);
        } else if (bootStartLayout.isFocused()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // The current state is read from the displayed text, not bootStartEnabled,
                    // which keeps the value read at open. Text matching neither string is left as
                    // is.
                    if (bootStartText.getText().equals(context.getString(R.string.boot_start_state_closed))) {
                        bootStartText.setText(context.getString(R.string.boot_start_state_open));
                        preferences.edit().putBoolean("bootStart", true).commit();
                    } else if (bootStartText.getText().equals(context.getString(R.string.boot_start_state_open))) {
                        bootStartText.setText(context.getString(R.string.boot_start_state_closed));
                        preferences.edit().putBoolean("bootStart", false).commit();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The int is boxed to an Integer in obj, so receivers of 300 or 301 must cast it back.
     */
    private void sendMessage(int type, int obj) {
        Message msg = new Message();
        msg.what = type;
        msg.obj = obj;
        callbackHandler.sendMessage(msg);
    }

    private void initViews() {
        //地址信息
        addressInfoLayout = findViewById(R.id.ll_addressInfo);
        addressInfoLayout.setOnFocusChangeListener(focusListener);
        addressInfoLeftArrow = findViewById(R.id.iv_addressInfo_left);
        addressInfoRightArrow = findViewById(R.id.iv_addressInfo_right);
        addressIndexText = findViewById(R.id.tv_addressInfo_index);
        addressIndexText.setText(context.getString(R.string.addressinfo_index_pre) + addressIndex);

        //收藏
        collectIcon = findViewById(R.id.iv_collect);
        collectIcon.setOnFocusChangeListener(focusListener);
        collectIcon.setOnClickListener(clickListener);
        // Started only after collectIcon is assigned, because the worker's message 100 makes
        // SettingHandler set that view's image.
        loadCollectState();

        //尺寸配置
        sizeModeLayout = findViewById(R.id.ll_size_mode);
        sizeModeLayout.setOnFocusChangeListener(focusListener);
        sizeModeLeftArrow = findViewById(R.id.iv_sizeMode_left);
        sizeModeRightArrow = findViewById(R.id.iv_sizeMode_right);
        sizeModeText = findViewById(R.id.tv_size_mode);
        // The caller's sizeModeIndex must be in 0..4 to match a name.
        sizeModeText.setText(sizeModeNames.get(sizeModeIndex));

        //开机启动
        bootStartLayout = findViewById(R.id.ll_boot_start);
        bootStartLayout.setOnFocusChangeListener(focusListener);
        bootStartLeftArrow = findViewById(R.id.iv_bootStart_left);
        bootStartRightArrow = findViewById(R.id.iv_bootStart_right);
        bootStartText = findViewById(R.id.tv_boot_start);
        if (bootStartEnabled) {
            bootStartText.setText(context.getString(R.string.boot_start_state_open));
        } else {
            bootStartText.setText(context.getString(R.string.boot_start_state_closed));
        }

        //排列频道
        orderChannelLayout = findViewById(R.id.ll_order_channel);
        orderChannelLayout.setOnFocusChangeListener(focusListener);
        orderChannelLayout.setOnClickListener(clickListener);
        orderChannelText = findViewById(R.id.tv_order_channel);
    }


    private void loadCollectState() {
        //异步检查数据库是否存在
        new Thread(new LoadCollectRunnable(this)).start();
    }

    private void removeCollect() {
        new Thread(new RemoveCollectRunnable(this)).start();
    }

    private void addCollect() {
        new Thread(new AddCollectRunnable(this)).start();
    }

    /**
     * Passes the lists built in initData and the same callbackHandler, so the ordering dialog
     * reports to the same receiver as this one.
     */
    final void showOrderChannelDialog() {
        new OrderChannelDialog(context, R.style.OrderChannelDialogStyle, channelNames,
                channelNumbers, callbackHandler).show();
    }
}
