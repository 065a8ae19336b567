/*
 * Static helpers wrap Glide to put network images, GIF resources and rounded images into an
 * ImageView, fetch a decoded Bitmap, copy a downloaded picture into a folder and clear the disk
 * cache. Most load methods first swap a zero resource id for their own default: a drawable in
 * loadImage, or the -1 value from noPlaceholder in loadRoundedImage and loadImageWithListener.
 * Both loadImageWithListener and downloadAndSaveImage run the URL through getFileExtension, one to
 * choose GIF decoding and the other to name the saved file. The class keeps no state.
 * downloadAndSaveImage blocks and then reports through its callback, while the other loads return
 * at once and finish inside Glide later.
 */
package com.sylarix.androidframe.Component.imageLoader.gilde;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.sylarix.androidframe.Component.imageLoader.listener.BitmapLoadCallback;
import com.sylarix.androidframe.Component.imageLoader.listener.FileSaveCallback;
import com.sylarix.androidframe.Component.imageLoader.listener.ImageLoadListener;
import com.sylarix.androidframe.R;
import com.sylarix.androidframe.common.display.DensityUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 基于 glide 封装的图片加载
 */

public abstract class GlideImageLoader {


    /**
     * 基于 Glide 加载动图
     */
    protected static void loadGif(int resId, ImageView iv) {
        // No placeholder or error drawable is given here, and dontAnimate makes the first frame
        // appear without Glide's default cross-fade.
        Glide.with(iv.getContext())
                .load(resId)
                .asGif()
                .dontAnimate()
                .into(iv);
    }
    /** 带顶部蒙层颜色,显示placeholder图片时这个设置无效 */
    protected static void loadImage(String url, ImageView iv, int placeHolderId, int colorId, RequestListener<String, GlideDrawable> requestListener) {
        // A zero id means the caller gave none, so R.drawable.img_default_customer serves as
        // placeholder, error and null-URL fallback alike.
        if (placeHolderId == 0) {
            placeHolderId = defaultPlaceholder();
        }
        // colorId arrives as a color resource id and is replaced by its resolved ARGB value; zero
        // is left as zero and passed on as the overlay color.
        if (colorId != 0) {
            colorId = ContextCompat.getColor(iv.getContext(), colorId);
        }
        // The two requests are identical apart from the listener, so a change to one chain must be
        // copied into the other.
        if (requestListener == null) {
            Glide.with(iv.getContext())
                    .load(url)
                    .bitmapTransform(new ColorOverlayTransformation(iv.getContext(), 2, colorId))//覆盖顶部颜色:也就是显示placeholder图片时这个设置无效
                    .skipMemoryCache(false)//使用内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.ALL)//硬盘缓存
                    .placeholder(placeHolderId)//Drawable placeholder
                    .error(placeHolderId)//Drawable 错误占位
                    .fallback(placeHolderId)//如果url为null时候的占位
                    .dontAnimate()//直接跳到目标图片
                    .into(iv);
        } else {
            // The listener's return value decides whether Glide still sets the result on iv
            // itself.
            Glide.with(iv.getContext())
                    .load(url)
                    .bitmapTransform(new ColorOverlayTransformation(iv.getContext(), 2, colorId))
                    .skipMemoryCache(false)//使用内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.ALL)//硬盘缓存
                    .placeholder(placeHolderId)//Drawable placeholder
                    .error(placeHolderId)//Drawable 错误占位
                    .fallback(placeHolderId)//如果url为null时候的占位
                    .dontAnimate()//直接跳到目标图片
                    .listener(requestListener)
                    .into(iv);
        }

    }
    /**
     * @param imageUrl
     *         图片网址
     * @param borderDp
     *         圆角半径,传 0 时为 3
     * @param img
     *         显示view
     * @param cornerType
     *         圆角类型 RoundedCornersTransformation.CornerType.ALL
     * @param isCenterCrop
     *         是否需要 centerCrop
     * @param placeHolderId
     *         占位图,可传 0
     * @param rectDp
     *         四边预留多少空间,类似 seekBar 效果
     * @param rectColorId
     *         边框颜色
     */
    protected static void loadRoundedImage(String imageUrl, int borderDp, ImageView img,
                                           RoundedCornersTransformation.CornerType cornerType,
                                           boolean isCenterCrop, int placeHolderId, float rectDp,
                                           int rectColorId) {
        if (borderDp == 0) {
            borderDp = 3;
        }
        // Unlike loadImage, a zero placeholder here means none: noPlaceholder's -1 goes to both
        // placeholder and error.
        if (placeHolderId == 0) {
            placeHolderId = noPlaceholder();
        }
        // Resolved the same way as loadImage's overlay color; a zero id stays zero.
        if (rectColorId != 0) {
            rectColorId = ContextCompat.getColor(img.getContext(), rectColorId);
        }
        // The radius is turned from dp into pixels with the view's context before it reaches
        // RoundedCornersTransformation.
        int border = DensityUtils.dip2px(img.getContext(), borderDp);
        // Transformations run in the order given, so with CenterCrop the bitmap is cropped first
        // and its corners are rounded afterwards; without it the corners are cut on the bitmap as
        // loaded.
        if (isCenterCrop) {
            Glide.with(img.getContext())
                    .load(imageUrl)
                    .placeholder(placeHolderId)
                    .error(placeHolderId)
                    .bitmapTransform(new CenterCrop(img.getContext()),
                            new RoundedCornersTransformation(img.getContext(),
                                    border, 0, cornerType, rectDp, rectColorId))
                    .into(img);
        } else {
            Glide.with(img.getContext())
                    .load(imageUrl)
                    .placeholder(placeHolderId)
                    .error(placeHolderId)
                    .bitmapTransform(new RoundedCornersTransformation(img.getContext(),
                            border, 0, cornerType, rectDp, rectColorId))
                    .into(img);
        }

    }

