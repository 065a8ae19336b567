/*
 * A full-screen dialog shows one image URL in a PhotoView, with a spinning progress view that
 * stays up until the image loader reports success or failure. A long press on the picture opens a
 * bottom dialog with save and cancel buttons. Save starts an AsyncTask that downloads the URL
 * again through a plain URL stream, writes a JPEG under the external storage path plus tempDir,
 * also inserts the bitmap into MediaStore and broadcasts a scan. The task drives a loading dialog
 * through handler, sending arg1 0 to show it and 1 to dismiss it, and then shows a toast on
 * success.
 */
package com.sylarix.androidframe.Component.pictureSaver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.Component.imageLoader.listener.ImageLoadListener;
import com.sylarix.androidframe.R;
import com.sylarix.androidframe.common.file.StorageUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.androidframe.customView.loading.LoadingDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import uk.co.senab.photoview.PhotoView;

public class RealImageDialog extends Dialog implements View.OnLongClickListener {
    
    private String photoUrl;
    private SaveImageDialog imageSaveDialog;
    private String tempDir;// 这个Dialog独自的保存的文件夹名称
    
    public RealImageDialog(Activity context, String tempDir) {
        super(context, R.style.Dialog_reim);
        setContentView(R.layout.dialog_real_image);
        this.tempDir = tempDir;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams wmlp = this.getWindow().getAttributes();
        // The window is sized to the display's full pixel width and height.
        wmlp.width = dm.widthPixels;
        wmlp.height = dm.heightPixels;
        this.getWindow().setAttributes(wmlp);
        this.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        setCanceledOnTouchOutside(true);
        // The long-click listener is attached once here, so every later show(url) on this dialog
        // can be saved by long press.
        findViewById(R.id.dialog_real_image_pv).setOnLongClickListener(this);
    }
    
    public void show(String url) {
        // Kept so the save dialog knows which URL to download; each call replaces the previous
        // one.
        photoUrl = url;
        final PhotoView viewImg = (PhotoView) findViewById(R.id.dialog_real_image_pv);
        final ImageView loadprogess = (ImageView) findViewById(R.id.dialog_real_iv);
        loadprogess.setVisibility(View.VISIBLE);
        Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_dialog);
        rotate.setInterpolator(new LinearInterpolator());
        loadprogess.startAnimation(rotate);
        // Both callbacks stop and hide the spinner; on failure the PhotoView shows
        // R.drawable.list_loading_goods2 in place of the picture.
        ImageLoader.getInstance().displayImage(url, viewImg, new ImageLoadListener() {


            @Override
            public void onLoadSuccess(ImageView imageView,String picUrl) {
                loadprogess.clearAnimation();
                loadprogess.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed(ImageView imageView,String picUrl) {
                viewImg.setImageResource(R.drawable.list_loading_goods2);
                loadprogess.clearAnimation();
                loadprogess.setVisibility(View.GONE);
            }
        });
        show();
    }
    
    @Override
    public boolean onLongClick(View v) {
        // The save dialog is created on the first long press and reused afterwards.
        if (imageSaveDialog == null) {
            imageSaveDialog = new SaveImageDialog(getContext());
        }
        imageSaveDialog.show();
        // Returning true consumes the long press, so no click handling follows it.
        return true;
    }
    
