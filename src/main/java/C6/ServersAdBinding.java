/*
 * Inflates the servers_ad layout and wraps its root, which must be a FrameLayout, as a view
 * binding with no child fields.
 */
package C6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R;

/** The placeholder shown in the servers banner slot while a banner loads. */
public final class ServersAdBinding implements ViewBinding {
    public final FrameLayout rootView;

    private ServersAdBinding(View root) {
        rootView = (FrameLayout) root;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ServersAdBinding inflate(LayoutInflater inflater) {
        // A null parent with false leaves the view unattached, so the caller must add it to a
        // container.
        return new ServersAdBinding(inflater.inflate(R.layout.servers_ad, null, false));
    }
}
