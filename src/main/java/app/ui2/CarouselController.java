/*
 * Reacts to a completed remote config fetch by storing the promo carousel text and its visibility
 * flag on the owning FaqsFragment, then passes the parsed JSON to loadPromoImages. It also builds
 * each carousel page from the fragment's infoImageIds. Both callbacks read and write the owner's
 * fields, so the owner's remoteConfig and infoImageIds must be ready before either one runs.
 */
package app.ui2;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.synnapps.carouselview.ViewListener;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.IdRes;
import app.ui.LayoutRes;

public final class CarouselController implements ViewListener, OnCompleteListener {
    public final FaqsFragment owner;

    public CarouselController(FaqsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
                    ((Boolean) task.getResult()).getClass();
                    owner.promoText = owner.remoteConfig.getString("how_to_pay_tooltip_carousel");
                    owner.promoVisible = owner.remoteConfig.getBoolean("has_how_to_pay_tooltip");
                    // The flag is saved before the text is checked, so it is stored even when the
                    // carousel text is null or empty.
                    FaqsFragment.prefs.setHasHowToPayTooltip(owner.promoVisible);
                    if (owner.promoText == null || owner.promoText.equals("")) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(owner.promoText);
                        Log.d("ZeCarousel", "ZeCarousel".concat(jsonObject.toString()));
                        owner.loadPromoImages(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            } else {
                Log.d("ZeFetchFailed", "ZeFetchFailed");
            }
    }

    @Override
    public final View setViewForPosition(int position) {
        View page = owner.getLayoutInflater().inflate(LayoutRes.carousel_view_custom, null);
        ImageView imageView = page.findViewById(IdRes.imageView);
        int[] infoImageIds = owner.infoImageIds;
        // A missing array, or a position past its end such as position 3 with three ids, leaves
        // the layout's own image in place.
        if (infoImageIds != null && infoImageIds.length > position) {
            imageView.setImageResource(infoImageIds[position]);
        }
        page.findViewById(IdRes.mainMsg).setVisibility(View.GONE);
        page.findViewById(IdRes.subMsg).setVisibility(View.GONE);
        return page;
    }
}
