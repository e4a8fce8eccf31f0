/*
 * Wraps a live-stream player in a RelativeLayout that stacks the video render view, a cover image,
 * a live-status panel, a dynamic watermark and one of two control overlays (window or full
 * screen). Construction inflates a layout, moves its children into this view, then creates a
 * V2TXLivePlayer bound to the render view and forwards its error, playing and snapshot events to a
 * host callback. Both overlays report user actions through one shared LivePlayer.Callback, and
 * mode changes go through handleSwitchPlayMode, which updates the system bars, swaps the overlay,
 * resizes this view and records mCurrentPlayMode. LiveSuperPlayerGlobalConfig is shared state: its
 * isPort flag picks which chat panel to show or hide, isFull is written on each switch, and its
 * screen size sets the full-screen and video dimensions. The host should call
 * setLivePlayerViewCallback before playback starts, because the player observer and the VIP and
 * message handlers call the callback directly.
 */
package com.dorvoNix.classroom.live;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import com.dorvoNix.classroom.R;
import com.dorvoNix.classroom.bean.Admin;
import com.dorvoNix.classroom.bean.MultiMsgBean;
import com.dorvoNix.classroom.live.player.LiveFullScreenPlayer;
import com.dorvoNix.classroom.live.player.LivePlayer;
import com.dorvoNix.classroom.live.player.LiveWindowPlayer;
import com.dorvoNix.classroom.live.view.LiveStatusView;
import com.dorvoNix.classroom.thirdext.superplayer.SuperPlayerDef.Orientation;
import com.dorvoNix.classroom.thirdext.superplayer.SuperPlayerDef.PlayerMode;
import com.dorvoNix.classroom.thirdext.superplayer.model.VipWatchModel;
import com.dorvoNix.classroom.thirdext.superplayer.model.entity.DynamicWaterConfig;
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.DynamicWatermarkView;
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.ScaleTxCloudVideoView;
import com.dorvoNix.classroom.utils.ImageUtil;
import com.dorvoNix.classroom.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.util.List;

/**
 * 超级播放器 view
 */
public class LiveSuperPlayerView extends RelativeLayout {
    private static final String       TAG = "LiveSuperPlayerView";
    /**
     * Kept from construction; rotateScreenOrientation casts it to Activity, so orientation changes
     * need an Activity context.
     */
    private        Context            mContext;
    /**
     * Holds the inflated layout only long enough to look up the children, which are then detached
     * from it and re-added to this view.
     */
    private        ViewGroup          mRootView;
    // 渲染控件
    private        ScaleTxCloudVideoView mTXCloudVideoView;

    //播放控制的 ui
    private        LiveWindowPlayer mWindowPlayer;
    /**
     * At most one of the two overlays is attached at a time; a mode switch removes one and adds
     * the other.
     */
    private        LiveFullScreenPlayer mFullScreenPlayer;
    /**
     * Set by the host; showVipView hands it to both overlays before asking them to show their VIP
     * view.
     */
    public VipWatchModel vipWatchModel =null;
    /**
     * 直播信息展示页面
     */
    private LiveStatusView liveStatusView;
    /**
     * Shares the render view's size and centering through setVideoViewparm.
     */
    private ImageView ivCover;
    // 水印相关
    private LinearLayout mDynamicWatermarkLayout;
    private DynamicWatermarkView mDynamicWatermarkView;
    //直播播放器
    private V2TXLivePlayer mLivePlayer;

    // 全屏相关
    private PlayerMode mCurrentPlayMode = PlayerMode.WINDOW;
    /**
     * Captured after the first layout while in window mode and restored when leaving full screen;
     * until it is set, switching back to window mode does nothing.
     */
    private ViewGroup.LayoutParams mLayoutParamWindowMode;
    /**
     * Built in the post-layout step from the parent's own params class; while it is null
     * onSwitchFullMode returns early, and each full-screen switch replaces it with screen-sized
     * ConstraintLayout params.
     */
    private ViewGroup.LayoutParams mLayoutParamFullScreenMode;
    /**
     * Both overlays fill this view; these params are reused every time an overlay is re-added.
     */
    private LayoutParams mVodControllerWindowParams;
    private LayoutParams mVodControllerFullScreenParams;

    private OnLiveSuperPlayerViewCallback mPlayerViewCallback;
    @Override
    public int getGravity() {
        return super.getGravity();
    }

