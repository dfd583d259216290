/*
 * Base screen that shows a vertical, scrollable list of buttons, each of which either opens an
 * activity or runs a given listener. onCreate builds the ScrollView and root layout and then calls
 * init. Subclasses add their buttons in init through addChild, and root is null before onCreate
 * reaches that point.
 */
package com.dalreto.base.ui.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

public class BaseMenuActivity extends AppCompatActivity {
    protected LinearLayout root;
    protected AppCompatActivity bActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bActivity = this;
        ScrollView sc = new ScrollView(this);
        // The padding is in raw pixels, not dp; clipping to padding keeps scrolled buttons out of
        // the top 50 pixels.
        sc.setPadding(0, 50, 0, 0);
        sc.setClipToPadding(true);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        sc.addView(root);
        setContentView(sc);
        // init runs after root is attached, so addChild calls made from it land in the visible
        // list.
        init();
    }

    public void init() {
    }

    protected void addChild(String name, Class clazz) {
        Button bt = new Button(this);
        bt.setText(name);
        // The lambda starts clazz from this activity; clazz must be an activity the platform can
        // launch.
        bt.setOnClickListener(v -> {
            Intent intent = new Intent(this, clazz);
            startActivity(intent);
        });
        root.addView(bt);
    }

    protected void startAct(Class<? extends AppCompatActivity> cls) {
        Intent intent = new Intent(bActivity, cls);
        startActivity(intent);
    }

    protected void addChild(String name, View.OnClickListener listener) {
        Button bt = new Button(this);
        bt.setText(name);
        bt.setOnClickListener(listener);
        root.addView(bt);
    }
}
