/*
 * Lets the user prepare one photo at the app's target width and height, in one of two modes. Crop
 * mode shows an ImageCropView locked to the target aspect ratio. Full mode shows the whole image,
 * with an ImageProcessor result drawn into resultView at a strength set by the seek bar. The Done
 * button runs SaveCroppedImageTask, which scales the crop or the rendered full-mode frame to the
 * target size and writes it as image<selectedIndex>.png under the .Crop folder. The task then
 * returns the path in the "cropUrl" extra with RESULT_OK, or RESULT_CANCELED when writing fails.
 */
package com.elvatra.magic.crop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvatra.magic.activity.Maker1;
import com.elvatra.video.MyApplication;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;

import imaging.CropSettings;
import imaging.ImageProcessor;
import imaging.SeekBarHelper;
import utils.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import photo.slideshow.video.status.maker.dreamApps.R;

public class ActCropPhoto  extends Activity {


    public TextView cropButton;
    public  TextView fullButton;
    public  ImageView exportIcon;
    public ImageCropView cropView;
    public RelativeLayout cropLayout;
    public MyApplication app;

    public SeekBar zoomSeekBar;
    /**
     * Crop settings
     */
    public boolean cropMode = true;
    public ImageView doneButton;
    /**
     * Holds the final image at the target size. In full mode it also holds, for a short time, the
     * unscaled frame drawn in onPreExecute.
     */
    public Bitmap croppedBitmap;
    /**
     * Built from the slot name and the app's target size, it supplies the aspect ratio, the frame
     * size and the output file name.
     */
    public CropSettings cropSettings;

    /**
     * Full version
     */
    public ImageView resultView;
    public FrameLayout cropFrame;
    public ImageView previewView;
    public Bitmap sourceBitmap;
    public Uri imageUri;
    public String imagePath;

