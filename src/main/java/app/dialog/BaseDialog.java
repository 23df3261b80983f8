package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Dialog whose views are built in the constructor, so callers can set them before show().
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Subclass overrides run from here, before the subclass's own field initialisers and
        // constructor body.
        View root = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        setContentView(root);
        initViews(root);
        setupWindow();
    }

    public abstract int getLayoutId();

    public abstract void initViews(View root);

    public abstract void setupWindow();
}
