/*
 * Builds the sign-in screen. It inflates the layout, stores the hosting activity in a static
 * field, starts an auto-sliding preview carousel, and wires three buttons to one listener class
 * that tells them apart by mode number.
 */
package app.ui2;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.synnapps.carouselview.CarouselView;
import com.weltalin.app.SignInActivity;

import app.ui.DialogActionClickListener;
import app.ui.IdRes;
import app.ui.ImageRes;
import app.ui.LayoutRes;

public class SignInFragment extends Fragment {
    public View rootView;
    /**
     * Static, so it holds the host of the most recently created view, and every reader sees that
     * one. It is reassigned on each onCreateView.
     */
    public static SignInActivity activity;

    public RelativeLayout loginButton, registerButton, activateAccountButton;
    public CarouselView previewCarousel;
    /**
     * Its length sets the carousel page count, so adding an image here also adds a page.
     */
    public final int[] previewImageIds = {ImageRes.ic_preview_1, ImageRes.ic_preview_2, ImageRes.ic_preview_3};

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.fragment_sign_in, container, false);

        activity = (SignInActivity) this.getActivity();

        PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());

        loginButton = rootView.findViewById(IdRes.btnLogin);
        registerButton = rootView.findViewById(IdRes.btnRegister);
        activateAccountButton = rootView.findViewById(IdRes.btnActivateAccount);

        previewCarousel = rootView.findViewById(IdRes.previewImagesView);

        previewCarousel.setPageCount(previewImageIds.length);
        // The carousel advances to the next slide every 2000 milliseconds.
        previewCarousel.setSlideInterval(2000);

        previewCarousel.setImageListener(new CallbackDispatcher(this, 13));

        // The three buttons share one listener class and differ only in the mode numbers 20, 21
        // and 22.
        loginButton.setOnClickListener(new DialogActionClickListener(this, 20));
        registerButton.setOnClickListener(new DialogActionClickListener(this, 21));
        activateAccountButton.setOnClickListener(new DialogActionClickListener(this, 22));

        return rootView;
    }

    /**
     * Only forwards to the base class and adds no behaviour of its own.
     */
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}
