/*
 * Builds a share poster off screen and saves it as a JPEG in the public Pictures folder.
 * Construction inflates the poster layout without attaching it, fills it from the share info,
 * measures and lays it out at screen size, and stores the measured height. startGeneration loads
 * the top image with Glide, and only after that succeeds loads the QR image. When both are ready,
 * the laid-out container is drawn onto a bitmap and compressed to a width chosen from its average
 * luminance. The result is announced to the media scanner and its path is passed to the listener;
 * an image load failure or an IOException reports onFailure instead.
 */
package com.meldebex.pike.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.CarSeriesModelShareInfo;
import com.meldebex.pike.global.AutomakerApplication;
import com.nanchen.compresshelper.CompressHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * rootView is inflated with attachToRoot false and is not added as a child of this layout, so the
 * poster only exists as a detached view tree that is measured by hand and drawn into a bitmap.
 */
public class SeriesModelPictureUtil extends LinearLayout {

    private final String logTag = "DrawLongPictureUtil";
    private View rootView;
    private int screenWidth;
    private int padding15;
    private int padding10;
    private int padding18;
    private int padding24;
    private Context context;
    /**
     * shareInfo is null when the view is built through the AttributeSet constructors, and dataBean
     * is only set by setData.
     */
    private CarSeriesModelShareInfo shareInfo;
    private CarSeriesModelShareInfo.DataBean dataBean;
    private LinearLayout shareContainer;
    private LinearLayout topView;
    private LinearLayout bottomView;
    private TextView singNameText;
    private TextView carsModelText;
    private TextView msrpText;
    private LinearLayout colorList;
    private List<CarSeriesModelShareInfo.DataBean.ImpressBean> impressList;
    /**
     * Tag backgrounds are picked by adapter position; from the ninth tag on the colours repeat.
     */
    private String[] impressColors = new String[]{
            "#17a2ff",
            "#ff9500",
            "#ff4f51",
            "#4cd964",
            "#dddddf",
            "#17a2ff",
            "#ff4f51",
            "#4cd964"
    };
    private TagFlowLayout tagLayout;
    private TextView guideText;
    private ImageView qrCodeImage;
    private ImageView topImage;
    private LayoutInflater inflater;
    private int measuredWidth;
    /**
     * Filled once after layout and used as the bitmap height and the compressor's maximum height.
     */
    private int measuredHeight;
    private int compressWidth;

    /**
     * The context must be an Activity because init casts it to read the screen size. All
     * inflation, data binding and layout happen here, so callers set the listener afterwards and
     * then call startGeneration.
     */
    public SeriesModelPictureUtil(Context context, CarSeriesModelShareInfo shareInfo) {
        super(context);
        this.shareInfo = shareInfo;
        init(context);
    }

    /**
     * Null-checked before every callback, so clearing it lets Glide callbacks that arrive later
     * finish without reporting anywhere.
     */
    private Listener listener;