    /**
     * 基于 Glide 加载网络图片
     *
     * @param url
     *         网络图片地址
     * @param imageView
     *         加载的imageView
     * @param resId
     *         默认图片资源id
     * @param loadingListener
     *         加载监听
     */
    protected static void loadImageWithListener(String url, final ImageView imageView,
                                                int resId,
                                                final ImageLoadListener loadingListener) {
        // Both listeners only forward success or failure, with the view and URL, to
        // loadingListener, which may be null; they differ only in the resource type they receive.
        RequestListener requestImgListener = new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onResourceReady(GlideDrawable resource, String model,
                                           Target<GlideDrawable> target, boolean isFromMemoryCache,
                                           boolean isFirstResource) {
                if (loadingListener != null) {
                    loadingListener.onLoadSuccess(imageView, url);
                }
                // Returning false lets Glide go on to set the drawable, or the error image, on
                // imageView itself.
                return false;
            }

            @Override
            public boolean onException(Exception e, String model,
                                       Target<GlideDrawable> target, boolean isFirstResource) {
                if (loadingListener != null) {
                    loadingListener.onLoadFailed(imageView, url);
                }
                return false;
            }
        };

        // A GIF request yields GifDrawable rather than GlideDrawable, so it needs a listener typed
        // to match.
        RequestListener requestGifListener = new RequestListener<String, GifDrawable>() {
            @Override
            public boolean onResourceReady(GifDrawable resource, String model,
                                           Target<GifDrawable> target, boolean isFromMemoryCache,
                                           boolean isFirstResource) {
                if (loadingListener != null) {
                    loadingListener.onLoadSuccess(imageView, url);
                }
                return false;
            }

            @Override
            public boolean onException(Exception e, String model,
                                       Target<GifDrawable> target, boolean isFirstResource) {
                if (loadingListener != null) {
                    loadingListener.onLoadFailed(imageView, url);
                }
                return false;
            }
        };


