/*
 * Wraps Glide to load URLs, drawable resources and local files into ImageViews, with optional
 * circle, rounded-corner or grayscale transforms. Most public methods start from getBuild, which
 * presets the placeholder, memory caching, a 300 ms cross-fade and the error image; they then add
 * scaling or a transform and call into. The banner, game, splash-screen, GIF and local-file
 * loaders build their own requests with different placeholders. The only shared state is the
 * static placeholder and error ids and one cross-fade factory used by all requests that reference
 * it.
 */
package cn.jalvirio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jalvirio.R;
import cn.jalvirio.glidmodule.GlideApp;
import cn.jalvirio.glidmodule.GlideRequest;
import cn.jalvirio.widget.ColorfulToGrey;
import cn.jalvirio.widget.CropCircleTransformation;
import cn.jalvirio.widget.RoundedCornersTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

import retrofit2.http.Url;

/**
 * Glide包装
 */

public class ImgLoader {
    /**
     * The same image serves as both the error and the placeholder image for every request from
     * getBuild and for displayLocalImage.
     */
    private static int mErrorResId = R.mipmap.photo_loading_status;
    private static int mHolderResId = R.mipmap.photo_loading_status;
    //仅需创建一次
    private static DrawableCrossFadeFactory drawableCrossFadeFactory
            = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();