    /**
     * Every constructor runs the same setup, so the view works whether created in code or inflated
     * from XML.
     */
    public LiveSuperPlayerView(Context context) {
        super(context);
        initialize(context);
    }

    public LiveSuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public LiveSuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * View setup must come first, because initPlayer binds the player to mTXCloudVideoView and
     * attaches a control overlay.
     */
    private void initialize(Context context) {
        mContext = context;
        initView();
        initPlayer();
    }

    private void initView() {
        // Inflated with no parent, so the XML root's own layout params are not applied; only its
        // children are used.
        mRootView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.superplayer_live_view, null);
        mTXCloudVideoView = mRootView.findViewById(R.id.superplayer_cloud_video_view);
        mWindowPlayer = mRootView.findViewById(R.id.superplayer_controller_small);
        mFullScreenPlayer = mRootView.findViewById(R.id.superplayer_controller_large);
        ivCover = mRootView.findViewById(R.id.ivCover);
        liveStatusView = mRootView.findViewById(R.id.live_status_view);
        mDynamicWatermarkLayout = (LinearLayout) mRootView.findViewById(R.id.superplayer_dynamic_watermark_layout);
        mDynamicWatermarkView = (DynamicWatermarkView) mRootView.findViewById(R.id.superplayer_dynamic_watermark);

        mVodControllerWindowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        mVodControllerFullScreenParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // One callback serves both overlays, so actions from either go through the same
        // mode-switch, snapshot and VIP logic.
        mFullScreenPlayer.setCallback(mControllerCallback);
        mWindowPlayer.setCallback(mControllerCallback);

        // A view can have only one parent, so each child is detached from the inflated root before
        // being added here.
        mRootView.removeView(mTXCloudVideoView);
        mRootView.removeView(mWindowPlayer);
        mRootView.removeView(mFullScreenPlayer);
        mRootView.removeView(ivCover);
        mRootView.removeView(liveStatusView);

        mRootView.removeView(mDynamicWatermarkLayout);

