/*
 * Holds display settings for an empty-state item: an optional icon resource, message text, top
 * offset, vertical padding, background colour, icon visibility and text size, each read and
 * written through a plain getter and setter with no checks.
 */
package com.dalreto.base.ui.widget.recycleview.multitype.loadmore;

import android.view.View;

public class EmptyItem {
    /**
     * Boxed Integer so null can mean no icon resource has been set; it stays null until
     * setExceptionIconRes is called.
     */
    Integer exceptionIconRes;

    CharSequence content = "空空如也～";

    /**
     * Starts at -1 rather than 0; getTop returns it unchanged until setTop replaces it.
     */
    int top = -1;

    int paddingTop = 0;
    int paddingBottom = 0;
    int backgroundColor = 0;
    /**
     * Holds a View visibility constant and is exposed only through the exception-icon accessors
     * below.
     */
    int visibility = View.VISIBLE;

    int textSize = 15;

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public CharSequence getContent() {
        return content;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public Integer getExceptionIconRes() {
        return exceptionIconRes;
    }

    public int getExceptionIconVisibility() {
        return visibility;
    }

    public void setExceptionIconVisibility(int visibility) {
        this.visibility = visibility;
    }

    public void setExceptionIconRes(Integer exceptionIconRes) {
        this.exceptionIconRes = exceptionIconRes;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Stored as an int but widened on return, so the default 15 comes back as 15.0f.
     */
    public float getTextSize() {
        return textSize;
    }
}