    /**
     * Base request for a URL with the placeholder, memory cache left on, the shared 300 ms
     * cross-fade and the error image; callers add scaling or transforms and then call into.
     */
    private static GlideRequest getBuild(Context context, @Url String imgUrl) {
        return GlideApp.with(context)
                .load(imgUrl)
                //站位图
                .placeholder(mHolderResId)
                //内存缓存
                .skipMemoryCache(false)
                //淡入淡出
                .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory))
                //错误图片
                .error(mErrorResId);
    }

    /**
     * The same defaults as the URL overload, applied to a drawable resource id.
     */
    private static GlideRequest getBuild(Context context, @DrawableRes int resid) {
        return GlideApp.with(context)
                .load(resid)
                //站位图
                .placeholder(mHolderResId)
                //内存缓存
                .skipMemoryCache(false)
                //淡入淡出
                .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory))
                //错误图片
                .error(mErrorResId);
    }


    /**
     * 加载圆形图片
     *
     * @param context   上下文
     * @param imgResId 资源id
     * @param imageView 目标imageView
     */
    public static void displayCircle(Context context, @DrawableRes int imgResId, ImageView imageView) {
        // CenterCrop runs before the circle crop, so the image is first scaled and cropped to the
        // view's size and then masked.
        getBuild(context, imgResId)
                //居中裁剪后裁成圆形
                .transform(new CenterCrop(), new CropCircleTransformation(context))
                .into(imageView);
    }

    public static void displayCircle(Context context, String imgUrl, ImageView imageView, String versionId) {
        // An empty URL or a null view returns without loading, and the view keeps what it showed
        // before.
        if (TextUtils.isEmpty(imgUrl) || null == imageView) return;
        // The version id becomes part of the cache key through ObjectKey, so a new id reloads the
        // same URL instead of using the cached image; a null or empty id becomes "".
        String vid = TextUtils.isEmpty(versionId) ? "" : versionId;
        getBuild(context, imgUrl)
                //添加到缓存的资源 id
                .signature(new ObjectKey(vid))
                //居中裁剪后裁成圆形
                .transform(new CenterCrop(), new CropCircleTransformation(context))
                .into(imageView);
    }

    public static void displayCircle(Context context, String imgUrl, ImageView imageView) {
        if (TextUtils.isEmpty(imgUrl) || null == imageView) return;
        // Uses Glide's built-in CircleCrop instead of CenterCrop followed by
        // CropCircleTransformation.
        getBuild(context, imgUrl)
                .transform(new CircleCrop())
                .into(imageView);
    }

    /**
     * 普通加载
     *
     * @param context  上下文
     * @param drawable 资源id
     * @param target   目标imageView
     */
    public static void displayImg(Context context, @DrawableRes int drawable, ImageView target) {
        // A resource id with no transform, so the image keeps the view's own scale type.
        getBuild(context, drawable)
                .into(target);
    }

    public static void displayEntireImg(Context context, @Url String imgUrl, ImageView imgV) {
        if (imgV == null) return;
        // The decode size is capped at the real screen width and height, and centerInside fits the
        // whole image within it without cropping. Example: a 4000x3000 image on a 1080x2340 screen
        // is scaled by 0.27 to 1080x810.
        getBuild(context, imgUrl)
                .apply(new RequestOptions().override(CommonUtils.getRealScreenSize(context).x, CommonUtils
                        .getRealScreenSize(context).y)).centerInside()
                .into(imgV);
    }

    public static void displayCrop(Context context, @DrawableRes int drawableId, ImageView imageView) {
        // centerCrop fills the view and trims whatever overflows it.
        getBuild(context, drawableId)
                .centerCrop()
                .into(imageView);
    }

    public static void displayInside(Context context, @DrawableRes int drawableId, ImageView imageView) {
        // fitCenter shows the whole image, scaled to fit inside the view.
        getBuild(context, drawableId)
                .fitCenter()
                .into(imageView);
    }

    public static void displayLocalImage(Context context, String path, ImageView target) {

        // An empty path skips loading entirely, so the view keeps its current image.
        if (!TextUtils.isEmpty(path)) {

            File file = new File(path);
            // Plain Glide instead of getBuild: dontAnimate replaces the cross-fade, and the
            // placeholder and error image are set again here.
            Glide.with(context)
                    .load(file)
                    .placeholder(mHolderResId)
                    .dontAnimate()
                    .error(mErrorResId)
                    .fitCenter()
                    .into(target);

        }
    }

    /**
     * 显示带圆角图片
     *
     * @param context
     * @param url         图片地址
     * @param requiredDip 圆角大小
     * @param target      加载的目标ImageView
     */

    public static void displayAllRoundedCornersBottom(Context context, String url,
                                                      int requiredDip, ImageView target) {
        // requiredDip is the corner radius and 0 is the margin, applied to all four corners.
        getBuild(context, url)
                .transform(new RoundedCornersTransformation(context,
                        requiredDip, 0, RoundedCornersTransformation.CornerType.ALL)

                ).into(target);

    }

    /**
     * @param context
     * @param url         图片地址
     * @param requiredDip 圆角大小
     * @param target      加载的目标ImageView
     */
    public static void displayGrayscaleAllRoundedCornersBottom(Context context, String url,
                                                               int requiredDip, ImageView target) {
        // Passes the same radius, margin and corner arguments as the colour version, but to
        // ColorfulToGrey.
        getBuild(context, url)
                .transform(new ColorfulToGrey(context,
                        requiredDip, 0, RoundedCornersTransformation.CornerType.ALL)
                ).into(target);
    }

    public static void displayAllRoundedCornersBottom(Context context, int resId,
                                                      int requiredDip, ImageView target) {

        // The drawable-resource form of the rounded-corner loader, with the same radius and
        // margin.
        getBuild(context, resId)
                .transform(new RoundedCornersTransformation(context,
                        requiredDip, 0, RoundedCornersTransformation.CornerType.ALL)

                ).into(target);

    }

    //======================轮播图====================================start
    public static void bannerDisplay(Context context, String url, int requiredDip, ImageView target) {
        // Bypasses getBuild: it uses a plain white placeholder, Glide's default cross-fade and
        // sets no error image.
        GlideApp.with(context)
                .load(url)
                .placeholder(new ColorDrawable(Color.WHITE))
                .skipMemoryCache(false)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(new RoundedCornersTransformation(context,
                        requiredDip, 0, RoundedCornersTransformation.CornerType.ALL)

                ).into(target);
    }


    /**
     * 加载游戏图片
     *
     * @param context
     * @param url
     * @param view
     */
    public static void cmGameImageLoader(Context context, String url, ImageView view, int defaultImg) {

        // The caller's drawable serves as both placeholder and error image, and loading goes
        // through an explicit DrawableImageViewTarget.
        GlideApp.with(context)
                .load(url)
                .placeholder(defaultImg)
                .skipMemoryCache(false)
                .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory))
                .error(defaultImg)
                .into(new DrawableImageViewTarget(view));
    }


    public static void downLoadImage(Context context, String url) {
        // Decodes the image as a Bitmap and hands it to FileUtils.saveImage once it is ready; only
        // the ready callback is overridden, so a failed load does nothing.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap>
                            transition) {
                        FileUtils.saveImage(resource);
                    }
                });

    }

    public static void openScreenAd(Context context, @Url String imgUrl, ImageView imageView,
                                    RequestListener
                                            glideListener) {

        // A GIF is detected only by a case-sensitive .gif suffix on the URL, so a URL ending in
        // .GIF takes the static-image branch.
        if (imgUrl.endsWith(".gif")) {
            // asGif decodes an animated GIF; both branches pass glideListener the load result and
            // use start_page as placeholder and error image.
            GlideApp.with(context).asGif().load(imgUrl)
                    .listener(glideListener)
                    .placeholder(R.mipmap.start_page)
                    .skipMemoryCache(false)
                    .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory))
                    .error(R.mipmap.start_page)
                    .into(imageView);

        } else {
            // The static branch adds centerInside so the whole image fits inside the view.
            GlideApp.with(context)
                    .load(imgUrl)
                    .listener(glideListener)
                    //站位图
                    .placeholder(R.mipmap.start_page)
                    //内存缓存
                    .skipMemoryCache(false)
                    //淡入淡出
                    .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory))
                    //错误图片
                    .error(R.mipmap.start_page)
                    .centerInside()
                    .into(imageView);
        }


    }

    /**
     * @param mContext  上下文
     * @param gifResId   gif本地源
     * @param imgLogo
     */
    public static void openLocalGif(Context mContext, int gifResId, ImageView imgLogo) {
        // Loads a bundled GIF with no placeholder, error image or transition.
        GlideApp.with(mContext).asGif().load(gifResId)
                .skipMemoryCache(false)
                .into(imgLogo);              // the view to set Img

    }

    public static void openScreenGif(Context mContext, @Url String gifUrl, ImageView imgLogo, RequestListener<GifDrawable> glideGifListener) {
        // Always decoded as a GIF, whatever the URL ends with, and glideGifListener receives the
        // typed GifDrawable result.
        GlideApp.with(mContext).asGif().load(gifUrl)
                .listener(glideGifListener)
                //站位图
                .placeholder(R.mipmap.start_page)
                //内存缓存
                .skipMemoryCache(false)
                //淡入淡出
                .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory))
                //错误图片
                .error(R.mipmap.start_page)
                .into(imgLogo);              // the view to set Img

    }


    //======================轮播图====================================end

    public static void displayImg(Context context, @Url String imgUrl, ImageView imgV) {
        // Only a null view returns early here; an empty URL is still passed to Glide.
        if (imgV == null) return;
        getBuild(context, imgUrl).into(imgV);
    }

}
