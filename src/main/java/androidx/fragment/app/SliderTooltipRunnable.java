/*
 * Runnable that sets the horizontal place of a slider's tooltip text and arrow from a thumb x
 * already worked out in position. mode only picks which fragment field supplies the end-of-bar
 * offset. It reads view widths, so it gives the right result only after the text has been
 * measured.
 */
package androidx.fragment.app;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ui2.MakePaymentFragment;
import app.ui2.PaymentFragment;

/**
 * The app's own Runnable that the minified build filed under this package. It places a slider's
 * day tooltip once its new text has been laid out: the text is centred over the thumb position and
 * the arrow points at it. Mode 1 is MakePaymentFragment's slider, 2 PaymentFragment's.
 */
public final class SliderTooltipRunnable implements Runnable {
    public final Object fragment;
    public final View arrow;
    public final int position;
    public final TextView textView;
    public final SeekBar seekBar;
    public final int mode;

    public SliderTooltipRunnable(Object fragment, View arrow, int position, TextView textView, SeekBar seekBar, int mode) {
        this.fragment = fragment;
        this.arrow = arrow;
        this.position = position;
        this.textView = textView;
        this.seekBar = seekBar;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // At the end of the bar the fragment's edge offset pulls the text back inside the bar.
        int edgeOffset;
        // mode 1 reads MakePaymentFragment.arrowOffset; every other mode casts to PaymentFragment
        // and reads sliderPadding.
        switch (this.mode) {
            case 1:
                edgeOffset = ((MakePaymentFragment) this.fragment).arrowOffset;
                break;
            default:
                edgeOffset = ((PaymentFragment) this.fragment).sliderPadding;
                break;
        }
        // position 300 and text width 120 give x 240, centring the text; at full progress with an
        // offset of 20 it moves to 220.
        float textX = this.position - this.textView.getWidth() / 2f;
        if (this.seekBar.getProgress() == this.seekBar.getMax()) {
            textX -= edgeOffset;
        }
        this.textView.setX(textX);
        // The arrow is centred on position whatever the offset, so it keeps pointing at the thumb
        // when the text shifts.
        this.arrow.setX(this.position - this.arrow.getWidth() / 2f);
    }
}
