/*
 * Finishes a remote config task in one of three ways, chosen by kind. Kind 25 does the work on the
 * activation fragment itself: it copies two config strings onto the fragment, sets the carousel's
 * visibility and then parses the JSON into slides. Kind 28 and every other kind pass the same task
 * to a new CarouselListener or FaqCarouselListener, built from the owner of their target.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui2.ActivateAccountFragment;
import app.ui2.CarouselListener;
import app.ui2.CarouselSetupListener;
import app.ui2.ConfigUpdateCallback;
import app.ui2.FaqCarouselListener;

/**
 * Completion of a remote config fetch or activation that refreshes a sign-up help carousel. Kind
 * 25 is the first fetch of the activation screen, 28 an update on the how-to-pay screen
 * (ConfigUpdateCallback) and 29 an update on the FAQ screen (CarouselSetupListener).
 */
public final class TaskCompleteListener implements OnCompleteListener {
    /**
     * Cast without a check in each branch: an ActivateAccountFragment for 25, a
     * ConfigUpdateCallback for 28 and a CarouselSetupListener for any other kind. A target of the
     * wrong type throws ClassCastException.
     */
    public final Object target;
    public final int kind;

    public TaskCompleteListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.kind) {
            case 25: {
                ActivateAccountFragment fragment = (ActivateAccountFragment) this.target;
                // A failed task returns before anything is read, so the fragment keeps its earlier
                // JSON, flag and visibility.
                if (!task.isSuccessful()) {
                    Log.d("ZeFetchFailed", "ZeFetchFailed");
                    return;
                }
                fragment.signupHelpCarouselJson = fragment.remoteConfig.getString("translated_signup_help_carousel_v2");
                fragment.hasSignupHelpCarousel = fragment.remoteConfig.getString("has_sign_up_help_carousel");
                // As on a config update, the carousel shows only when the flag is exactly "true".
                fragment.previewCarousel.setVisibility("true".equals(fragment.hasSignupHelpCarousel) ? View.VISIBLE : View.GONE);
                if (fragment.signupHelpCarouselJson != null && !fragment.signupHelpCarouselJson.equals("")) {
                    try {
                        JSONObject object = new JSONObject(fragment.signupHelpCarouselJson);
                        Log.d("ZeCarousel", "ZeCarousel" + object.toString());
                        fragment.loadSlides(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            case 28:
                new CarouselListener(((ConfigUpdateCallback) this.target).owner).onComplete(task);
                return;
            // Kind 29, and any kind other than 25 and 28, ends here.
            default:
                new FaqCarouselListener(((CarouselSetupListener) this.target).owner).onComplete(task);
                return;
        }
    }
}
