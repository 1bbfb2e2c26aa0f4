/*
 * Inflates the Yandex native ad layout with no parent and exposes its root as the container that
 * the ad is bound into.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.viewbinding.ViewBinding;
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R;

/** The frame a Yandex native ad is bound into. */
public final class YandexNativeAdBinding implements ViewBinding {
    public final View container;

    private YandexNativeAdBinding(View root) {
        container = root;
    }

    @Override
    public View getRoot() {
        return container;
    }

    public static YandexNativeAdBinding inflate(LayoutInflater inflater) {
        // The root is not attached to anything, so the caller must add container to its own frame.
        return new YandexNativeAdBinding(inflater.inflate(R.layout.yandex_native_ad, null, false));
    }
}
