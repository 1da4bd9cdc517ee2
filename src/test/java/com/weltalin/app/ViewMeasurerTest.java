package com.weltalin.app;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.ui2.ViewMeasurer;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewMeasurerTest {
  /** The PDF export measures a page view at the width of its frame and releases the waiting thread. */
  @Test public void measuresAtLayoutWidthAndReleasesLatch() {
    FrameLayout frame = new FrameLayout(RuntimeEnvironment.getApplication());
    frame.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    TextView page = new TextView(RuntimeEnvironment.getApplication());
    page.setText("Statement");
    int[] size = new int[2];
    CountDownLatch latch = new CountDownLatch(1);
    new ViewMeasurer(frame, new Fragment(), page, size, latch, 0).run();
    assertEquals(480, size[0]);
    assertEquals(page.getMeasuredHeight(), size[1]);
    assertEquals(0, latch.getCount());
  }
}