    /**
     * The two loads are chained: the QR request is only issued from the top image's success
     * callback. generateLongPicture therefore runs only when both succeed, and either failure ends
     * the run with onFailure.
     */
    private void loadSharePicture() {
        Glide.with(context).load(dataBean.getImg()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (null != listener) {
                    listener.onFailure();
                }
                // Returning false leaves Glide's normal handling in place, so the top image is
                // still set into topImage.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                //二维码
                Glide.with(context).load(dataBean.getShare_pic_url()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (null != listener) {
                            listener.onFailure();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource2, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Glide calls the listener before it sets the target, so the drawable is
                        // set by hand to make sure it is present when the container is drawn
                        // straight away.
                        qrCodeImage.setImageDrawable(resource2);
                        generateLongPicture();
                        return false;
                    }
                }).dontAnimate().skipMemoryCache(true).into(qrCodeImage);
                return false;
            }
        }).dontAnimate().skipMemoryCache(true).into(topImage);
    }

    /**
     * Uses the size fixed by layoutShareView. A 1080 × 1920 ARGB_8888 bitmap takes 8,294,400
     * bytes, and the RGB_565 fallback halves that to 4,147,200 with no alpha channel.
     */
    private void generateLongPicture() {
        int height = measuredHeight;
        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(screenWidth, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            bitmap = Bitmap.createBitmap(screenWidth, height, Bitmap.Config.RGB_565);
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        // Draws the detached container within the bounds set by layoutShareView; without that
        // layout it would have zero size and draw nothing.
        shareContainer.draw(canvas);
        try {
            String tempPath = ImageUtil.saveBitmapToFile(bitmap);
            float averageLuminance = ImageUtil.getAverageLuminance(tempPath);
            // The width cap is picked from the temporary file's average luminance: 12 gives 750,
            // 7.5 gives 900, and 3 keeps the full screen width.
            if (averageLuminance >= 10) {
                compressWidth = 750;
            } else if (averageLuminance >= 5 && averageLuminance < 10) {
                compressWidth = 900;
            } else {
                compressWidth = screenWidth;
            }
            String resultImagePath;
            try {
                // Writes a quality-80 JPEG named with the current millisecond time into a
                // subfolder of the public Pictures directory, scaled to fit compressWidth ×
                // height.
                resultImagePath = new CompressHelper.Builder(context)
                        .setMaxWidth(compressWidth)
                        .setMaxHeight(height)
                        .setQuality(80)
                        .setFileName("示例应用_" + System.currentTimeMillis())
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/示例应用/")
                        .build().compressToFile(new File(tempPath)).getAbsolutePath();
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
                // Retries once with half the width (750 becomes 375) and 30 instead of 80 for
                // setQuality. A second OutOfMemoryError is not caught here.
                compressWidth = compressWidth / 2;
                resultImagePath = new CompressHelper.Builder(context)
                        .setMaxWidth(compressWidth)
                        .setMaxHeight(height)
                        .setQuality(30)
                        .setFileName("示例应用_" + System.currentTimeMillis())
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/示例应用/")
                        .build().compressToFile(new File(tempPath)).getAbsolutePath();
            }
            // 通知图库更新
            File file = new File(resultImagePath);
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            String content = "最终生成的长图路径为：" + resultImagePath;
            if (null != listener) {
                // The path passed on is the compressed copy, not the temporary file written by
                // saveBitmapToFile.
                listener.onSuccess(resultImagePath);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onFailure();
            }
        }
    }

    private int padding20;

    /**
     * padding20 has to be read before findViews, because findViews calls layoutShareView, which
     * may apply it.
     */
    private void init(Context context) {
        this.context = context;
        screenWidth = AppInfoUtil.getScreenWidth((Activity) context);
        // Passing this as parent while not attaching lets the layout params from the XML be
        // resolved without adding rootView to this layout.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_series_model_canvas, this, false);
        padding20 = (int) context.getResources().getDimension(R.dimen.base20dp);
        findViews();
    }

    /**
     * Besides finding views, this reads the paddings, binds the data, lays the poster out and
     * records its size. The paddings must be loaded before setData uses them.
     */
    private void findViews() {
        shareContainer = rootView.findViewById(R.id.llShareContainer);
        topView = rootView.findViewById(R.id.llTopView);
        bottomView = rootView.findViewById(R.id.llBottomView);
        singNameText = rootView.findViewById(R.id.tv_sing_name);
        carsModelText = rootView.findViewById(R.id.tv_cars_model);
        msrpText = rootView.findViewById(R.id.tv_msrp);
        colorList = rootView.findViewById(R.id.ll_color_list);
        tagLayout = rootView.findViewById(R.id.id_flowlayout);
        guideText = rootView.findViewById(R.id.tv_guide);
        qrCodeImage = rootView.findViewById(R.id.imgQrCode);
        topImage = rootView.findViewById(R.id.img_top);
        inflater = LayoutInflater.from(AutomakerApplication.getAppContext());
        padding15 = (int) context.getResources().getDimension(R.dimen.base15dp);
        padding10 = (int) context.getResources().getDimension(R.dimen.base10dp);
        padding18 = (int) context.getResources().getDimension(R.dimen.base18dp);
        padding24 = (int) context.getResources().getDimension(R.dimen.base24dp);
        // Data is bound before layout so that the measurement includes the texts, colour swatches
        // and tags.
        setData();
        layoutShareView(shareContainer);
        // Because measure uses EXACTLY specs, the measured height equals the height chosen in
        // layoutShareView.
        measuredWidth = shareContainer.getMeasuredWidth();
        measuredHeight = shareContainer.getMeasuredHeight();
        String layoutInfo = "drawLongPicture layout llShareContainer view = " + measuredWidth + " × " + measuredHeight;
    }

    /**
     * Sizes the container to the screen. A 2265-pixel-high screen is laid out at 1920. Other
     * screens taller than 1920, such as 2340, keep their height and get padding20 added above
     * topView and below bottomView. Screens of 1920 or less are used as they are.
     */
    private void layoutShareView(View containerView) {
        int width = AppInfoUtil.getScreenWidth((Activity) context);
        int height = AppInfoUtil.getScreenHeight((Activity) context);
        if (height == 2265) {
            height = 1920;
        } else if (height > 1920) {
            topView.setPadding(0, padding20, 0, 0);
            bottomView.setPadding(0, 0, 0, padding20);
        }
        containerView.layout(0, 0, width, height);
        containerView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // A second layout with the measured size places the children after measure; the earlier
        // layout call only gives the container provisional bounds.
        containerView.layout(0, 0, containerView.getMeasuredWidth(), containerView.getMeasuredHeight());
    }

    /**
     * Returns an oval filled with the given colour and ringed by a 1-pixel white stroke.
     */
    public GradientDrawable createColorDrawable(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(color);
        gradientDrawable.setStroke(1, Color.WHITE);
        return gradientDrawable;
    }

    public void clearListener() {
        listener = null;
    }

    /**
     * Returns at once; the outcome arrives later through the listener.
     */
    public void startGeneration() {
        loadSharePicture();
    }

    /**
     * With no shareInfo this returns early and leaves every view empty.
     */
    public void setData() {
        if (shareInfo == null) {
            return;
        }
        dataBean = shareInfo.getData();

        impressList = dataBean.getImpress();
        singNameText.setText(dataBean.getCatesubclass_name());

        // A non-null name marks a single model: the model text is shown, and the tags and top
        // image get the smaller 10dp and 15dp top paddings. Otherwise a series is assumed, with
        // 18dp and 24dp.
        if (dataBean.getName() != null) {
            carsModelText.setVisibility(View.VISIBLE);
            carsModelText.setText(dataBean.getName());
            guideText.setText("长按识别小程序码\n进入示例应用查看车型");
            tagLayout.setPadding(0, padding10, 0, 0);
            topImage.setPadding(0, padding15, 0, 0);
        } else {
            guideText.setText("长按识别小程序码\n进入示例应用查看车系");
            tagLayout.setPadding(0, padding18, 0, 0);
            topImage.setPadding(0, padding24, 0, 0);
        }

        msrpText.setText(dataBean.getMsrp());
        // ----------------------------------------渲染颜色 begin-----------------------------------------
        colorList.removeAllViews();
        // Only the first five colours get a swatch; later entries are looped over but skipped.
        for (int i = 0; i < dataBean.getColor().size(); i++) {
            if (i < 5) {
                ImageView imageView = new ImageView(AutomakerApplication.getAppContext());
                // mutate gives each swatch its own drawable state, so setColor on one swatch does
                // not recolour the others that share color_shape.
                Drawable drawable = getResources().getDrawable(R.drawable.color_shape).mutate();
                imageView.setBackground(drawable);
                // An empty entry keeps the drawable's default colour. Any other entry is trimmed
                // and passed to Color.parseColor, which throws IllegalArgumentException if the
                // string is not a colour it accepts.
                if (!dataBean.getColor().get(i).isEmpty()) {
                    ((GradientDrawable) imageView.getBackground()).setColor(Color.parseColor(dataBean.getColor().get(i).trim()));
                }

                int imgSize = UIUtils.dp2px(15);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgSize, imgSize);
                // The 12dp gap goes before every swatch except the first, so the row starts flush.
                if (i != 0) {
                    layoutParams.leftMargin = UIUtils.dp2px(12);
                }
                colorList.addView(imageView, layoutParams);
            }
        }
        // ----------------------------------------渲染颜色 end-----------------------------------------

        tagLayout.setAdapter(new TagAdapter<CarSeriesModelShareInfo.DataBean.ImpressBean>(impressList) {

            @Override
            public View getView(FlowLayout parent, int position, CarSeriesModelShareInfo.DataBean.ImpressBean dataBean) {
                TextView tv = (TextView) inflater.inflate(R.layout.impress_item,
                        parent, false);
                // For example, position 8 wraps to index 0 and gets the same blue as position 0.
                tv.setBackgroundColor(Color.parseColor(impressColors[position % impressColors.length]));
                tv.setText(dataBean.getContent());
                return tv;
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * onSuccess receives the compressed JPEG's absolute path. onFailure carries no detail and
     * covers both image load errors and file errors.
     */
    public interface Listener {
        void onSuccess(String path);

        void onFailure();
    }

    /**
     * These constructors leave shareInfo null, so setData returns early and the poster is laid out
     * without data.
     */
    public SeriesModelPictureUtil(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SeriesModelPictureUtil(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