        // Add order sets drawing order: video at the bottom, then cover, status panel and
        // watermark; overlays added later by initPlayer and mode switches draw above all of these.
        addView(mTXCloudVideoView);
        addView(ivCover);
        addView(liveStatusView);
        addView(mDynamicWatermarkLayout);
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // The player draws into the render view given here; its observer forwards errors and
        // playing events to the host and saves snapshots.
        mLivePlayer = new V2TXLivePlayerImpl(mContext);
        mLivePlayer.setRenderView(mTXCloudVideoView);
        mLivePlayer.setObserver(new V2TXLivePlayerObserver() {

            @Override
            public void onError(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
                super.onError(player, code, msg, extraInfo);
                // The code is passed straight to the host callback, which must already be set when
                // the player reports an error.
                mPlayerViewCallback.onError(code);
            }

            @Override
            public void onVideoPlaying(V2TXLivePlayer player, boolean firstPlay, Bundle extraInfo) {
                super.onVideoPlaying(player, firstPlay, extraInfo);
                mPlayerViewCallback.onPlaying();
                // The watermark is shown once video is reported as playing.
                mDynamicWatermarkView.show();
            }

            @Override
            public void onSnapshotComplete(V2TXLivePlayer player, final Bitmap image) {
                super.onSnapshotComplete(player, image);
                // The JPEG and media entry are written on a background thread; the toast appears
                // right away, before the save has finished.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        save2MediaStore(mContext, image);
                    }
                });
                ToastUtils.showToastSafe("截屏成功");
            }

        });

        // mCurrentPlayMode starts as WINDOW, so on construction the window overlay is attached and
        // kept hidden.
        if (mCurrentPlayMode == PlayerMode.FULLSCREEN) {
            addView(mFullScreenPlayer);
            mFullScreenPlayer.hide();
        } else if (mCurrentPlayMode == PlayerMode.WINDOW) {
            addView(mWindowPlayer);
            mWindowPlayer.hide();
        }

        /**
         * 获取视图的宽、高等信息
         */
        this.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs once the view is attached, when getLayoutParams holds the
                // params its parent assigned; in window mode those are kept for restoring later.
                if (mCurrentPlayMode == PlayerMode.WINDOW) {
                    mLayoutParamWindowMode = getLayoutParams();
                }
                try {
                    // Creates MATCH_PARENT params of the same class the parent uses, through its
                    // (int, int) constructor found by reflection; if that fails the exception is
                    // printed and the full-screen params stay null, which blocks full-screen
                    // switches.
                    Class layoutClass = getLayoutParams().getClass();
                    Constructor layoutParmas = layoutClass.getDeclaredConstructor(int.class, int.class);
                    mLayoutParamFullScreenMode = (ViewGroup.LayoutParams) layoutParmas.newInstance(LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Releases the watermark view when this object is collected; any error is logged so
     * finalization carries on.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        try {
            if (mDynamicWatermarkView != null) {
                mDynamicWatermarkView.release();
            }
        } catch (Throwable throwable) {
            Log.e(TAG, Log.getStackTraceString(throwable));
        }
    }


    /**
     * 回调
     */
    private LivePlayer.Callback mControllerCallback = new LivePlayer.Callback() {
        @Override
        public void onSwitchPlayMode(PlayerMode playerMode) {
            // Records the new mode in the shared config, then uses isPort to pick which chat panel
            // to hide when entering full screen or show when returning to window. Example: isPort
            // true with FULLSCREEN calls onHideLeftChat, then handleSwitchPlayMode with PORTRAIT.
            LiveSuperPlayerGlobalConfig instance = LiveSuperPlayerGlobalConfig.getInstance();
            if (playerMode == PlayerMode.FULLSCREEN) {
                instance.isFull = true;
                if (instance.isPort) {
                    if (mPlayerViewCallback != null) {
                        mPlayerViewCallback.onHideLeftChat();
                    }
                    handleSwitchPlayMode(playerMode, Orientation.PORTRAIT);
                } else {
                    if (mPlayerViewCallback != null) {
                        mPlayerViewCallback.onHideRightChat();
                    }
                    handleSwitchPlayMode(playerMode, Orientation.LANDSCAPE);
                }
            } else if (playerMode == PlayerMode.WINDOW) {
                instance.isFull = false;
                if (instance.isPort) {
                    if (mPlayerViewCallback != null) {
                        mPlayerViewCallback.onShowLeftChat();
                    }
                    handleSwitchPlayMode(playerMode, Orientation.PORTRAIT);
                } else {
                    if (mPlayerViewCallback != null) {
                        mPlayerViewCallback.onShowRightChat();
                    }
                    handleSwitchPlayMode(playerMode, Orientation.LANDSCAPE);
                }
            }
        }

        @Override
        public void onBackPressed(PlayerMode playModeAction) {
            // Back in full screen returns to window mode; in any other mode nothing happens here.
            switch (playModeAction) {
                case FULLSCREEN:
                    onSwitchPlayMode(PlayerMode.WINDOW);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onSnapshot() {
            // The bitmap comes back through the observer's onSnapshotComplete, which saves it.
            mLivePlayer.snapshot();
        }

        @Override
        public void onClickHandleVip(int type) {
            // Type 1 leads to login; any other value leads to purchase.
            if (type == 1) {
                mPlayerViewCallback.clickLogin();
            } else {
                mPlayerViewCallback.clickBuy();
            }
        }

        @Override
        public void sendMsg(String msg) {
            mPlayerViewCallback.sendMsg(msg);

        }
    };

    /**
     * 保存视频截屏图片
     */
    public static void save2MediaStore(Context context, Bitmap source) {
        // Writes the bitmap as a full-quality JPEG into a superplayer folder on external storage,
        // then registers it as a media-store image; returns without saving if no external storage
        // directory is given.
        File sdcardDir = Environment.getExternalStorageDirectory();
        if (sdcardDir == null) {
            return;
        }
        File appDir = new File(sdcardDir, "superplayer");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The name is the clock in whole seconds, e.g. 12345678 ms gives 12345.jpg; two snapshots
        // in the same second get the same name, and the earlier file is deleted and replaced.
        long rand = System.currentTimeMillis() / 1000L;
        String fileName = rand + ".jpg";
        String filePath = new File(appDir, fileName).getAbsolutePath();
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            // Any IOException is printed, and the stream is still closed in finally.
            fos = new FileOutputStream(file);
            source.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The bitmap is compressed a second time into the new media entry. SIZE is then taken from
        // the file written above. Any failure in this block is logged, and the file on disk
        // remains.
        try {
            ContentValues values = new ContentValues();
            ContentResolver resolver = context.getContentResolver();
            values.put(MediaStore.Images.Media.DATA, filePath);
            values.put(MediaStore.Images.Media.TITLE, fileName);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            // Media-store date columns are in seconds, matching rand.
            values.put(MediaStore.Images.Media.DATE_ADDED, rand);
            values.put(MediaStore.Images.Media.DATE_MODIFIED, rand);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.WIDTH, source.getWidth());
            values.put(MediaStore.Images.Media.HEIGHT, source.getHeight());
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream os = resolver.openOutputStream(uri);
            source.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
            values.clear();
            values.put(MediaStore.Images.Media.SIZE, new File(filePath).length());
            resolver.update(uri, values, null, null);
        } catch (Exception e) {
            Log.e(TAG, "save2MediaStore failed", e);
        }
    }


    /**
     * Only acts when hosted by an Activity. From API 19 it hides the navigation and status bars
     * with immersive sticky flags and sets FLAG_FULLSCREEN on the window; between Honeycomb and 19
     * it sets a single visibility value on the decor view.
     */
    private void fullScreen(boolean fullScreen) {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (fullScreen) {
                showOrHideBackBtn(true);

                final View decorView = activity.getWindow().getDecorView();
                if (decorView == null) {
                    return;
                }

                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < 19) { // lower api
                    decorView.setSystemUiVisibility(View.GONE);
                } else if (Build.VERSION.SDK_INT >= 19) {
                    //for new api versions.
                    int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    decorView.setSystemUiVisibility(uiOptions);
                    ((Activity) getContext()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            } else {
                // Leaving full screen only resets the decor view's flags; the window's
                // FLAG_FULLSCREEN is cleared separately in onSwitchWindowMode.
                showOrHideBackBtn(false);

                final View decorView = activity.getWindow().getDecorView();
                if (decorView == null) {
                    return;
                }

                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < 19) { // lower api
                    decorView.setSystemUiVisibility(View.VISIBLE);
                } else if (Build.VERSION.SDK_INT >= 19) {
                    //for new api versions.
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }
        }
    }

    /**
     * 显示vip的界面
     */
    public void showVipView() {
        // Both overlays receive the model first, so whichever is attached shows the current VIP
        // state.
        mFullScreenPlayer.setVipWatchModel(vipWatchModel);
        mWindowPlayer.setVipWatchModel(vipWatchModel);
        if (mFullScreenPlayer != null) {
            mFullScreenPlayer.showVipView();
        }
        if (mWindowPlayer != null) {
            mWindowPlayer.showVipView();
        }
    }


    /**
     * 隱藏vip的界面
     */
    public void hideVipView() {
        if (mFullScreenPlayer != null) {
            mFullScreenPlayer.hideVipView();
        }
        if (mWindowPlayer != null) {
            mWindowPlayer.hideVipView();
        }
    }

    public void showOrHideBackBtn(boolean hide) {
    }


    /**
     * 隱藏發送消息的輸入框
     */
    public void hideEditSend() {
        // Only the full-screen overlay is affected.
        if (mFullScreenPlayer != null) {
            mFullScreenPlayer.hideEditSend();
        }
    }


    /**
     * Chat messages, the mute control and the admin and assistant lists go only to the full-screen
     * overlay.
     */
    public void addOneMsg(MultiMsgBean multiMsgBean) {
        mFullScreenPlayer.addOneMsg(multiMsgBean);
    }

    public void isShowMute(Boolean isAdmin) {
        mFullScreenPlayer.isShowMute(isAdmin);
    }

    public void setAdminList(List<Admin> adminList) {
        mFullScreenPlayer.setAdminList(adminList);
    }

    public void setAssistantList(List<Admin> adminList) {
        mFullScreenPlayer.setAssistantList(adminList);
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        mLivePlayer.stopPlay();
    }

    /**
     * 開始播放
     */
    public int startLivePlay(String url) {
        // Returns the player's result code for the start request.
        return mLivePlayer.startLivePlay(url);
    }

    /**
     * 恢復聲音
     */
    public void resumeAudio() {
        mLivePlayer.resumeAudio();
    }

    /**
     * 恢復視頻
     */
    public void resumeVideo() {
        mLivePlayer.resumeVideo();
    }


    /**
     * 暫停視頻
     */
    public void pauseVideo() {
        mLivePlayer.pauseVideo();
    }

    /**
     * 暫停聲音
     */
    public void pauseAudio() {
        mLivePlayer.pauseAudio();
    }

    /**
     * 設置播放器 view 的回调
     */
    public void setLivePlayerViewCallback(OnLiveSuperPlayerViewCallback callback) {
        this.mPlayerViewCallback = callback;
    }

    /**
     * 设置渲染视图的宽高
     */
    public void setVideoViewparm(int w, int h) {
        // The render view and cover get the same centered w-by-h size; one params object is shared
        // between them.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, h);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mTXCloudVideoView.setLayoutParams(layoutParams);
        ivCover.setLayoutParams(layoutParams);
    }

    public void port() {
        LiveSuperPlayerGlobalConfig config = LiveSuperPlayerGlobalConfig.getInstance();
       int ScreenWidth = config.ScreenWidth;
        // Sizes the video to a 16:9 strip as wide as the screen; e.g. width 1080 gives height 1080
        // * 9 / 16 = 607 after integer division.
        setVideoViewparm(ScreenWidth, ScreenWidth * 9 / 16);
    }



    /**
     * 切换至全屏或者窗口的处理
     */
    public void handleSwitchPlayMode(PlayerMode playerMode, Orientation orientation) {
        // The system bars are changed and both overlays hidden before the mode-specific handler
        // swaps overlays and resizes this view.
        final boolean isFullScreen = (playerMode == PlayerMode.FULLSCREEN);
        fullScreen(isFullScreen);

        mFullScreenPlayer.hide();
        mWindowPlayer.hide();

        if (playerMode == PlayerMode.FULLSCREEN) {
            onSwitchFullMode(playerMode, orientation);
        } else if (playerMode == PlayerMode.WINDOW) {
            onSwitchWindowMode(playerMode, orientation);
        }
    }

    private void onSwitchFullMode(PlayerMode playerMode, Orientation orientation) {
        // Returns without change until the post-layout step has built the full-screen params.
        if (mLayoutParamFullScreenMode == null) {
            return;
        }
        // Already in full screen: re-applies the screen-size params and the 16:9 video size and
        // notifies the host, leaving the overlays and mode as they are.
        if (mCurrentPlayMode == PlayerMode.FULLSCREEN) {
            int width = LiveSuperPlayerGlobalConfig.getInstance().ScreenWidth;
            int height = LiveSuperPlayerGlobalConfig.getInstance().ScreenHeight;
            mLayoutParamFullScreenMode = new ConstraintLayout.LayoutParams(width, height);
            setLayoutParams(mLayoutParamFullScreenMode);
            port();
            if (mPlayerViewCallback != null) {
                mPlayerViewCallback.onStartFullScreenPlay();
            }

            return;
        }

        // Swaps overlays and carries a visible VIP view over to the full-screen one.
        removeView(mWindowPlayer);
        if(mWindowPlayer.isShowingVipView()){
            mFullScreenPlayer.showVipView();
        }
        addView(mFullScreenPlayer, mVodControllerFullScreenParams);
        // 配置宽高
        int width = LiveSuperPlayerGlobalConfig.getInstance().ScreenWidth;
        int height = LiveSuperPlayerGlobalConfig.getInstance().ScreenHeight;
        port();
        // This view takes the whole screen size from the shared config while port keeps the video
        // a centered 16:9 strip; e.g. a 1080x2340 screen gives a 1080x607 video inside a 1080x2340
        // view.
        mLayoutParamFullScreenMode = new ConstraintLayout.LayoutParams(width, height);
        setLayoutParams(mLayoutParamFullScreenMode);
        if (mPlayerViewCallback != null) {
            mPlayerViewCallback.onStartFullScreenPlay();
        }
        // Set last, so the early return at the top leaves the previous mode in place.
        mCurrentPlayMode = playerMode;
    }

    private void onSwitchWindowMode(PlayerMode playerMode, Orientation orientation) {
        // Only a switch out of full screen changes the layout; a window-to-window request just
        // records the mode. It also returns without change until the window params have been
        // captured.
        if (mCurrentPlayMode == PlayerMode.FULLSCREEN) {
            if (mLayoutParamWindowMode == null) {
                return;
            }

            // Casts the context to Activity, so this path needs an Activity host; it clears the
            // FLAG_FULLSCREEN set on entry and the no-limits flag so the status bar takes space
            // again.
            WindowManager.LayoutParams params = ((Activity) getContext()).getWindow().getAttributes();
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ((Activity) getContext()).getWindow().setAttributes(params);

            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams
                    .FLAG_LAYOUT_NO_LIMITS);

            // Swaps overlays and carries a visible VIP view over to the window one.
            removeView(mFullScreenPlayer);
            if(mFullScreenPlayer.isShowingVipView()){
                mWindowPlayer.showVipView();
            }
            addView(mWindowPlayer, mVodControllerWindowParams);

            // Restores the params captured after the first layout, returning this view to its
            // original window size.
            setLayoutParams(mLayoutParamWindowMode);

            if (mPlayerViewCallback != null) {
                mPlayerViewCallback.onStopFullScreenPlay();
            }
        }

        mCurrentPlayMode = playerMode;
    }

    /**
     * 获取当前的显示模式
     */
    public PlayerMode getPlayerMode() {
        return mCurrentPlayMode;
    }

    /**
     * 设置屏幕方向
     */
    private void rotateScreenOrientation(Orientation orientation) {
        // Maps each Orientation to the matching requested Activity orientation; any other value
        // leaves it unchanged.
        switch (orientation) {
            case LANDSCAPE:
                //横向
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case PORTRAIT:
                //竖向
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case REVERSE_LANDSCAPE:
                //侧向反
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
            case REVERSE_PORTRAIT:
                //竖向反
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                break;
            default:
                break;
        }
    }

    /**
     * 是否显示封面
     */
    public void isShowCover(int visibility) {
        // Takes a View visibility constant such as VISIBLE or GONE.
        ivCover.setVisibility(visibility);
    }

    public void setDynamicWaterConfig(DynamicWaterConfig config) {
        mDynamicWatermarkView.setData(config);
    }

    /**
     * 显示直播未开始
     */
    public void showLiveNotStart() {
        liveStatusView.showLiveNotStart();
    }

    /**
     * 显示直播准备中
     */
    public void showPrepearLive() {
        liveStatusView.showPrepearLive();
    }

    /**
     * 显示直播开始
     */
    public void showLiveStart() {
        liveStatusView.showLiveStart();
    }

    /**
     * 显示直播结束
     */
    public void showLiveEnd() {
        liveStatusView.showLiveEnd();
    }

    /**
     * 开始倒计时
     */
    public void startCountDown(long millisInFuture) {
        liveStatusView.startCountDown(millisInFuture);
        // The listener is attached after the countdown starts; when it ends, the host's
        // onCountdownEnd is called if a callback is set.
        liveStatusView.setOnCountdownListener(new LiveStatusView.OnCountdownEndListener() {
            @Override
            public void onCountdownEnd() {
                if (mPlayerViewCallback != null) {
                    mPlayerViewCallback.onCountdownEnd();
                }
            }
        });
    }

    /**
     * 设置封面的路径
     *
     * @param picUrl 封面图url路径
     */
    public void setCoverRes(String picUrl) {
        ImageUtil.LoadImage(mContext, picUrl, ivCover);
    }

    /**
     * Host-side callbacks for playback state and errors, full-screen start and stop, VIP login and
     * purchase, outgoing chat messages, and which side's chat panel to show or hide.
     */
    public interface OnLiveSuperPlayerViewCallback {


        void onPlaying();

        /**
         * 开始进行全屏播放
         */
        void onStartFullScreenPlay();


        /**
         * 停止全屏播放
         */
        void onStopFullScreenPlay();

        void onCountdownEnd();

        /**
         * 去登陆
         */
        void clickLogin();

        /**
         * 去购买
         */
        void clickBuy();

        /**
         * 发送消息回调
         */
        void sendMsg(String msg);

        /**
         * Left chat pairs with portrait and right chat with landscape, as chosen by isPort in
         * onSwitchPlayMode.
         */
        void onShowLeftChat();

        void onHideLeftChat();

        void onShowRightChat();

        void onHideRightChat();

        /**
         * Receives the player's raw error code from the observer.
         */
        void onError(int code);
    }

    public interface OnLiveStatusCallBack {

        void onVideoPlaying();

        void onVideoLoading();

        void onError();
    }
}
