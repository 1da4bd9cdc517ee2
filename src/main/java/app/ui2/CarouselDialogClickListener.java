package app.ui2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.synnapps.carouselview.CarouselView;
import com.weltalin.app.async.AsyncTaskHolder;
import com.weltalin.app.dialog.CustomDialog;
import com.weltalin.app.dialog.DialogBackClickListener;
import com.weltalin.app.dialog.DialogBuilder;
import com.weltalin.app.dialog.DialogContentHolder;
import app.ui.ColorRes;
import app.ui.IdRes;
import app.ui.LayoutRes;

/**
 * Drives the FAQ screen. Action 0 acts on the activity's fragment manager. Actions 1, 2 and any
 * other value open the same dialog layout, bound to the preview, info or promo carousel.
 */
public final class CarouselDialogClickListener implements View.OnClickListener {
    public final int action;
    public final FaqsFragment fragment;

    public CarouselDialogClickListener(FaqsFragment faqsFragment, int action) {
        this.action = action;
        this.fragment = faqsFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        FaqsFragment faqsFragment = this.fragment;
        switch (action) {
            case 0:
                faqsFragment.requireActivity().getSupportFragmentManager().P();
                return;
            case 1:
                // The three dialog branches differ only in the back listener code, the carousel
                // field, the image id array and the listeners passed in. Keep them in step when
                // changing one.
                View inflate = FaqsFragment.activity.getLayoutInflater().inflate(LayoutRes.dialog_content_pay_carousel, (ViewGroup) null);
                DialogBuilder dialogBuilder = new DialogBuilder(FaqsFragment.activity);
                dialogBuilder.contentHolder = new DialogContentHolder(inflate);
                dialogBuilder.mode = 3;
                dialogBuilder.backgroundColorRes = ColorRes.black;
                CustomDialog customDialog = new CustomDialog(dialogBuilder);
                View dialogView = customDialog.holder.getView();
                RelativeLayout relativeLayout = (RelativeLayout) dialogView.findViewById(IdRes.loadingItems);
                ((RelativeLayout) dialogView.findViewById(IdRes.btnBack)).setOnClickListener(new DialogBackClickListener(6, customDialog));
                // The carousel is looked up in the inflated content view, not in the dialog's root
                // view.
                faqsFragment.previewCarousel = (CarouselView) inflate.findViewById(IdRes.previewImagesView);
                try {
                    // progressHelper is overwritten each time a dialog opens, so the fragment
                    // keeps only the latest dialog's task holder.
                    AsyncTaskHolder taskHolder = (AsyncTaskHolder) new BiometricPromptHelper(11).instance;
                    faqsFragment.progressHelper = taskHolder;
                    // The completion listener and the carousel's view listener are separate
                    // instances.
                    taskHolder.startTask().addOnCompleteListener(FaqsFragment.activity, new FaqCarouselListener(faqsFragment));
                    faqsFragment.progressHelper.addListener(new CarouselSetupListener(faqsFragment, 1));
                    faqsFragment.previewListener = new FaqCarouselListener(faqsFragment);
                    // Page count comes from hplImageIds, giving one page per id. An empty array
                    // gives no pages.
                    faqsFragment.previewCarousel.setPageCount(faqsFragment.hplImageIds.length);
                    faqsFragment.previewCarousel.setViewListener(faqsFragment.previewListener);
                } catch (Exception ignored) {
                }
                // The dialog is shown even if the setup above threw, because those exceptions are
                // swallowed. In that case the carousel may be empty.
                customDialog.show();
                return;
            case 2:
                View inflate2 = FaqsFragment.activity.getLayoutInflater().inflate(LayoutRes.dialog_content_pay_carousel, (ViewGroup) null);
                DialogBuilder dialogBuilder2 = new DialogBuilder(FaqsFragment.activity);
                dialogBuilder2.contentHolder = new DialogContentHolder(inflate2);
                dialogBuilder2.mode = 3;
                dialogBuilder2.backgroundColorRes = ColorRes.black;
                CustomDialog customDialog2 = new CustomDialog(dialogBuilder2);
                View dialogView2 = customDialog2.holder.getView();
                RelativeLayout relativeLayout2 = (RelativeLayout) dialogView2.findViewById(IdRes.loadingItems);
                ((RelativeLayout) dialogView2.findViewById(IdRes.btnBack)).setOnClickListener(new DialogBackClickListener(8, customDialog2));
                faqsFragment.infoCarousel = (CarouselView) inflate2.findViewById(IdRes.previewImagesView);
                try {
                    AsyncTaskHolder taskHolder2 = (AsyncTaskHolder) new BiometricPromptHelper(11).instance;
                    faqsFragment.progressHelper = taskHolder2;
                    taskHolder2.startTask().addOnCompleteListener(FaqsFragment.activity, new UnlockTooltipCarouselListener(faqsFragment));
                    faqsFragment.progressHelper.addListener(new CarouselSetupListener(faqsFragment, 0));
                    faqsFragment.infoListener = new CarouselController(faqsFragment);
                    faqsFragment.infoCarousel.setPageCount(faqsFragment.infoImageIds.length);
                    faqsFragment.infoCarousel.setViewListener(faqsFragment.infoListener);
                } catch (Exception ignored) {
                }
                customDialog2.show();
                return;
            default:
                View inflate3 = FaqsFragment.activity.getLayoutInflater().inflate(LayoutRes.dialog_content_pay_carousel, (ViewGroup) null);
                DialogBuilder dialogBuilder3 = new DialogBuilder(FaqsFragment.activity);
                dialogBuilder3.contentHolder = new DialogContentHolder(inflate3);
                dialogBuilder3.mode = 3;
                dialogBuilder3.backgroundColorRes = ColorRes.black;
                CustomDialog customDialog3 = new CustomDialog(dialogBuilder3);
                View dialogView3 = customDialog3.holder.getView();
                RelativeLayout relativeLayout3 = (RelativeLayout) dialogView3.findViewById(IdRes.loadingItems);
                ((RelativeLayout) dialogView3.findViewById(IdRes.btnBack)).setOnClickListener(new DialogBackClickListener(7, customDialog3));
                faqsFragment.promoCarousel = (CarouselView) inflate3.findViewById(IdRes.previewImagesView);
                try {
                    AsyncTaskHolder taskHolder3 = (AsyncTaskHolder) new BiometricPromptHelper(11).instance;
                    faqsFragment.progressHelper = taskHolder3;
                    taskHolder3.startTask().addOnCompleteListener(FaqsFragment.activity, new CarouselController(faqsFragment));
                    faqsFragment.progressHelper.addListener(new CarouselSetupListener(faqsFragment, 2));
                    faqsFragment.promoListener = new UnlockTooltipCarouselListener(faqsFragment);
                    faqsFragment.promoCarousel.setPageCount(faqsFragment.promoImageIds.length);
                    faqsFragment.promoCarousel.setViewListener(faqsFragment.promoListener);
                } catch (Exception ignored) {
                }
                customDialog3.show();
                return;
        }
    }
}
