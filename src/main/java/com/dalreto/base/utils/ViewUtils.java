/*
 * Stateless static helpers for Android views. They attach or clear compound drawables on a
 * TextView, build styled SpannableStrings, decode a downsampled bitmap, show or toggle the soft
 * keyboard and remove all fragments from a FragmentManager. The resource-id overloads resolve
 * drawables through the TextView's context and delegate to the Drawable overloads, which set
 * bounds themselves because setCompoundDrawables draws nothing without them. Each span builder
 * returns a fresh string spanned over its whole length, so callers can concatenate them in a
 * SpannableStringBuilder as the private example does.
 */
package com.dalreto.base.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Timer;
import java.util.TimerTask;

public class ViewUtils {


    /**
     * Removes the drawables on all four sides and resets their padding to zero.
     */
    public static void clearDrawable(TextView textView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        textView.setCompoundDrawablePadding(0);
    }


    /**
     * A null id leaves that side empty. The intrinsic-bounds call sizes each drawable itself, so
     * no setBounds is needed, and each call replaces all four sides at once.
     */
    public static void setTextViewDrawable(TextView textView, int drawablePadding, Integer left, Integer up, Integer right, Integer down) {
        Drawable drawleft = left == null ? null : textView.getContext().getResources().getDrawable(left);
        Drawable drawup = up == null ? null : textView.getContext().getResources().getDrawable(up);
        Drawable drawright = right == null ? null : textView.getContext().getResources().getDrawable(right);
        Drawable drawdown = down == null ? null : textView.getContext().getResources().getDrawable(down);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawleft, drawup, drawright, drawdown);
        textView.setCompoundDrawablePadding(drawablePadding);
    }

    /**
     * Sets the drawable on one side and clears the other three; a null view or drawable leaves the
     * view unchanged.
     */
    public static void setTextViewDrawable(TextView textView, Drawable drawable, POSITION position) {
        if (textView == null) {
            return;
        }
        if (drawable == null) {
            return;
        }
        // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示    
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        try {
            // A null position makes equals throw, which the catch below only prints.
            if (position.equals(POSITION.LEFT)) {
                textView.setCompoundDrawables(drawable, null, null, null);
            } else if (position.equals(POSITION.TOP)) {
                textView.setCompoundDrawables(null, drawable, null, null);
            } else if (position.equals(POSITION.RIGHT)) {
                textView.setCompoundDrawables(null, null, drawable, null);
            } else if (position.equals(POSITION.BOTTOM)) {
                textView.setCompoundDrawables(null, null, null, drawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * textView is dereferenced here before the delegate's null check, so it must be non-null.
     */
    public static void setHorizontalTextViewDrawable(TextView textView, int leftId, int rightId) {
        setHorizontalTextViewDrawable(textView, textView.getContext().getResources().getDrawable(leftId), textView.getContext().getResources().getDrawable(rightId));
    }

    public static void setHorizontalTextViewDrawable(TextView textView, Drawable drawableLeft, Drawable drawableRight) {
        if (textView == null) {
            return;
        }
        // Both drawables are required; if either is null nothing changes. A successful call also
        // clears the top and bottom drawables.
        if (drawableLeft == null || drawableRight == null) {
            return;
        }

        // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示    
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());

        try {
            textView.setCompoundDrawables(drawableLeft, null, drawableRight, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * As with the horizontal id overload, textView must be non-null because it is used before the
     * delegate's null check.
     */
    public static void setTextViewDrawable(TextView textView, int id, POSITION position) {
        setTextViewDrawable(textView, textView.getContext().getResources().getDrawable(id), position);

    }

    /**
     * Selects the side used by setTextViewDrawable; the four values are each handled by one
     * branch.
     */
    public enum POSITION {
        LEFT,
        TOP,
        RIGHT,
        BOTTOM
    }


    /**
     * Runs on a Timer thread after 200 ms; the timer is cancelled by its one run, so its thread
     * ends. toggleSoftInput flips the current state, so a keyboard that is already showing gets
     * hidden.
     */
    public static void openInput(final Context context) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 200L);
    }

    /**
     * Bolds by setting fake-bold on the view's paint, which affects all of its text without
     * changing the typeface.
     */
    public static void setTextBold(TextView textView) {
        if (textView == null) {
            return;
        }
        TextPaint textPaint = textView.getPaint();
        if (textPaint == null) {
            return;
        }
        textPaint.setFakeBoldText(true);
    }

    /**
     * Decodes in two passes: the first reads only the dimensions into options, and the second
     * decodes with the sample size computed from them.
     */
    public static Bitmap decodeBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate inSampleSize
        options.inSampleSize = 1;
        options.inSampleSize = setInSampleSize(options, reqWidth, reqHeight);
        // ARGB_4444 stores two bytes per pixel, half of ARGB_8888, at the cost of colour depth.
        options.inPreferredConfig = Bitmap.Config.ARGB_4444;

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // inJustDecodeBounds was reset just above; if left true, this call would return null
        // instead of a bitmap.
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Doubles the sample size while the halved image, divided by it, still reaches the request in
     * both dimensions. For a 2000-wide, 1000-high image and a 500x250 request, the halves are 1000
     * and 500. At 1 both checks pass, giving 2; at 2 the values 500>=500 and 250>=250 pass, giving
     * 4; at 4 width 250 fails. So 4 is returned and the image decodes at 500x250.
     */
    public static int setInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;

        if (imageHeight > reqHeight || imageWidth > reqHeight) {
            int halfHeight = imageHeight / 2;
            int halfWidth = imageWidth / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Shows how the helpers combine: pieces are appended to one builder, and LinkMovementMethod is
     * set so the ClickableSpan receives taps.
     */
    private void example(TextView tv) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString spannableString = getSpannableString("part1", 0xff111111);
        builder.append(spannableString);
        builder.append(getSpannableString("part2", 0xff001212, new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }
        }));
        builder.append(getSpannableBoldString("part5", 12, 0x12458545));
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(builder);
    }

    public static SpannableString getSpannableBoldString(String text, int textSize, int color) {
        SpannableString string = new SpannableString(text);

        // Each state set maps to the same color, and the final empty set matches any state, so the
        // text color does not change with press or focus.
        int[] colors = new int[]{color, color, color, color, color, color};
        int[][] states = new int[][]{{android.R.attr.state_pressed, android.R.attr.state_enabled}, {android.R.attr.state_enabled, android.R.attr.state_focused}, {android.R.attr.state_enabled}, {android.R.attr.state_focused}, {android.R.attr.state_window_focused}, {}};
        ColorStateList colorList = new ColorStateList(states, colors);
        // A null family keeps the view's font; textSize is in pixels.
        TextAppearanceSpan cspan = new TextAppearanceSpan(null,
                Typeface.BOLD, textSize, colorList, colorList);

        string.setSpan(cspan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return string;
    }


    public static SpannableString getSpannableString(String text, int color) {
        return getSpannableString(text, color, null);
    }

    /**
     * 获取一串特殊颜色的字符串
     *
     * @param text  内容
     * @param color 颜色
     */
    public static SpannableString getSpannableString(String text, int color, ClickableSpan clickableSpan) {
        SpannableString string = new SpannableString(text);
        // A null clickableSpan yields colored text only. A clickable one needs LinkMovementMethod
        // on the TextView to react, as in the example.
        if (clickableSpan != null) {
            string.setSpan(clickableSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        string.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    /**
     * Applies an absolute size in pixels over the whole text.
     */
    public static SpannableString getSpannableTextSize(String text, int textSize) {
        SpannableString string = new SpannableString(text);
        /**
         * AbsoluteSizeSpa（单位：像素）；
         * RelativeSizeSpan（倍数）；
         * TextAppearanceSpan（包含字体、风格、颜色）；
         * UnderlineSpan（下划线）：
         * ForegroundColorSpan（前景色）；
         * BackgroundColorSpan（背景色）；
         * URLSpan（插入链接）；
         * ImageSpan（指定图片来源）；
         * RasterizerSpan（描述文本如果栅格化）
         */
        string.setSpan(new AbsoluteSizeSpan(textSize), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }


    /**
     * 在字符串最前面添加图片
     */
    public static SpannableString getSpannableImage(Context context, int resId) {
        UrlImageSpan imageSpan = new UrlImageSpan(context, resId);
        // The one-character text carries the span over index 0 to 1.
        SpannableString string = new SpannableString("1");
        string.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    public static SpannableString getSpannableImage(Context context, String url, TextView textView, int id) {
        UrlImageSpan imageSpan = new UrlImageSpan(context, url, textView, id);
        SpannableString string = new SpannableString("1");
        string.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }


    /**
     * Requests the keyboard explicitly for this EditText, unlike openInput, which toggles it.
     */
    public static void showKeyBoard(EditText et) {
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, 0);
    }

    public static void clearFragment(FragmentManager fragmentManager) {
        try {
            // Removals of all present fragments are batched into one transaction, and commit runs
            // asynchronously. Any exception, such as committing after state is saved, is only
            // logged.
            if (!fragmentManager.getFragments().isEmpty()) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                for (Fragment fragment : fragmentManager.getFragments()) {
                    ft.remove(fragment);
                }
                ft.commit();
            }
        } catch (Exception e) {
            LogUtil.error("error", "ClearFragment error");
        }

    }

}