    private class SaveImageDialog extends Dialog implements View.OnClickListener {
        public SaveImageDialog(Context context) {
            super(context, R.style.Dialog);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            setContentView(R.layout.dialog_save_photos);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            WindowManager.LayoutParams wmlp = this.getWindow().getAttributes();
            wmlp.width = dm.widthPixels;
            setCanceledOnTouchOutside(true);
            this.getWindow().setGravity(Gravity.BOTTOM);
            this.getWindow().setAttributes(wmlp);
            findViewById(R.id.shopguide_save_tv).setOnClickListener(this);
            findViewById(R.id.shopguide_cancel_tv).setOnClickListener(this);
        }
        
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.shopguide_save_tv) {
                // With an empty URL there is nothing to download, so the button only closes the
                // sheet.
                if (!StringUtils.isEmpty(photoUrl)) {
                    new SaveImageTask().execute(photoUrl);
                    
                }
                dismiss();
            } else if (id == R.id.shopguide_cancel_tv) {
                dismiss();
            }
        }
        
    }
    
    private class SaveImageTask extends AsyncTask<String, Void, Bitmap> {
        
        @Override
        protected Bitmap doInBackground(String... params) {
            return fetchImage(params);
        }
        
        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Bitmap result) {
            showSaveResult(result);
        }
        
        protected Bitmap fetchImage(String... params) {
            // fetchImage runs on the task's background thread, so the loading dialog is shown by
            // posting arg1 0 to handler instead of calling it directly.
            Message msg = handler.obtainMessage();
            msg.arg1 = 0;
            handler.sendMessage(msg);
            
            Bitmap result = downloadBitmap(params[0]);
            // 下载失败时不再保存
            boolean saved = result != null && saveBitmapToGallery(getContext(), result);
            // Only a bitmap that was both downloaded and saved reaches onPostExecute; the success
            // toast depends on that.
            if (!saved)
                result = null;
            
            return result;
        }
        
        private boolean saveBitmapToGallery(Context context, Bitmap toSave) {
            boolean result = true;
            String externalPath = StorageUtils.getExternalStoragePath(context);
            if (StringUtils.isEmpty(externalPath)) {
                result = false;
            } else {
                // tempDir is joined to the external path with no separator added between them.
                String dir = externalPath + tempDir;
                File file = new File(dir);
                if (!file.exists())
                    file.mkdir();
                long timeStamp = System.currentTimeMillis();
                // The name is the current time in milliseconds plus ".jpg", so saves made in
                // different milliseconds never share a file.
                String fileName = timeStamp + ".jpg";
                File saveFile = new File(file, fileName);
                try (FileOutputStream out = new FileOutputStream(saveFile)) {
                    toSave.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                
                // This stores a second copy of the bitmap through the content resolver, separate
                // from the file written above.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), toSave, "title", "description");
                
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + saveFile)));
            }
            
            // false is returned only when no external storage path is available.
            return result;
        }
        
        @SuppressLint("NewApi")
        protected void showSaveResult(Bitmap toShow) {
            Message msg = handler.obtainMessage();
            msg.arg1 = 1;
            handler.sendMessage(msg);
            // The bitmap is recycled after the toast because nothing holds it once it is saved.
            if (toShow != null) {
                ToastUtil.showToast(getContext(), "已保存到手机相册");
                if (!toShow.isRecycled()) {
                    toShow.recycle();
                    System.gc();
                }
                
            }
        }
        
        private Bitmap downloadBitmap(String url) {
            Bitmap bitmap = null;
            try {
                // The stream opened from the URL is closed after decoding.
                InputStream input = new URL(url).openStream();
                // decodeStream yields null for data it cannot decode, and an IOException also
                // leaves null, so callers see a single failure value.
                bitmap = BitmapFactory.decodeStream(input);
                input.close();
            } catch (IOException e) {
            }
            
            return bitmap;
        }
    }
    
    /**
     * Handler() binds to the looper of the thread that built this dialog, so messages from the
     * background task are handled on that thread.
     */
    Handler handler = new Handler() {
        // Kept between messages so that arg1 1 dismisses the dialog created by the latest arg1 0.
        private LoadingDialog loadingDialog = null;
        
        @Override
        public void handleMessage(Message msg) {
            
            switch (msg.arg1) {
                case 0:
                    loadingDialog = new LoadingDialog(RealImageDialog.this.getContext());
                    loadingDialog.show();
                    break;
                case 1:
                    loadingDialog.dialogDismiss();
                    break;
                default:
                    break;
            }
        }
    };
}
