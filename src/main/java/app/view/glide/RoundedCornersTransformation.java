/*
 * Glide bitmap transformation that centre-crops the source to the aspect ratio of the requested
 * output size and draws it with four separately rounded corners. The crop keeps the source's full
 * width or full height, whichever fits. The corner radii are given in output pixels and scaled by
 * crop height over outHeight, so they look right once Glide scales the bitmap to the output size.
 * The pixels come from a BitmapShader offset to centre the crop and drawn through a rounded-rect
 * path onto a pooled or newly created ARGB_8888 bitmap.
 */
package app.view.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class RoundedCornersTransformation implements Transformation<Bitmap> {

    public BitmapPool bitmapPool;
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;

    /**
     * The parameters come in the order top-left, bottom-left, top-right, bottom-right, which
     * differs from the field order.
     */
    public RoundedCornersTransformation(Context context, float topLeftRadius, float bottomLeftRadius, float topRightRadius, float bottomRightRadius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
        this.bottomRightRadius = bottomRightRadius;
    }

    @Override
    @NonNull
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {

        Bitmap source = resource.get();
        int finalWidth,finalHeight;
        // For a wide output the crop keeps the full source width: source 1000x800 and output
        // 400x200 give 1000x500. When that height would pass the source height, as with source
        // 1000x400, the crop keeps the full height instead and gives 800x400.
        if(outWidth>outHeight){//横向图片
            float ratio = (float)outHeight / (float)outWidth;
            finalWidth = source.getWidth();
            finalHeight = (int)((float)source.getWidth() * ratio);
            if(finalHeight > source.getHeight()){
                finalHeight = source.getHeight();
                finalWidth = (int)((float)source.getHeight()*((float)outWidth / (float)outHeight));
            }
        }else if(outWidth<outHeight){//竖向图片
            float ratio = (float)outWidth / (float)outHeight;
            finalHeight = source.getHeight();
            finalWidth = (int)((float)source.getHeight() * ratio);
            if(finalWidth > source.getWidth()){
                finalWidth = source.getWidth();
                finalHeight = (int)((float)source.getWidth()*((float)outHeight / (float)outWidth));
            }
        }else{//正方形图片
            // A square output takes the shorter source side for both dimensions.
            finalWidth = finalHeight = Math.min(source.getWidth(), source.getHeight());
        }

        // This factor turns output-pixel radii into crop pixels: crop height 500 and outHeight 200
        // give 2.5, so a radius of 10 becomes 25.
        float ratio = (float) finalHeight / (float) outHeight;
        float topLeft = topLeftRadius * ratio;
        float topRight = topRightRadius * ratio;
        float bottomLeft = bottomLeftRadius * ratio;
        float bottomRight = bottomRightRadius * ratio;

        // A bitmap is created directly when the pool returns null.
        Bitmap result = bitmapPool.get(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        if(result == null) {
            result = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        //需要裁剪时，裁剪区域居中
        int dx =  (source.getWidth() - finalWidth) / 2;
        int dy =  (source.getHeight() - finalHeight) / 2;
        // The negative translation shifts the shader so the centred crop region lands at the
        // canvas origin: source width 1000 and crop width 800 give dx 100.
        if( dx != 0 || dy != 0 ){
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx,-dy);
            shader.setLocalMatrix(matrix);
        }

        paint.setShader( shader );
        paint.setAntiAlias( true );

        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        // Path radii are x,y pairs taken clockwise from the top-left corner.
        float[] radii = {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        Path path = new Path();
        path.addRoundRect(rectF, radii, Path.Direction.CW);

        canvas.drawPath(path, paint);
        // Wrapping the result with the pool lets Glide return the bitmap to the pool when the
        // resource is released.
        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }
}