        // Zero means no placeholder here, so -1 is used as placeholder, error and fallback alike.
        if (resId == 0) {
            resId = noPlaceholder();
        }
        String fileExtension = getFileExtension(url);
        if (fileExtension.toLowerCase().equals("gif")) {
            Glide.with(imageView.getContext())
                    .load(url)
                    .asGif()
                    .placeholder(resId)
                    .error(resId)
                    .fallback(resId)
                    .dontAnimate()
                    .listener(requestGifListener)
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext())
                    .load(url)
                    .placeholder(resId)
                    .error(resId)
                    .fallback(resId)
                    .dontAnimate()
                    .listener(requestImgListener)
                    .into(imageView);
        }

    }

    /**
     * 拿到文件后缀
     *
     * @param filename
     *         文件名
     * @return 文件后缀 xxx
     */
    private static String getFileExtension(String filename) {
        String extension = "";
        if (filename != null && !filename.equals("")) {
            int index = filename.lastIndexOf(".");
            if (index != -1) {
                extension = filename.substring(index + 1).toLowerCase();
            }
        }
        return extension;
    }

    /**
     * 不需要占位图
     *
     * @return -1
     */
    private static int noPlaceholder() {
        // Shared marker handed to Glide in place of a drawable id when callers pass 0.
        return -1;
    }

    private static int defaultPlaceholder() {
        // Default drawable for loadImage when callers pass 0 as the placeholder id.
        return R.drawable.img_default_customer;
    }


    /**
     * 下载并保存图片
     *
     * @param context
     *         上下文
     * @param path
     *         图片路径
     * @param dir
     *         要保存在的文件夹
     * @param imageName
     *         保存的图片文件名,后面接上原图后缀
     * @param imageSaveCallback
     *         保存结果回调
     */
    protected static void downloadAndSaveImage(final Context context, final String path, final String dir,
                                               final String imageName, final FileSaveCallback imageSaveCallback) {
        // imageSaveCallback must not be null; it is called once on every path.
        if (TextUtils.isEmpty(path)) {
            imageSaveCallback.onSaveFailed();
        } else {
            FileOutputStream os = null;
            FileInputStream is = null;
            try {
                // Integer.MIN_VALUE is Glide's original-size value, so the picture is fetched at
                // full size into Glide's disk cache. get() blocks until the file is there, so the
                // caller must run this off the main thread. Any exception from get(), including a
                // failed or interrupted download, ends in onSaveFailed.
                final File resourceFile = Glide.with(context)
                        .load(path)
                        .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .get();
                if (resourceFile == null || !resourceFile.exists()) {
                    imageSaveCallback.onSaveFailed();
                } else { // 如果dir 文件不存在，创建它

                    File file = new File(dir);
                    // mkdirs also creates missing parents of dir.
                    if (file.exists() || file.mkdirs()) {
                        // The extension is the picture's own (Glide's cache file ends in ".0"), so
                        // name "a" and path ".../x.jpg" give "a.jpg".
                        File fileTarget = new File(file, imageName + "." +
                                getFileExtension(path));
                        is = new FileInputStream(resourceFile);
                        // FileOutputStream truncates the file, so an existing picture with the
                        // same name in dir is overwritten.
                        os = new FileOutputStream(fileTarget);
                        byte[] buffer = new byte[1024];
                        int length = 0;
                        // read returns -1 at the end of the stream, which ends the loop; each pass
                        // writes only the bytes actually read into the 1024-byte buffer.
                        while ((length = is.read(buffer)) > 0) {
                            os.write(buffer, 0, length);
                        }

                        // 通知系统相册刷新, 保存图片在相册
                        // The scanner reads only file uris, on 7.0 and later too (this action is
                        // exempt from the file uri check).
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(fileTarget);
                        intent.setData(uri);
                        context.sendBroadcast(intent);

                        // onSaved receives the copy in dir, not Glide's cache file.
                        imageSaveCallback.onSaved(fileTarget);
                    } else {
                        imageSaveCallback.onSaveFailed();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                imageSaveCallback.onSaveFailed();
            } finally {
                // os stays null when the target file cannot be created; each stream is closed
                // on its own.
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 拿到图片转换后的bitmap
     *
     * @param url
     *         bitmap地址
     * @param bitmapLoadCallback
     *         bitmap回调
     */
    protected static void loadBitmap(Context context, String url, final BitmapLoadCallback bitmapLoadCallback) {

        // asBitmap turns even a GIF URL into a single still Bitmap, and a SimpleTarget built
        // without a size asks Glide for the original dimensions.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource,
                                                GlideAnimation<? super Bitmap> glideAnimation) {
                        // Runs on the main thread once decoding finishes; bitmapLoadCallback is
                        // called without a null check, so callers must pass one.
                        bitmapLoadCallback.onLoaded(url, resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        bitmapLoadCallback.onFailed(url);
                    }
                });
    }

    /**
     * 清除磁盘缓存
     *
     * @param context
     *         上下文
     */
    protected static void clearDiskCache(Context context) {
        //只能在子线程执行
        new Thread() {
            @Override
            public void run() {
                // Each call starts a new thread and gives no signal when clearing ends; Glide's
                // memory cache is left untouched.
                Glide.get(context).clearDiskCache();
            }
        }.start();
    }

}
