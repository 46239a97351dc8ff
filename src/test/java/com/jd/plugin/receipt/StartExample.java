/*
 * Brings the plug-in up to its home page through the host support rule and waits until the goods
 * grid has at least one item. It then prints the title and every visible, non-empty text, walking
 * the view tree depth-first from the decor view. Last, it draws the whole window into
 * target/screenshots/home.png.
 */
package com.jd.plugin.receipt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: does the host's part (backend replacement on 127.0.0.1, a signed-in user on the host bridge),
 * opens the plug-in, waits for its home page, prints what it shows and saves target/screenshots/home.png.
 * Run: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Rule
    public ReceiptTestSupport host = new ReceiptTestSupport();

    @Test
    public void start() throws IOException {
        host.home();
        final GridView wares = (GridView) host.activity.findViewById(R.id.wares_gridview);
        // Waiting for a filled grid means the server's goods appear in the screenshot, not an
        // empty page.
        ReceiptTestSupport.waitUntil(() -> wares.getAdapter() != null && wares.getAdapter().getCount() > 0);
        View root = host.activity.getWindow().getDecorView();
        System.out.println("Title: " + host.title());
        printTexts(root);
        // The bitmap takes the decor view's laid-out size; a zero width or height here would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/home.png");
        // Creates target/screenshots when it is missing, since FileOutputStream does not create
        // folders.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden view hides its children too, so the walk skips its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