    /**
     * Both buttons are first reset to the unselected background, then the chosen one gets
     * selector_den1, so exactly one is highlighted.
     */
    public final void switchMode(boolean cropMode) {

        fullButton.setBackgroundResource(R.drawable.selector_den2);
        cropButton.setBackgroundResource(R.drawable.selector_den2);

        if (cropMode) {
            cropButton.setBackgroundResource(R.drawable.selector_den1);


            cropView.setVisibility(View.VISIBLE);
            cropLayout.setVisibility(View.GONE);

            /**
             * Crop Mode
             */

            cropView.setImageFilePath(imagePath);
            // Apply the target aspect ratio (height / width) to the crop view
            if (cropSettings.width > 0 && cropSettings.height > 0) {
                // The ratio is height over width. For example, a target of 720 by 1280 gives
                // 1280/720 ≈ 1.78.
                cropView.mTargetAspectRatio = (float) cropSettings.height / cropSettings.width;
                cropView.mBitmapChanged = true;
                // Clears earlier zoom and pan and resets the zoom to 1, so each switch into crop
                // mode starts from the whole image.
                cropView.mSuppMatrix = new Matrix();
                cropView.setImageMatrix(cropView.getImageViewMatrix());
                cropView.zoomTo(1.0F);
                cropView.postInvalidate();
                cropView.requestLayout();
            } else {
                // Width and height must both be positive; otherwise entering crop mode, including
                // the first call from onCreate, throws.
                throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
            }

        } else {
            fullButton.setBackgroundResource(R.drawable.selector_den1);
            cropView.setVisibility(View.GONE);
            cropLayout.setVisibility(View.VISIBLE);


                zoomSeekBar.setProgress(10);
                // Full mode starts with processing strength 5, applied to the decoded source image
                // and drawn into resultView.
                ImageProcessor processor = new ImageProcessor(getApplicationContext());
                processor.image = sourceBitmap;
                processor.strength = 5.0F;
                processor.async = true;
                processor.applyTo(resultView);
                // previewView shows the original image from its URI.
                previewView.setImageURI(imageUri);



            /**
             * Full Mode
             */
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The result is RESULT_CANCELED with an empty intent, so the caller keeps the slot as it
        // was.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @SuppressLint("NewApi")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magic_crop_image);
        cropButton = (TextView) findViewById(R.id.magicCrop);
        fullButton = (TextView) findViewById(R.id.magicFull);
        exportIcon = (ImageView) findViewById(R.id.imgMusicExport);
        cropView = (ImageCropView) findViewById(R.id.imgCropViews);
        doneButton = (ImageView) findViewById(R.id.magicDone);
        previewView=(ImageView) findViewById(R.id.cropImageView2);
        resultView = (ImageView) findViewById(R.id.cropImageView);
        cropFrame = (FrameLayout) findViewById(R.id.frameCrop);
        cropLayout = (RelativeLayout) findViewById(R.id.relCrop);
        zoomSeekBar = (SeekBar) findViewById(R.id.seekBarMagicCrop);
        app=MyApplication.instance;
        // The image path is taken from the URI's string form, so "mUrl" must hold a plain file
        // path that decodeFile can read.
        imageUri = getIntent().getParcelableExtra("mUrl");
        cropSettings = new CropSettings(
                "image" + Maker1.selectedIndex + ".png",
                 app.targetWidth,
                app.targetHeight
        );

        imagePath = imageUri.toString();
        sourceBitmap = BitmapFactory.decodeFile(imagePath,new BitmapFactory.Options());


        //ADJUST FRAME SIZE
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cropFrame.getLayoutParams();
        // The frame fills the shorter screen side and keeps the target ratio, multiplying before
        // dividing in integer math. For example, a 1080 by 2340 portrait screen with a 720 by 1280
        // target gives a width of 1080 and a height of 1080*1280/720 = 1920.
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

        if (screenWidth < screenHeight) {
            params.width = screenWidth;
            params.height = screenWidth * cropSettings.height / cropSettings.width;
        } else {
            params.width = screenHeight * cropSettings.width / cropSettings.height;
            params.height = screenHeight;
        }

        cropFrame.setLayoutParams(params);
        // Starts in crop mode, since cropMode defaults to true.
        switchMode(cropMode);


        // CROP CLICK LISTENERS
        cropButton.setOnClickListener(new CropModeClickListener());
        fullButton.setOnClickListener(new FullModeClickListener());
        doneButton.setOnClickListener(new DoneClickListener());
        exportIcon.setOnClickListener(new BackClickListener());

        // The seek bar is styled only on API 26 and above.
        if (Build.VERSION.SDK_INT >= 26) {
            SeekBarHelper.styleSeekBar(zoomSeekBar);
        }
        // The range 0 to 25 matches the strength cap in ZoomSeekListener.
        zoomSeekBar.setMax(25);
        zoomSeekBar.setProgress(10);
        zoomSeekBar.setOnSeekBarChangeListener(new ZoomSeekListener());

        // The dialog cannot be dismissed by the user; SaveCroppedImageTask shows it and cancels
        // it.
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
        progressDialog.setTitle("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    public final class CropModeClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            // The strength seek bar is visible only in full mode.
            zoomSeekBar.setVisibility(View.GONE);
            cropMode = true;
            switchMode(cropMode);
        }

    }

    public final class FullModeClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            zoomSeekBar.setVisibility(View.VISIBLE);
            cropMode = false;

            switchMode(cropMode);

        }
    }

    public final class DoneClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            // Each tap starts a new save task; the Done button is hidden in onPreExecute.
            new SaveCroppedImageTask().execute();
        }
    }
    public final class BackClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            onBackPressed();
        }
    }



    /**
     * Only the release of the thumb applies a new strength, so dragging does not reprocess each
     * step.
     */
    public final class ZoomSeekListener implements  SeekBar.OnSeekBarChangeListener {
        @Override
        public final void onStopTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            // Progress 0 is raised to 1, so the strength is always between 1 and 25. For example,
            // a progress of 10 gives strength 10.
            if (progress == 0) progress = 1;
                ImageProcessor processor = new ImageProcessor(getApplicationContext());
                processor.image = sourceBitmap;
                processor.strength = progress >= 25 ? 25 : (progress <= 0 ? 25 : progress);
                processor.async = true;
                processor.applyTo(resultView);
        }

        @Override
        public final void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }
    }

    public ProgressDialog progressDialog;

    /**
     * Draws the full-mode frame on the main thread, builds croppedBitmap in the background, then
     * writes it to .Crop on the main thread and returns the path.
     */
    public final class SaveCroppedImageTask extends AsyncTask<Void, Void, Void> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            if (!cropMode) {
                // Render the full-mode frame into a bitmap here, on the thread that owns the views
                View view = cropFrame;
                // Re-measures and lays out the frame at its current size so the bitmap has its
                // exact dimensions.
                view.measure(View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
                view.layout(view.getLeft(), view.getTop(), view.getLeft() + view.getMeasuredWidth(), view.getTop() + view.getMeasuredHeight());
                croppedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(croppedBitmap);
                // Shifting by the negative scroll offset draws the visible part of the frame at
                // the bitmap's origin.
                canvas.translate(-view.getScrollX(), -view.getScrollY());
                view.draw(canvas);
            }
            // The dialog is shown and Done hidden before the background work starts.
            progressDialog.show();
            doneButton.setVisibility(View.GONE);
        }

        @Override
        public final Void doInBackground(Void... params) {
            Bitmap bitmap;

            if (cropMode) {
                bitmap = cropView.getCroppedImage();
            } else {
                // The full-mode frame was drawn in onPreExecute
                bitmap = croppedBitmap;
            }
            // Both modes are scaled to exactly the app's target width and height with filtering,
            // whatever their source size.
            croppedBitmap = Bitmap.createScaledBitmap(bitmap, app.targetWidth, app.targetHeight, true);
            return null;
        }

        @SuppressLint("ShowToast")
        @Override
        public final void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            String fileName = cropSettings.fileName;
            File baseDir = FileUtils.getBaseDir(ActCropPhoto.this);
            File cropFolder = new File(baseDir, ".Crop");
            String cropPath = new File(cropFolder.getAbsolutePath()).getAbsolutePath();
            File cropDir = new File(cropPath);

            if (!cropDir.exists()) {
                cropDir.mkdirs();
            }
            File file = new File(cropDir, fileName);
            String path = null;
            try {
                if (file.exists()) {
                    // Deleting the old file first means a repeated save of the same slot replaces
                    // it.
                    file.delete();
                }
                Log.e("spiderSaveFileNAme", fileName + " == " + file.getAbsolutePath());
                FileOutputStream out = new FileOutputStream(file);
                // The bitmap is written at quality 100.
                croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                path = file.getAbsolutePath();

                Log.e("spiderSaveFileNAme", "Image : " + path);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If writing failed, path is still null and the caller gets RESULT_CANCELED, so it
            // keeps the slot as it was.
            Intent intent = new Intent();
            intent.putExtra("cropUrl", path);
            setResult(path == null ? RESULT_CANCELED : RESULT_OK, intent);
            // The activity finishes before the progress dialog is cancelled.
            finish();
            if (progressDialog != null | progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }
    }
}
