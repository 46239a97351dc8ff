/*
 * Image view that plays an animated image resource as a Movie when one can be decoded, and
 * otherwise falls back to normal ImageView drawing. The resource comes from the styled attribute
 * at construction or from setImageResource. loadMovie decodes it and records its size, onMeasure
 * sizes the view to that, and onDraw advances frames by invalidating after each draw. Playback
 * either loops forever or, with auto replay off, stops after one cycle and fires the finish
 * callback.
 */
package com.jd.plugin.receipt.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.jd.plugin.receipt.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

public class PowerImageView extends ImageView
{
  private boolean autoReplay = true;
  private FinishCallback finishCallback = null;
  private Movie movie;
  private boolean movieMode = true;
  private long movieStartTime;
  private boolean playLastFrame = true;
  private int lastFrameTime = 0;
  private Bitmap staticFrame;
  private int movieHeight;
  private int movieWidth;
  private boolean waitingForEnd;

  public PowerImageView(Context context)
  {
    super(context);
  }

  public PowerImageView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public PowerImageView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PowerImageView);
    // Yields 0 when the reflective read fails, in which case no movie is loaded and the view acts
    // as a plain image.
    int src = resolveResourceId(typedArray, context, attrs);

    if (src != 0) {
      loadMovie(src);
    }
  }

  // Reads the resource id of the styled attribute through the hidden TypedArray.mValue field
  private int resolveResourceId(TypedArray typedArray, Context context, AttributeSet attrs)
  {
    int resId = 0;
    try {
      Field field = TypedArray.class.getDeclaredField("mValue");
      field.setAccessible(true);
      resId = ((TypedValue) field.get(typedArray)).resourceId;
    }
    catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (null != typedArray) {
        typedArray.recycle();
      }
    }
    return resId;
  }

  private void loadMovie(int src)
  {
    if (src != 0) {
      InputStream is = getResources().openRawResource(src);
      movie = Movie.decodeStream(is);
      if (movie != null)
      {
        movieMode = true;
        Bitmap temp = BitmapFactory.decodeStream(is);
        // The view's measured size later comes from these bitmap dimensions rather than from the
        // measure specs.
        movieWidth = temp.getWidth();
        movieHeight = temp.getHeight();
        temp.recycle();

        if (!movieMode)
          staticFrame = BitmapFactory.decodeResource(getResources(), R.drawable.list_header_refresh);
      }
      try {
        is.close();
      }
      catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  private boolean drawFrame(Canvas canvas)
  {
    long curTime = SystemClock.uptimeMillis();
    if (movieStartTime == 0L) {
      movieStartTime = curTime;
    }
    int duration = movie.duration();
    if (duration == 0) {
      // A zero duration would make the modulo below divide by zero, so one second is used instead.
      duration = 1000;
    }
    // Example: duration 1000, start 5000 and now 5300 give relTime 300. At 6000, relTime wraps to
    // 0 and the elapsed time reaches the duration, so the start is reset and true reports a
    // finished cycle.
    int relTime = (int)((curTime - movieStartTime) % duration);
    // With playLastFrame off, a frame is drawn only when time moved forward, so the wrapped frame
    // at the start of a new cycle is skipped.
    if ((playLastFrame) || (lastFrameTime < relTime))
    {
      movie.setTime(relTime);
      movie.draw(canvas, 0.0F, 0.0F);
    }
    lastFrameTime = relTime;
    if (curTime - movieStartTime >= duration)
    {
      movieStartTime = 0L;
      return true;
    }
    return false;
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    if (movie == null)
    {
      super.onDraw(canvas);
      // Without a movie, the callback fires on every draw, not only once.
      if (null != finishCallback)
        finishCallback.onFinish();
    }
    else if (movieMode)
    {
      if (autoReplay)
      {
        drawFrame(canvas);
        invalidate();
      }
      else
      {
        boolean finished = drawFrame(canvas);
        // Stops invalidating after one full cycle, so the last drawn frame stays on screen and the
        // callback runs.
        if (!finished)
          invalidate();
        else if (null != finishCallback)
          finishCallback.onFinish();
      }
    }
    else if (waitingForEnd)
    {
      boolean end = drawFrame(canvas);
      if (end) {
        waitingForEnd = false;
      }
      invalidate();
    }
    else
    {
      movie.setTime(0);
      movie.draw(canvas, 0.0F, 0.0F);

      // Centers the static frame over the first movie frame. For example, a 100x100 movie and a
      // 40x40 frame give offsets of 30; the division is done on ints before the float conversion.
      float dx = (movieWidth - staticFrame.getWidth()) / 2;
      float dy = (movieHeight - staticFrame.getHeight()) / 2;
      canvas.drawBitmap(staticFrame, dx, dy, null);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (movie != null)
      setMeasuredDimension(movieWidth, movieHeight);
  }

  public void setAutoReplayEnable(boolean autoReplay)
  {
    this.autoReplay = autoReplay;
  }

  public void setFinishCallback(FinishCallback finishCallback) {
    this.finishCallback = finishCallback;
  }

  @Override
  public void setImageResource(int resId)
  {
    super.setImageResource(resId);
    loadMovie(resId);
  }

  public void setPlayLastFrame(boolean playLastFrame)
  {
    this.playLastFrame = playLastFrame;
  }
}
