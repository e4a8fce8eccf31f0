/*
 * Sends a link or a picture to one chosen target. The public methods first check that the target
 * app is installed. WeChat targets then become an SDK request, and every other target becomes an
 * ACTION_SEND intent bound to that app's package. shareArticle loads its thumbnail through Glide
 * and sends from the callback, with or without the picture. viewToBitmap renders a view for
 * shareBitmap, and thumbBytes makes the small JPEG that WeChat messages carry.
 */
package com.dorvoNix.classroom.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayOutputStream;

/**
 * Shares links and pictures. WeChat and Moments go through the WeChat SDK; QQ, QZone and Weibo
 * through the system share sheet of their app. When the app is not installed the user is told so
 * and nothing is sent.
 */
public class ShareManager {
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Width in pixels of every WeChat thumbnail, and the square size Glide loads an article logo
     * at.
     */
    private static final int THUMB_SIZE = 150;

    /** Shares a web link with a local picture (drawable/mipmap resource) as its thumbnail. */
    public static void shareUrl(Context context, String title, int iconRes, String url, String desc, SHARE_MEDIA media) {
        if (context == null || !checkInstalled(context, media)) {
            return;
        }
        // decodeResource returns null when the resource can't be decoded; sendLink then sends
        // without a thumbnail.
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), iconRes);
        sendLink(context, title, thumb, url, desc, media);
    }

    /** Shares a web link whose thumbnail is a picture on the net (loaded first; shared without it if it fails). */
    public static void shareArticle(Context context, String title, String logoUrl, String url, String desc, SHARE_MEDIA media) {
        if (context == null || !checkInstalled(context, media)) {
            return;
        }
        if (logoUrl == null || logoUrl.isEmpty()) {
            sendLink(context, title, null, url, desc, media);
            return;
        }
        // The share is sent later from a Glide callback, so this method returns before anything is
        // sent; if loading fails the link still goes out without a picture.
        Glide.with(context).asBitmap().load(logoUrl).into(new CustomTarget<Bitmap>(THUMB_SIZE, THUMB_SIZE) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                sendLink(context, title, resource, url, desc, media);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                sendLink(context, title, null, url, desc, media);
            }

            // The bitmap is not kept after sending, so there is nothing to release.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /** Shares a picture (e.g. a view rendered with viewToBitmap). */
    public static void shareBitmap(Context context, Bitmap bitmap, SHARE_MEDIA media) {
        if (context == null || bitmap == null || !checkInstalled(context, media)) {
            return;
        }
        if (media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            WXImageObject imgObj = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            msg.thumbData = thumbBytes(bitmap);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The tag is "img" plus the current time in milliseconds, so successive shares carry
            // different tags.
            req.transaction = "img" + System.currentTimeMillis();
            req.message = msg;
            // WEIXIN goes to a chat session; WEIXIN_CIRCLE, the only other value that reaches
            // here, goes to the timeline.
            req.scene = media == SHARE_MEDIA.WEIXIN ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            wxApi(context).sendReq(req);
        } else {
            // Other apps need a content URI, so the picture is first inserted into the system
            // media store, which returns its URI as a string, or null on failure.
            String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "share" + System.currentTimeMillis(), null);
            if (path == null) {
                ToastUtils.showToastSafe("分享失败");
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
            startSend(context, intent, media);
        }
    }

    /** Draws the view as it is laid out (white behind it) into a new bitmap. */
    public static Bitmap viewToBitmap(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        // A view that is not laid out reports zero size, so it is measured without limits and laid
        // out at the origin. Math.max keeps the bitmap at least 1x1, because createBitmap rejects
        // a zero size.
        if (width <= 0 || height <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            width = Math.max(1, view.getMeasuredWidth());
            height = Math.max(1, view.getMeasuredHeight());
            view.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Painted before the view so that its transparent areas come out white.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    private static void sendLink(Context context, String title, Bitmap thumb, String url, String desc, SHARE_MEDIA media) {
        if (media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = desc;
            // Without thumbData the message goes out with no picture, as after a failed Glide
            // load.
            if (thumb != null) {
                msg.thumbData = thumbBytes(thumb);
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = msg;
            req.scene = media == SHARE_MEDIA.WEIXIN ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            wxApi(context).sendReq(req);
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            // The body joins the non-null parts line by line: title "Math", desc null and url u
            // give "Math\nu".
            intent.putExtra(Intent.EXTRA_TEXT, (title == null ? "" : title + "\n") + (desc == null ? "" : desc + "\n") + url);
            startSend(context, intent, media);
        }
    }

    private static void startSend(Context context, Intent intent, SHARE_MEDIA media) {
        // Binding the package sends straight to that app with no chooser; if the app has no
        // matching activity, startActivity throws and the user sees the failure toast.
        intent.setPackage(packageOf(media));
        // Needed because the context may be an application context, which cannot start an activity
        // in the caller's task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToastSafe("分享失败");
        }
    }

    private static IWXAPI wxApi(Context context) {
        // A new API object is created and registered on each call; the true flag asks the SDK to
        // check the app's signature.
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        return api;
    }

    /** False (and a toast) when the app of the target is missing. */
    private static boolean checkInstalled(Context context, SHARE_MEDIA media) {
        boolean installed;
        String name;
        if (media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            installed = wxApi(context).isWXAppInstalled();
            name = "微信";
        } else {
            // Each target other than WeChat is checked by its package; the toast names Weibo for
            // SINA and QQ for the rest, QZone included.
            installed = isPackageInstalled(context, packageOf(media));
            name = media == SHARE_MEDIA.SINA ? "微博" : "QQ";
        }
        if (!installed) {
            ToastUtils.showToastSafe("您还未安装" + name + "客户端");
        }
        return installed;
    }

    private static String packageOf(SHARE_MEDIA media) {
        switch (media) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "com.tencent.mm";
            case QZONE:
                return "com.qzone";
            case SINA:
                return "com.sina.weibo";
            case QQ:
            // QQ and any value not listed here fall back to the QQ package.
            default:
                return "com.tencent.mobileqq";
        }
    }

    private static boolean isPackageInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static byte[] thumbBytes(Bitmap source) {
        // Width is fixed at THUMB_SIZE and height keeps the aspect ratio: a 600x300 source gives
        // 150 * 300 / 600 = 75, so 150x75. The Math.max guards keep a zero width from dividing by
        // zero.
        Bitmap thumb = Bitmap.createScaledBitmap(source, THUMB_SIZE, THUMB_SIZE * Math.max(1, source.getHeight()) / Math.max(1, source.getWidth()), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG keeps no alpha channel; these bytes become the message's thumbData.
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
